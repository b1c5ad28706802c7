/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging, which no package registry serves. It
 * hands out this installation's push token: made at random once, kept for the process.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseMessaging {

    private static final FirebaseMessaging instance = new FirebaseMessaging();

    /**
     * Random per process; Firebase gets its token from its servers.
     */
    private final String token = UUID.randomUUID().toString();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public Task<String> getToken() {
        return Task.forResult(token);
    }
}
