/*
 * Delivers the device position to a registered LocationListener through the Google Play fused
 * location provider, and falls back to the platform LocationManager's GPS provider when a fused
 * call fails. initLocationClient must run first: it builds the request and callback, checks
 * location settings and asks the user to fix them, and sends the last known position.
 * requestLocationUpdates then starts periodic updates, and removeUpdates stops both the fused
 * updates and any fallback updates. Positions are requested only when fine or coarse location
 * permission has been granted.
 */
package cyd.lunarcalendar.weather.location;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.Priority;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.List;

public class LocationClient {
    /**
     * Null until initLocationClient runs; removeUpdates and requestLocationUpdates dereference it,
     * so calling them earlier throws NullPointerException.
     */
    FusedLocationProviderClient fusedLocationProviderClient = null;
    LocationRequest locationRequest = null;
    LocationCallback locationCallback = null;
    LocationListener callbackActivity;
    // Where Google Play services is missing (or under Robolectric) the fused provider fails, and
    // the device's own LocationManager stands in for it.
    LocationManager deviceLocation = null;
    /**
     * Created only when fused updates fail, so removeUpdates treats a non-null value as a sign
     * that the fallback is active.
     */
    android.location.LocationListener deviceCallback = null;

    private void getLocationRequest(Context context) {
        // Asks for high-accuracy fixes every 30 minutes (1000*60*30 = 1,800,000 ms) and accepts
        // them no more often than every 10 minutes (600,000 ms).
        locationRequest = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000 * 60 * 30)
                .setMinUpdateIntervalMillis(1000 * 60 * 10)// 최소 업데이트 간격
                .build();
    }

    /**
     * context is cast to Activity for the task listeners and the resolution dialog, so it must be
     * an Activity.
     */
    public void initLocationClient(Context context) {
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
        getLocationRequest(context);

        LocationSettingsRequest.Builder builder =
                new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

        Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(context).checkLocationSettings(builder.build());
        task.addOnSuccessListener((Activity) context, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
            }
        });
        task.addOnFailureListener((Activity) context, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // A resolvable failure shows the system dialog for turning on location, and its
                // outcome comes back to the activity's onActivityResult with request code 1002.
                // Errors in starting the dialog are swallowed.
                if (e instanceof ResolvableApiException) {
                    try {
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        resolvable.startResolutionForResult((Activity) context, 1002);
                    } catch (IntentSender.SendIntentException ex) {
                    } catch (ActivityNotFoundException ex) {
                    }
                }
            }
        });

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            OnSuccessListener<Location> lastLocationListener = new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    // A null location means there is no cached position, and the listener is then
                    // not called.
                    if (location != null) {
                        if (callbackActivity != null) {
                            callbackActivity.getLastLocation(location.getLatitude(), location.getLongitude(), location.getAltitude());
                        }
                    }
                }
            };
            // On failure, the platform GPS provider's last known fix goes to the same listener,
            // whose null check also covers the case where that provider has none.
            fusedLocationProviderClient.getLastLocation().addOnSuccessListener((Activity) context, lastLocationListener)
                    .addOnFailureListener((Activity) context, e -> lastLocationListener.onSuccess(
                            getDeviceLocation(context).getLastKnownLocation(LocationManager.GPS_PROVIDER)));
        }

        // Built here but registered only by requestLocationUpdates.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) return;

                List<Location> locations = locationResult.getLocations();
                // Only the first location in a batched result is forwarded.
                if (!locations.isEmpty()) {
                    if (callbackActivity != null) {
                        callbackActivity.locationChanged(locations.get(0).getLatitude(), locations.get(0).getLongitude(), locations.get(0).getAltitude());
                    }
                }
            }
        };
    }

    public void registerCallback(LocationListener callbackActivity) {
        this.callbackActivity = callbackActivity;
    }

    public void removeUpdates() {
        fusedLocationProviderClient.removeLocationUpdates(locationCallback);
        // The failure handler in requestLocationUpdates sets deviceCallback and then calls
        // getDeviceLocation, which fills deviceLocation before updates are requested on it.
        if (deviceCallback != null) deviceLocation.removeUpdates(deviceCallback);
    }

    private LocationManager getDeviceLocation(Context context) {
        // Fetched lazily and cached, so both fallbacks share one LocationManager.
        if (deviceLocation == null) deviceLocation = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return deviceLocation;
    }

    public void requestLocationUpdates(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Updates arrive on the main looper; without permission nothing is requested and no
            // error is reported.
            fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
                    .addOnFailureListener(e -> {
                        deviceCallback = new android.location.LocationListener() {
                            @Override
                            public void onLocationChanged(@NonNull Location location) {
                                if (callbackActivity != null) callbackActivity.locationChanged(location.getLatitude(), location.getLongitude(), location.getAltitude());
                            }
                            @Override
                            public void onProviderEnabled(@NonNull String provider) {
                                if (callbackActivity != null) callbackActivity.changeProvider();
                            }
                            @Override
                            public void onProviderDisabled(@NonNull String provider) {
                                if (callbackActivity != null) callbackActivity.changeProvider();
                            }
                            @Override
                            public void onStatusChanged(String provider, int status, Bundle extras) {
                                if (callbackActivity != null) callbackActivity.statusChanged(provider, status, extras);
                            }
                        };
                        // The fallback reuses the fused request's 30-minute interval with a
                        // minimum distance of 0 metres, so its updates are driven by time alone.
                        getDeviceLocation(context).requestLocationUpdates(LocationManager.GPS_PROVIDER,
                                locationRequest.getIntervalMillis(), 0, deviceCallback, Looper.getMainLooper());
                    });
        }
    }

    /**
     * getLastLocation receives the startup fix, and locationChanged receives periodic updates from
     * either provider; changeProvider and statusChanged come only from the LocationManager
     * fallback.
     */
    public interface LocationListener {
        void getCurrentLocation(Location location);
        void getLastLocation(double latitude, double longitude, double altitude);
        void locationChanged(double latitude, double longitude, double altitude);
        void changeProvider();
        void statusChanged(String provider, int s, Bundle bundle);

    }
}
