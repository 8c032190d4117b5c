/*
 * Passes any object through, null included.
 */
package com.google.firebase.perf.network;

/** Stand-in for Firebase Performance (not served): it measures nothing and hands back the connection. */
public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
