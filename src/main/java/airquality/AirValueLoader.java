/*
 * Fetches PM10/PM2.5 readings for the region names given to the constructor by chaining network
 * steps, each run on the IO scheduler and continued on the Android main thread. readXmlAir starts
 * the chain: a coordinate lookup that falls back from the default query to the umd name and then
 * the sgg name, then a station-name lookup, then the PM reading, which is retried with the second
 * station when the first gives no value or stale data. The steps pass results only through static
 * AirData fields, mainly loaded, tmX/tmY, pm10, dataTime and the station fields. Completed chains
 * end by calling getAirValue on the context.
 */
package airquality;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import android.app.Activity;
import android.content.Context;

import app.lunarcalendar.AppState;
import app.lunarcalendar.R;

import java.io.IOException;
import java.util.Calendar;

import org.xmlpull.v1.XmlPullParserException;

public class AirValueLoader {

    /**
     * Target of every notification; it is cast to AirValueListener each time a step reports, so a
     * context that does not implement the interface fails with ClassCastException at that point.
     */
    private final Context mContext;
    private AirValueListener rtListener;

    public static String airValue = "";

    public interface AirValueListener{
        void getAirValue();
    };

    /**
     * Only prepares shared state and does no network work; readXmlAir must be called to start.
     * pm10 = -1 is the marker later steps read as "no reading", and the three names feed the
     * coordinate fallbacks.
     */
    public AirValueLoader(Context context, Activity activity, String sidoName, String umdName, String sggName){
        mContext = context;
        AirData.pm10 = -1;
        AirData.loaded = false;
        airValue = activity.getResources().getString(R.string.loading);
        AirData.sidoName = sidoName;
        AirData.umdName = umdName;
        AirData.sggName = sggName;
    }

