/*
 * Shadows GoogleApiAvailability so that isGooglePlayServicesAvailable reports
 * ConnectionResult.SUCCESS whatever the context; only tests that name this class in their
 * Robolectric configuration get it.
 */
package cyd.lunarcalendar.sync;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the Google Play services app on the device, for tests only: the real
 * GoogleApiAvailability (play-services-base) runs under Robolectric but finds no signed Play
 * services package there and answers SERVICE_MISSING. With this shadow it answers SUCCESS, so the
 * Google Calendar import goes on. Use with @Config(shadows = ShadowGoogleApiAvailability.class).
 */
@Implements(GoogleApiAvailability.class)
public class ShadowGoogleApiAvailability {

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        // Returns success for every context; no other method of GoogleApiAvailability is replaced.
        return ConnectionResult.SUCCESS;
    }
}
