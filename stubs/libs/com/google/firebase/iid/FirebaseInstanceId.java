/*
 * Stand-in for Firebase's FirebaseInstanceId (Google's on-device services can't run on this host):
 * the push token is a random UUID made on first use and kept for the life of the install (this
 * process) or until deleteInstanceId(), after which the next getToken() makes a new one.
 */
package com.google.firebase.iid;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        // Never null here. The library gives null until a token exists.
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }

    public synchronized void deleteInstanceId() throws IOException {
        token = null;
    }
}
