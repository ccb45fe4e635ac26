// Stand-in for Firebase's RemoteMessage: only the members this app calls, built from the data map
// (the real one is built from the received Bundle).
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
