/*
 * Drives the main screen against an in-process HTTP server with three contexts, for the forecast,
 * air-quality and dust-station paths, and checks the bottom bar and the weather dialog against
 * what was actually served. record wraps each handler so that every response body is kept in
 * served, next to its request URI. last, forecast and match then pull the expected values out of
 * those bodies, so no test hard-codes a temperature or dust figure. setUp starts the server on a
 * free port, publishes it in the weather.host property and sets a last-known GPS fix. start writes
 * the weather preferences before the activity is built, so the activity is created with them.
 */
package cyd.lunarcalendar.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.lunarcalendar.LunarcalendarActivity;
import app.lunarcalendar.R;
import app.lunarcalendar.TestSupport;
import app.lunarcalendar.config.CalendarSettings;
import app.lunarcalendar.config.DesignActivity;
import cyd.lunarcalendar.weather.location.AddressResolver;
import weatherservers.AirKoreaServer;
import weatherservers.DustStationServer;
import weatherservers.KmaForecastServer;

/**
 * The main screen's weather: the bottom bar's value per weather kind and the weather dialog, for
 * a device location (Seoul City Hall, through LocationClient's LocationManager fallback), against
 * the stand-in servers started in-process. Each answer they give is kept, and the expectations
 * are read from it.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    /**
     * Grade words indexed by grade minus one: a served grade of 1 reads GRADES[0] and a grade of 4
     * reads GRADES[3]. Any other grade fails the test with an index error.
     */
    private static final String[] GRADES = {"좋음", "보통", "나쁨", "매우나쁨"};
    /**
     * Pairs of request URI and response body, in the order the handlers finished. The list is
     * copy-on-write because the server's threads add to it while the test thread reads it.
     */
    private final List<String[]> served = new CopyOnWriteArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Recreated for every test; some tests stop it or remove a context to make loads fail.
     */
    private HttpServer server;

    /** The address the platform geocoder would give for the location. */
    @Implements(Geocoder.class)
    public static class ShadowSeoulGeocoder {
        /**
         * Answers the listener form of getFromLocation synchronously with one fixed address,
         * whatever the coordinates or max. Tests without this shadow get the default geocoder.
         */
        @Implementation
        protected void getFromLocation(double latitude, double longitude, int max, Geocoder.GeocodeListener listener) {
            Address address = new Address(Locale.KOREA);
            address.setAdminArea("서울특별시");
            address.setSubLocality("중구");
            address.setThoroughfare("회현동");
            listener.onGeocode(Collections.singletonList(address));
        }
    }

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, which is read back below for the property; a
        // backlog of 0 takes the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        record("/1360000/VilageFcstInfoService_2.0/", new KmaForecastServer());
        record("/openapi/services/rest/", new AirKoreaServer());
        record("/getStationValue", new DustStationServer());
        server.start();
        // Holds the host and the chosen port; tearDown clears it so it does not carry over into
        // later tests.
        System.setProperty("weather.host", "127.0.0.1:" + server.getAddress().getPort());
        TestSupport.backgroundInline();
        // Granted before any activity is built, so the permission state is already in place when
        // the screen checks it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(37.5665);
        location.setLongitude(126.978);
        // Stamped with the current time, so the fix is as recent as the test run.
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("weather.host");
    }

    @Test
    @Config(shadows = ShadowSeoulGeocoder.class)
    public void weatherIconOpensTheDialogWithTheServedWeatherAndDust() {
        LunarcalendarActivity activity = start(true, CalendarSettings.WEATHER);
        // The forecast request must carry the grid pair asserted here for the location fixed in
        // setUp.
        assertTrue(last("/getUltraSrtFcst")[0].contains("nx=60&ny=127"));
        String ultraShort = last("/getUltraSrtFcst")[1];
        // Passing \\d+ for both the date and the time takes the first T1H item at any stamp, and
        // element 2 is its value. A served 12.6 therefore expects 13℃ after rounding.
        float t1h = Float.parseFloat(forecast(ultraShort, "T1H", "\\d+", "\\d+")[2]);
        assertEquals(Math.round(t1h) + "℃", text(activity.findViewById(R.id.main_weather_tv)));

        activity.findViewById(R.id.main_weather_layout).performClick();
        TestSupport.settle();
        // The main screen uses this tag for the dialog; a different tag returns null and fails on
        // getDialog.
        Dialog dialog = ((WeatherDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("showDialogWeather")).getDialog();
        assertEquals("서울특별시 중구 회현동", text(dialog.findViewById(R.id.address_view)));
        assertEquals(Math.round(t1h) + "℃", text(dialog.findViewById(R.id.weather_info_temp)));
        assertEquals("습도 " + forecast(ultraShort, "REH", "\\d+", "\\d+")[2] + "%", text(dialog.findViewById(R.id.weather_info_humidity)));
        // The rain probability comes from the village forecast, not the ultra-short one. pop[1] is
        // a forecast time such as 1500, which the dialog shows as (15:00).
        String[] pop = forecast(last("/getVilageFcst")[1], "POP", "\\d+", "\\d+");
        assertEquals("강수확률 " + pop[2] + "%", text(dialog.findViewById(R.id.weather_info_rain_percent)));
        assertEquals("(" + pop[1].substring(0, 2) + ":" + pop[1].substring(2) + ")", text(dialog.findViewById(R.id.weather_info_rain_date)));
        // Today's low (06:00) and high (15:00) from today's 0200..1100 issues (none before 02:00),
        // widened by the current temperature.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.KOREA).format(new Date());
        // The first hit wins: served is in request order, so the earliest qualifying answer
        // supplies each value.
        String[] tmn = null, tmx = null;
        for (String[] answer : served) {
            // Only answers whose URI names today's base date and one of the four listed issue
            // times count. Other issues are skipped even if they list today's 0600 or 1500.
            if (!answer[0].matches(".*base_date=" + today + "&base_time=(0200|0500|0800|1100).*")) continue;
            if (tmn == null) tmn = forecast(answer[1], "TMN", today, "0600");
            if (tmx == null) tmx = forecast(answer[1], "TMX", today, "1500");
        }
        // Unless both values were found, the dialog is expected to show empty strings for the high
        // and the low.
        boolean range = tmn != null && tmx != null;
        // The high is the rounded larger of the current temperature and the forecast high: 12.6
        // against a high of 11 shows ↑13℃.
        assertEquals(range ? " ↑" + Math.round(Math.max(t1h, Float.parseFloat(tmx[2]))) + "℃" : "", text(dialog.findViewById(R.id.weather_info_max)));
        // The low takes the rounded current temperature only when it is below the forecast low;
        // otherwise the forecast low is floored. A low of 3.7 with a current 12.6 shows ↓3℃.
        assertEquals(range ? " ↓" + (t1h < Float.parseFloat(tmn[2]) ? Math.round(t1h) : (int) Math.floor(Float.parseFloat(tmn[2]))) + "℃" : "",
                text(dialog.findViewById(R.id.weather_info_min)));

        // The dust of weather kind 111 is loaded by the dialog's own refresh button.
        dialog.findViewById(R.id.refresh_2).performClick();
        TestSupport.settle();
        // The dust query uses the raw coordinates from setUp, not the address.
        assertTrue(last("/getStationValue")[0].endsWith("lat=37.5665&lon=126.978"));
        String[] dust = last("/getStationValue")[1].split("\n");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.mise_view_layout).getVisibility());
        // The station and hour labels carry a prefix before " : ", so only the tail is compared.
        assertTrue(text(dialog.findViewById(R.id.station_addr)).endsWith(" : " + dust[1]));
        assertTrue(text(dialog.findViewById(R.id.mise_hourly)).endsWith(" : " + dust[2]));
        assertEquals(dust[3], text(dialog.findViewById(R.id.mise_value)));
        assertEquals(GRADES[Integer.parseInt(dust[4]) - 1], text(dialog.findViewById(R.id.mise_string)));
        assertEquals(dust[5], text(dialog.findViewById(R.id.cho_mise_value)));
        assertEquals(GRADES[Integer.parseInt(dust[6]) - 1], text(dialog.findViewById(R.id.cho_mise_string)));
    }

    @Test
    @Config(shadows = ShadowSeoulGeocoder.class)
    public void bottomBarShowsTheServedPm10AndPm25() {
        String[] dust;
        // Weather kind MISE makes the load at start fetch dust instead of the forecast.
        LunarcalendarActivity activity = start(true, CalendarSettings.MISE);
        dust = last("/getStationValue")[1].split("\n");
        // The bar shows the value, a space, then the grade word: a value of 35 with grade 2 reads
        // "35 " followed by GRADES[1].
        assertEquals(dust[3] + " " + GRADES[Integer.parseInt(dust[4]) - 1], text(activity.findViewById(R.id.main_weather_tv)));

        // 초미세먼지 chosen in the design screen loads for the location already known.
        ((ListView) activity.findViewById(R.id.main_drawer_list)).performItemClick(null, 2, 2);
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        // The design screen is built from the exact intent the main screen asked to start.
        DesignActivity design = Robolectric.buildActivity(DesignActivity.class, opened.intent).setup().get();
        design.findViewById(R.id.relativeLayout_weather).performClick();
        TestSupport.settle();
        Dialog kind = ((DialogFragment) design.getSupportFragmentManager().findFragmentByTag("ShowDialogSelectWeatherIcon")).getDialog();
        kind.findViewById(R.id.weatherKindRadioCHOMISE).performClick();
        kind.findViewById(R.id.buttonConfirm).performClick();
        design.findViewById(R.id.save_button).performClick();
        // Cleared so that the lookup below can only find a dust request made after the result.
        // Otherwise the answer from start would pass even if nothing reloaded.
        served.clear();
        // Hands the design screen's result code and intent back to the main screen, as the
        // platform would.
        shadowOf(activity).receiveResult(opened.intent, shadowOf(design).getResultCode(), shadowOf(design).getResultIntent());
        TestSupport.settle();
        dust = last("/getStationValue")[1].split("\n");
        assertEquals(dust[5] + " " + GRADES[Integer.parseInt(dust[6]) - 1], text(activity.findViewById(R.id.main_weather_tv)));
    }

    @Test
    @Config(shadows = ShadowSeoulGeocoder.class)
    public void dustFallsBackToAirKoreasNearestStation() {
        // The app's own dust server has no value (404): AirKorea's services by the address names.
        server.removeContext("/getStationValue");
        LunarcalendarActivity activity = start(true, CalendarSettings.MISE);
        // Query values are percent-encoded in the URI, so the check decodes first and then looks
        // for the thoroughfare from the shadow geocoder.
        assertTrue(decoded(last("/getTMStdrCrdnt")[0]).contains("umdName=회현동"));
        // The first station in the nearby-station answer is the one the app must query next.
        String station = match(last("/getNearbyMsrstnList")[1], "<stationName>([^<]*)");
        String[] measured = last("/getMsrstnAcctoRltmMesureDnsty");
        // The trailing & stops a station whose name only begins with the expected name from
        // passing.
        assertTrue(decoded(measured[0]).contains("stationName=" + station + "&"));
        // The expected text pairs the PM10 value with the word for its one-hour grade.
        assertEquals(match(measured[1], "<pm10Value>([^<]*)") + " " + GRADES[Integer.parseInt(match(measured[1], "<pm10Grade1h>([^<]*)")) - 1],
                text(activity.findViewById(R.id.main_weather_tv)));
    }

    @Test
    public void weatherOffHidesTheBottomBarValueAndAsksNothing() {
        // The kind is still WEATHER, so the switch alone must stop the load.
        LunarcalendarActivity activity = start(false, CalendarSettings.WEATHER);
        assertEquals(View.GONE, activity.findViewById(R.id.main_weather_layout).getVisibility());
        // No handler ran at all, so no forecast or dust request went out.
        assertTrue(served.isEmpty());
    }

    @Test
    public void failedLoadsShowTheCodesMessages() {
        // Stopped before the activity exists, so every weather request fails to connect.
        server.stop(0);
        LunarcalendarActivity activity = start(true, CalendarSettings.WEATHER);
        // Without an answer, the bar falls back to the no-weather string.
        assertEquals(activity.getString(R.string.main_weather_none), text(activity.findViewById(R.id.main_weather_tv)));

        activity.findViewById(R.id.main_weather_layout).performClick();
        TestSupport.settle();
        // Robolectric's geocoder finds no address.
        assertEquals(activity.getString(R.string.toast_fail_get_address), ShadowToast.getTextOfLatestToast());
        // The dialog still opens after the failed geocode.
        Dialog dialog = ((WeatherDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("showDialogWeather")).getDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.weather_not_get).getVisibility());
        assertEquals(activity.getString(R.string.weather_not_get), text(dialog.findViewById(R.id.weather_not_get)));
        // The rise/set row stays hidden without a forecast.
        assertEquals(View.GONE, dialog.findViewById(R.id.rise_set_time_layout).getVisibility());

        dialog.findViewById(R.id.refresh_2).performClick();
        TestSupport.settle();
        // The dust retry row takes the place of the dust values, which stay hidden.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.mise_reload_layout).getVisibility());
        assertEquals(activity.getString(R.string.mise_not_get), text(dialog.findViewById(R.id.mise_no_data)));
        assertEquals(activity.getString(R.string.mise_retry), text(dialog.findViewById(R.id.mise_try_reload)));
        assertEquals(View.GONE, dialog.findViewById(R.id.mise_view_layout).getVisibility());
    }

    @Test
    public void closingTheDialogLetsGoOfItsView() {
        LunarcalendarActivity activity = start(true, CalendarSettings.WEATHER);
        activity.findViewById(R.id.main_weather_layout).performClick();
        TestSupport.settle();
        WeatherDialogFragment fragment = (WeatherDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("showDialogWeather");
        TextView address = fragment.getDialog().findViewById(R.id.address_view);
        // Captured while the dialog is open, to compare after the redraw below.
        String shown = text(address);

        // The dialog's OK button closes it and removes the fragment.
        fragment.getDialog().findViewById(R.id.btn_xml_result_ok).performClick();
        TestSupport.settle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("showDialogWeather"));
        // A redraw asked of the destroyed dialog no longer reaches its old view.
        AddressResolver.sidoName = "서울특별시";
        AddressResolver.sggName = "중구";
        fragment.setWeatherValue(activity);
        assertEquals(shown, text(address));
    }

    private LunarcalendarActivity start(boolean showWeather, int kind) {
        // commit writes synchronously, so the activity built next reads both keys from the day
        // preferences file.
        app.getSharedPreferences("day", Context.MODE_PRIVATE).edit().putBoolean("showweather", showWeather).putInt("weatherkind", kind).commit();
        LunarcalendarActivity activity = Robolectric.buildActivity(LunarcalendarActivity.class).setup().get();
        TestSupport.settle();
        return activity;
    }

    /** Keeps each answer of the handler with the address it answered. */
    private void record(String path, HttpHandler handler) {
        // Each exchange's output is teed: the bytes go both to the client and into body.
        server.createContext(path, exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            OutputStream out = exchange.getResponseBody();
            // Passing null leaves the request stream as it is; only the response stream is
            // replaced.
            exchange.setStreams(null, new FilterOutputStream(out) {
                @Override
                public void write(byte[] b, int off, int len) throws IOException {
                    body.write(b, off, len);
                    out.write(b, off, len);
                }
            });
            handler.handle(exchange);
            // Added only after handle returns normally, so an exchange whose handler throws is not
            // recorded. The body is decoded as UTF-8.
            served.add(new String[] {exchange.getRequestURI().toString(), body.toString("UTF-8")});
        });
    }

    /** The last request whose path ends with path, and its answer. */
    private String[] last(String path) {
        // Scans from the newest answer, so repeated requests yield the latest one. Only the part
        // before ? is compared, and the suffix must end that path.
        for (int i = served.size() - 1; i >= 0; i--) {
            if (served.get(i)[0].split("\\?")[0].endsWith(path)) return served.get(i);
        }
        // The failure names the path, which tells a missing request apart from a wrong value.
        throw new AssertionError("nothing served for " + path);
    }

    /** The first KMA item of a category at a date and time (patterns): fcstDate, fcstTime, fcstValue; or null. */
    private static String[] forecast(String xml, String category, String date, String time) {
        // date and time are inserted as regex groups, so \\d+ matches any stamp. The tags must
        // follow each other with no whitespace between them.
        Matcher m = Pattern.compile("<category>" + category + "</category><fcstDate>(" + date + ")</fcstDate><fcstTime>(" + time
                + ")</fcstTime><fcstValue>([^<]*)").matcher(xml);
        // Returns fcstDate, fcstTime and fcstValue of the first match, or null. Callers that index
        // straight into the result fail with a NullPointerException on null.
        return m.find() ? new String[] {m.group(1), m.group(2), m.group(3)} : null;
    }

    private static String match(String text, String pattern) {
        Matcher m = Pattern.compile(pattern).matcher(text);
        // Fails with the pattern as the message when it is absent, instead of returning null.
        assertTrue(pattern, m.find());
        return m.group(1);
    }

    private static String decoded(String uri) {
        // Decodes %-escapes, and + as a space, using UTF-8, so Korean query values compare as
        // text.
        return URLDecoder.decode(uri, StandardCharsets.UTF_8);
    }

    private static String text(View view) {
        // Casts any view to TextView; a view of another class fails with a ClassCastException.
        return ((TextView) view).getText().toString();
    }
}
