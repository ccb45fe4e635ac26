// Stand-in for Firebase's InstanceIdResult: only the members this app calls.
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getToken();
}
