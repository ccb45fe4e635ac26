/*
 * Receives a request's result as a plain Object; the listeners pass either a String or a
 * JSONObject.
 */
package com.dalterix.helper;

public interface Callback {
    void onResult(Object response);
}
