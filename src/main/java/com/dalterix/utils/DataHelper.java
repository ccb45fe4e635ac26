/*
 * Turns the stored login state into the string "1" or "0". It asks a new PrefsManager on every
 * call and keeps no state, so the answer always follows the current stored session.
 */
package com.dalterix.utils;

import android.content.Context;

import com.dalterix.helper.PrefsManager;

/**
 * Reads the stored session for screens that only need a yes/no answer.
 */
public class DataHelper {

    public DataHelper() {
    }

    /**
     * "1" when a user is logged in, "0" otherwise; the same flag that picks the drawer menu.
     */
    public String getLoginStatus(Context context) {
        return new PrefsManager().isLoggedIn(context) ? "1" : "0";
    }
}
