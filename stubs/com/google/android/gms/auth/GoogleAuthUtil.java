/*
 * Hands out built tokens; clearToken is empty, unlike the library, which drops a cached token.
 */
package com.google.android.gms.auth;

import android.content.Context;

/**
 * Stand-in for play-services-auth's GoogleAuthUtil, the token source that the real
 * GoogleAccountCredential (google-api-client-android) calls. The real one asks the Google Play
 * services app to sign the account in, which can't run here; this one hands out a plain bearer
 * token naming the account and scope, which the calendar stand-in (stubs/calendarserver) accepts.
 */
public final class GoogleAuthUtil {

    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope) throws GoogleAuthException {
        if (accountName == null) {
            throw new GoogleAuthException("no account");
        }
        return "local." + accountName + "." + scope;
    }

    public static void clearToken(Context context, String token) {
    }
}
