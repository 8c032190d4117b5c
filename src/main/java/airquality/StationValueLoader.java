/*
 * Fetches station readings for a latitude/longitude from an HTTP endpoint that answers with plain
 * text lines, and writes them into AirData. The constructor stores the coordinates and resets
 * loaded and pm10. getStationValue runs the request and line parsing on the IO scheduler. Then, on
 * the main thread, it sets loaded from whether pm10 was parsed and calls getAirValueFromServer on
 * the context.
 */
package airquality;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import android.app.Activity;
import android.content.Context;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import app.lunarcalendar.AppState;
import app.lunarcalendar.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 위경도로 측정소 PM10/PM2.5 값을 서버에서 가져오는 클래스
 */

public class StationValueLoader {

    private final Context mContext;
    private StationValueListener rtListener;

    public static String airValue = "";

    public interface StationValueListener{
        void getAirValueFromServer();
    };

    /**
     * The coordinates go into static AirData fields, so the most recent constructor call decides
     * which position the next request uses.
     */
    public StationValueLoader(Context context, Activity activity, float latitude, float longitude){
        mContext = context;
        AirData.latitude = latitude;
        AirData.longitude = longitude;
        airValue = activity.getResources().getString(R.string.loading);
        initValue();
    }

    /**
     * Maps response lines by position: 0 stationName, 1 stationAddr, 2 dataTime, 3 pm10, 4
     * pm10Grade1h, 5 pm25, 6 pm25Grade1h. A numeric line that fails to parse becomes -1. A
     * response with fewer lines leaves the later fields unchanged, so pm10 stays at the -1 set by
     * initValue. A null stream changes nothing.
     */
    private void convertStreamToString(final InputStream is) {

        if (is == null) return ;

        BufferedReader reader = new BufferedReader(new InputStreamReader(is));

        String line;
        int k = 0;

        try {
            while ((line = reader.readLine()) != null) {
                if (k == 0) AirData.stationName = line;
                else if (k == 1) AirData.stationAddr = line;
                else if (k == 2) AirData.dataTime = line;
                else if (k == 3) {
                    try {
                        AirData.pm10 = Integer.parseInt(line);
                    } catch (NumberFormatException e) {
                        AirData.pm10 = -1;
                    }
                }
                else if (k == 4) {
                    try {
                        AirData.pm10Grade1h = Integer.parseInt(line);
                    } catch (NumberFormatException e) {
                        AirData.pm10Grade1h = -1;
                    }
                }
                else if (k == 5) {
                    try {
                        AirData.pm25 = Integer.parseInt(line);
                    } catch (NumberFormatException e) {
                        AirData.pm25 = -1;
                    }
                }
                else if (k == 6) {
                    try {
                        AirData.pm25Grade1h = Integer.parseInt(line);
                    } catch (NumberFormatException e) {
                        AirData.pm25Grade1h = -1;
                    }

                }
                k++;
                // Stops after the seventh line, so any extra lines are ignored.
                if (k > 6) break;
            }
        } catch (IOException e) {
            //
        } finally {
            try {
                // The stream is closed here in every case, including after a read error, because
                // getStationsValue leaves closing to the caller.
                is.close();
            } catch (IOException e) {
                //
            }
        }
    }

    //RxJava
    private void getStationValueRxJava(){

        // A failed connection yields a null stream, which leaves pm10 at -1. Similarly, a fourth
        // line of "-" parses to -1. In both cases the main-thread step sets loaded to false.
        AppState.mDisposables.add(Single.fromCallable(() -> {

            InputStream is = getStationsValue(AirData.latitude, AirData.longitude);
            convertStreamToString(is);

            return true;

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe

                (x -> {
                    // Update UI
                    AirData.loaded = AirData.pm10 != -1;

                    // The null check guards only a missing context; a context that does not
                    // implement StationValueListener still throws ClassCastException here.
                    if (mContext != null) {
                        rtListener = (StationValueListener) mContext;
                        rtListener.getAirValueFromServer();
                    }

                }));
    }

    private InputStream getStationsValue(float lat, float lon) {
        InputStream is = null;

        // The host comes from the weather.host system property, with a fallback default. Latitude
        // and longitude are appended in Java's default float text form.
        String stationUrl = "http://" + System.getProperty("weather.host", "airdata.example:8080") + "/getStationValue?lat=" + lat + "&lon=" + lon;

        try {
            URL url = new URL(stationUrl);

            HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            //Timeouts (in milliseconds)
            conn.setReadTimeout(2000);
            // Times are in milliseconds. Any failure up to getInputStream is caught and leaves the
            // result null.
            conn.setConnectTimeout(3000);

            conn.setRequestMethod("GET");
            //Set DoInput to true as we are going to consume the data from server
            conn.setDoInput(true);
            //Start connection
            conn.connect();
            //Get InputStream object
            is = conn.getInputStream();
        } catch (Exception e) {
            //
        }
        return is;
    }

    //초기값 만들기
    public static void initValue() {
        // Resets to the "no reading" state that the post-fetch check relies on; pm10 = -1 is the
        // value that makes loaded end up false.
        AirData.loaded = false;
        AirData.pm10 = -1;
    }

    public void getStationValue(){

        // Exceptions thrown while setting up the subscription are swallowed; in that case no
        // request runs and the listener is not called.
        try {
            getStationValueRxJava();
        } catch (Exception e) {
        }
    }

}
