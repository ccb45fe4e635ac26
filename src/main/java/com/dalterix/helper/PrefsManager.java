/*
 * Saves and reads session values for the app, each under its own key in a single private
 * SharedPreferences file. Every saver opens the file, writes one key and calls apply, which
 * updates memory at once and writes to disk in the background without reporting failure. Getters
 * fall back to fixed defaults when a key was never saved. The class holds no state, so any
 * instance works.
 */
package com.dalterix.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All values share the private "UnjhaTeaPrefs" file.
 */
public class PrefsManager {

    /**
     * Stored as an int; getUserType returns 0 until this is called.
     */
    public void saveUserType( Context context, int userType ) {
        SharedPreferences.Editor editor = context.getSharedPreferences( "UnjhaTeaPrefs", Context.MODE_PRIVATE ).edit();
        editor.putInt( "key_user_type", userType );
        editor.apply();
    }

    public int getUserType( Context context ) {
        return context.getSharedPreferences( "UnjhaTeaPrefs", Context.MODE_PRIVATE ).getInt( "key_user_type", 0 );
    }

    public void saveCardNumber(Context context, String card){
        SharedPreferences.Editor editor = context.getSharedPreferences("UnjhaTeaPrefs",Context.MODE_PRIVATE).edit();
        editor.putString("key_card_no", card);
        editor.apply();
    }

    /**
     * isLoggedIn reads this key and returns false until it is saved.
     */
    public void saveLoggedIn(Context context, boolean isLoggedIn){
        SharedPreferences.Editor editor = context.getSharedPreferences("UnjhaTeaPrefs",Context.MODE_PRIVATE).edit();
        editor.putBoolean("key_is_logged_in_user", isLoggedIn);
        editor.apply();
    }

    public void saveFirebaseToken(Context context, String token){
        SharedPreferences.Editor editor = context.getSharedPreferences("UnjhaTeaPrefs",Context.MODE_PRIVATE).edit();
        // This key string must stay identical to the one in getFirebaseToken, or saved tokens are
        // never found.
        editor.putString("key_user_firbase_token", token);
        editor.apply();
    }

    public boolean isLoggedIn(Context context){
        return context.getSharedPreferences("UnjhaTeaPrefs", Context.MODE_PRIVATE).getBoolean("key_is_logged_in_user", false);
    }

    public String getOwnerName(Context context){
       // Returns an empty string, not null, when no owner name was saved.
       return context.getSharedPreferences("UnjhaTeaPrefs", Context.MODE_PRIVATE).getString("key_owner_name","");
    }

    public void saveUserLoginId(Context context, String loginId){
        SharedPreferences.Editor editor = context.getSharedPreferences("UnjhaTeaPrefs",Context.MODE_PRIVATE).edit();
        editor.putString("key_user_login_id", loginId);
        editor.apply();
    }

    public String getUserId(Context context) {
      // The default is the string "0", not null, so callers get "0" until saveUserId runs.
      return context.getSharedPreferences("UnjhaTeaPrefs", Context.MODE_PRIVATE).getString("key_user_id", "0");
    }

    public void saveMobileNumber(Context context, String number){
        SharedPreferences.Editor editor = context.getSharedPreferences("UnjhaTeaPrefs",Context.MODE_PRIVATE).edit();
        editor.putString("key_mobile_no", number);
        editor.apply();
    }
    public String getFirebaseToken(Context context) {
       return context.getSharedPreferences("UnjhaTeaPrefs", Context.MODE_PRIVATE).getString("key_user_firbase_token","");
    }

    public void saveOwnerName(Context context, String ownerName){
        SharedPreferences.Editor editor = context.getSharedPreferences("UnjhaTeaPrefs",Context.MODE_PRIVATE).edit();
        editor.putString("key_owner_name", ownerName);
        editor.apply();
    }

    public void saveShopName(Context context, String shopName){
        SharedPreferences.Editor editor = context.getSharedPreferences("UnjhaTeaPrefs",Context.MODE_PRIVATE).edit();
        editor.putString("key_shop_name", shopName);
        editor.apply();
    }

    /**
     * Writes key_user_id, the key that getUserId reads.
     */
    public void saveUserId(Context context, String id){

        SharedPreferences.Editor editor = context.getSharedPreferences("UnjhaTeaPrefs", Context.MODE_PRIVATE).edit();
        editor.putString("key_user_id", id);
        editor.apply();

    }

}
