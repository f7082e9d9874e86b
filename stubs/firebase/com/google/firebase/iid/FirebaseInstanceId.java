/*
 * Stand-in for Firebase's FirebaseInstanceId, not the real library: a real token needs Google Play
 * services and Google's servers, which these machines lack. It makes one random token per instance.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /**
     * Always a ready random UUID; Firebase's may be null at first.
     */
    public String getToken() {
        return token;
    }
}