    //pm2.5/pm10 값을 읽어온다. RxJava
    private void firstGetPMXMLDataRxJava(){

        // The callable always returns false and the emitted value is ignored; the outcome is read
        // back from AirData. loaded is not set true here, so it keeps the value left by the
        // station-name step unless the load throws.
        AppState.mDisposables.add(Single.fromCallable(() -> {

            try {
                PmDataLoader pmDataLoader = new PmDataLoader();
                pmDataLoader.loadXmlFromNetwork();

            } catch (IOException | XmlPullParserException e) {
                AirData.loaded = false;
            }

            return false;

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe

                (x -> {
                    // Update UI

                    if (AirData.pm10 == -1 && (!AirData.secondStationName.trim().isEmpty())) {
                        // Chosen when the first station left pm10 at -1 and a second station name
                        // exists. stationName and stationAddr are overwritten because PmDataLoader
                        // builds its request from AirData.stationName.
                        AirData.loaded = false;

                        try {
                            AirData.stationName = AirData.secondStationName;
                            AirData.stationAddr = AirData.secondStationAddr;

                            secondGetPMXMLDataRxJava();

                        } catch (Exception e) {
                            AirData.loaded = false;
                        }
                    } else {

                        // Fresh data is reported at once. Stale or unparsable dataTime retries
                        // with the second station if one exists; otherwise the stale value is
                        // reported anyway.
                        if (isNewestData())
                        {
                            rtListener = (AirValueListener) mContext;
                            rtListener.getAirValue();
                        }
                        else {
                            if (!AirData.secondStationName.trim().equals("")){
                                AirData.loaded = false;

                                try {
                                    AirData.stationName = AirData.secondStationName;
                                    AirData.stationAddr = AirData.secondStationAddr;

                                    secondGetPMXMLDataRxJava();

                                } catch (Exception e) {
                                    AirData.loaded = false;
                                }

                            } else {
                                rtListener = (AirValueListener) mContext;
                                rtListener.getAirValue();
                            }
                        }
                    }

                }));
    }

    //측정소 이름을 읽어온다. RxJava
    private void getStationNameXMLDataRxJava(){

        // Like the PM step, this does not set loaded itself; it continues only if loaded is still
        // true from the coordinate step and no exception cleared it.
        AppState.mDisposables.add(Single.fromCallable(() -> {

            try {
                StationNameLoader stationNameLoader = new StationNameLoader();
                stationNameLoader.loadXmlFromNetwork();
            } catch (IOException | XmlPullParserException e) {
                AirData.loaded = false;
            }

            return false;

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe

                (x -> {
                    // Update UI

                    if (AirData.loaded) {
                        try {
                            firstGetPMXMLDataRxJava();
                        } catch (Exception e) {
                            AirData.loaded = false;
                        }
                    } else {
                        AirData.loaded = false;
                        rtListener = (AirValueListener) mContext;
                        rtListener.getAirValue();
                    }

                }));
    }

    private void getTMXYXMLDataTask(){

        // loaded is set true before the load, so only a thrown IOException or
        // XmlPullParserException flips it to false and marks the step as failed.
        AppState.mDisposables.add(Single.fromCallable(() -> {

            try {
                AirData.loaded = true;
                TmCoordLoader loader = new TmCoordLoader();
                loader.loadXmlFromNetwork();
            } catch (IOException | XmlPullParserException e) {
                AirData.loaded = false;
            }

            return false;

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe

                (x -> {
                    // Update UI

                    if (AirData.loaded && (!AirData.tmX.isEmpty()) && (!AirData.tmY.isEmpty())) {
                        // If the load succeeded and both coordinates are present, go on to the
                        // station lookup. If either coordinate is empty, retry by umd name.
                        // Otherwise the load failed while old coordinates were still present, and
                        // the failure is reported.
                        try {
                            getStationNameXMLDataRxJava();
                        } catch (Exception e) {
                        }
                    } else if (AirData.tmX.isEmpty() || AirData.tmY.isEmpty()) {
                        try {
                            getTMXYXMLDataTaskFromUMD2();
                        } catch (Exception e) {
                        }
                    } else {
                        AirData.loaded = false;
                        rtListener = (AirValueListener) mContext;
                        rtListener.getAirValue();
                    }

                }));

    }

    /**
     * Second coordinate attempt, querying by the umd name; if a coordinate is still empty it falls
     * back to the sgg name.
     */
    private void getTMXYXMLDataTaskFromUMD2(){

        AppState.mDisposables.add(Single.fromCallable(() -> {

            try {
                AirData.loaded = true;
                TmCoordLoader loader = new TmCoordLoader();
                loader.loadXmlFromNetwork(AirData.umdName);
            } catch (IOException | XmlPullParserException e) {
                AirData.loaded = false;
            }

            return false;

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe

                (x -> {
                    // Update UI

                    if (AirData.loaded && (!AirData.tmX.isEmpty()) && (!AirData.tmY.isEmpty())) {
                        try {
                            getStationNameXMLDataRxJava();
                        } catch (Exception e) {
                        }
                    } else if (AirData.tmX.isEmpty() || AirData.tmY.isEmpty()) {
                        try {
                            getTMXYXMLDataTaskFromSGG();
                        } catch (Exception e) {
                        }
                    }
                    else {
                        AirData.loaded = false;
                        rtListener = (AirValueListener) mContext;
                        rtListener.getAirValue();
                    }

                }));

    }

    /**
     * Last coordinate attempt, by sgg name; anything other than success with both coordinates ends
     * the chain with loaded false.
     */
    private void getTMXYXMLDataTaskFromSGG(){

        AppState.mDisposables.add(Single.fromCallable(() -> {

            try {
                AirData.loaded = true;
                TmCoordLoader loader = new TmCoordLoader();
                loader.loadXmlFromNetwork(AirData.sggName);
            } catch (IOException | XmlPullParserException e) {
                AirData.loaded = false;
            }

            return false;

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe

                (x -> {
                    // Update UI

                    if (AirData.loaded && (!AirData.tmX.isEmpty()) && (!AirData.tmY.isEmpty())) {
                        try {
                            getStationNameXMLDataRxJava();
                        } catch (Exception e) {
                        }
                    } else {
                        AirData.loaded = false;
                        rtListener = (AirValueListener) mContext;
                        rtListener.getAirValue();
                    }

                }));

    }


    //dataTime 이 현재 시간에 비해 5시간 이상 차이가 나면 false 로 반환받음.
    public static boolean isNewestData(){

        // Expects dataTime laid out as year at 0-4, month at 5-7, day at 8-10 and hour at 11-13. A
        // shorter or non-numeric string, including the initial empty one, returns false and is
        // treated as stale.
        int d_Year, d_Month, d_Day, d_Hour;
        try{
            d_Year = Integer.parseInt(AirData.dataTime.substring(0, 4));
            d_Month = Integer.parseInt(AirData.dataTime.substring(5, 7));
            d_Day = Integer.parseInt(AirData.dataTime.substring(8, 10));
            d_Hour = Integer.parseInt(AirData.dataTime.substring(11, 13));
        } catch (NumberFormatException | IndexOutOfBoundsException ignored){
            return false;
        }

        Calendar calendar = Calendar.getInstance();
        // Converts both times to hour counts: 24 per day, 720 per month (30 days) and 8640 per
        // year (12 such months). The 5 added to the data time sets the freshness window.
        int timeLong = 720 * d_Month + 24 *d_Day + d_Hour + 5;
        int curTimeLong = 720 * (calendar.get(Calendar.MONTH) + 1) + 24 *
                calendar.get(Calendar.DAY_OF_MONTH) + calendar.get(Calendar.HOUR_OF_DAY)
                + 8640 * calendar.get(Calendar.YEAR);
        timeLong = timeLong + 8640 * d_Year;

        // Strict comparison: with both times on the same day and data at hour 14, the value 14 + 5
        // = 19 beats a current hour of 18 (true) but not a current hour of 19 (false). So data is
        // fresh only while it is less than five counted hours old.
        return timeLong > curTimeLong;
    }

    /**
     * Final PM attempt, using the second station copied into stationName. The listener is notified
     * whatever the outcome, with loaded false when pm10 is still -1.
     */
    private void secondGetPMXMLDataRxJava(){

        AppState.mDisposables.add(Single.fromCallable(() -> {

            try {
                AirData.loaded = true;
                PmDataLoader pmDataLoader = new PmDataLoader();
                pmDataLoader.loadXmlFromNetwork();

            } catch (IOException | XmlPullParserException e) {
                AirData.loaded = false;
            }

            return false;

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe

                (x -> {
                    // Update UI

                    if (AirData.pm10 == -1) {
                        AirData.loaded = false;
                    }
                    rtListener = (AirValueListener) mContext;
                    rtListener.getAirValue();

                }));
    }

    private void thirdGetPMXMLDataRxJava(){

        AppState.mDisposables.add(Single.fromCallable(() -> {

            try {
                AirData.loaded = true;
                PmDataLoader pmDataLoader = new PmDataLoader();
                pmDataLoader.loadXmlFromNetwork();

            } catch (IOException | XmlPullParserException e) {
                AirData.loaded = false;
            }

            return false;

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe

                (x -> {
                    // Update UI

                    if (AirData.pm10 == -1) {
                        AirData.loaded = false;
                    }
                    rtListener = (AirValueListener) mContext;
                    rtListener.getAirValue();

                }));
    }

    /**
     * Entry point for the whole chain. Exceptions thrown while setting up the first subscription
     * are swallowed, and the listener is then not called.
     */
    public void readXmlAir(){

        try {
            getTMXYXMLDataTask();
        } catch (Exception e) {
        }
    }

}
