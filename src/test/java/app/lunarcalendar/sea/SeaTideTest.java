/*
 * Checks the main screen's bottom-bar tide text against a local HTTP server, with weather.host
 * pointing the app at it for each test. start writes prefs turning weather on with kind TIDE and
 * the station id, then builds the main activity and settles. The first test fetches the same JSON
 * the app gets and computes the expected text; the others cover an unknown station and parsing a
 * one-row result into TideInfo's static arrays.
 */
package app.lunarcalendar.sea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.lunarcalendar.LunarcalendarActivity;
import app.lunarcalendar.R;
import app.lunarcalendar.TestSupport;
import app.lunarcalendar.config.CalendarSettings;
import weatherservers.WeatherServers;

/** The bottom bar's tide (weather kind 114) of the station kept in prefs "tide", against the stand-in tide server. */
@RunWith(RobolectricTestRunner.class)
public class SeaTideTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = WeatherServers.start(0);
        // Set before any activity is built so the app's tide request goes to this server's port.
        System.setProperty("weather.host", "127.0.0.1:" + server.getAddress().getPort());
        TestSupport.backgroundInline();
    }

    @After
    public void tearDown() {
        // Stops at once and clears the property so no later test points at a closed server.
        server.stop(0);
        System.clearProperty("weather.host");
    }

    @Test
    public void bottomBarShowsTheNextTideOfTheStation() throws Exception {
        // Today in yyyyMMdd, the Date parameter of the same query the app sends.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.KOREA).format(new Date());
        TextView value = start("DT_0007").findViewById(R.id.main_weather_tv);
        String served;
        try (InputStream in = new URL("http://127.0.0.1:" + server.getAddress().getPort()
                + "/oceangrid/grid/api/tideObsPreTab/search.do?ObsCode=DT_0007&Date=" + today + "&ResultType=json").openStream()) {
            served = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JSONArray data = new JSONObject(served).getJSONObject("result").getJSONArray("data");
        // The first high or low water not before now, else the day's last one.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.KOREA).format(new Date());
        int i = 0;
        while (i < data.length() - 1 && data.getJSONObject(i).getString("tph_time").compareTo(now) < 0) i++;
        JSONObject next = data.getJSONObject(i);
        // Characters 11 to 16 of tph_time are the HH:mm part, shown after the high-or-low code.
        assertEquals(next.getString("hl_code") + " " + next.getString("tph_time").substring(11, 16), value.getText().toString());
    }

    @Test
    public void failedTideLoadShowsNoValue() {
        // The stand-in answers an unknown station code with {"result":{"error":...}}.
        TextView value = start("no station").findViewById(R.id.main_weather_tv);
        assertEquals(value.getContext().getString(R.string.main_weather_none), value.getText().toString());
        // A failed load leaves TideInfo.tide_time null as well as showing the none text.
        assertNull(TideInfo.tide_time);
    }

    @Test
    public void oneRowResultIsKept() throws Exception {
        // A data array with one row still fills one entry of each TideInfo array, with its time
        // and hl_code kept as given.
        new TideJsonParser().parse("{\"result\":{\"data\":[{\"tph_level\":\"512\",\"tph_time\":\"2025-01-01 04:10:00\",\"hl_code\":\"고조\"}],"
                + "\"meta\":{\"obs_post_id\":\"DT_0007\",\"obs_post_name\":\"목포\"}}}");
        assertEquals(1, TideInfo.tide_time.length);
        assertEquals("2025-01-01 04:10:00", TideInfo.tide_time[0]);
        assertEquals("고조", TideInfo.tide_low_high[0]);
    }

    private LunarcalendarActivity start(String station) {
        Context app = RuntimeEnvironment.getApplication();
        // showweather on and weatherkind TIDE make the main screen load tide for the station
        // written to the "tide" prefs.
        app.getSharedPreferences("day", Context.MODE_PRIVATE).edit().putBoolean("showweather", true).putInt("weatherkind", CalendarSettings.TIDE).commit();
        app.getSharedPreferences("tide", Context.MODE_PRIVATE).edit().putString("station_id", station).commit();
        LunarcalendarActivity activity = Robolectric.buildActivity(LunarcalendarActivity.class).setup().get();
        TestSupport.settle();
        return activity;
    }
}
