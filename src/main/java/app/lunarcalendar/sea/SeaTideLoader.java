/*
 * Fetches one day's tide predictions for an observation station over HTTP and passes the response
 * body to TideJsonParser, which writes the results into TideInfo's static fields.
 * loadJsonFromNetwork builds the URL, downloads the body and parses it only when the download
 * produced text. Network and parse failures are printed rather than thrown, so a caller sees a
 * failure only in what TideInfo does or does not hold afterwards.
 */
package app.lunarcalendar.sea;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;

public class SeaTideLoader {

    /**
     * Returns the whole body as one string, or null when the status is not 200 or any exception
     * occurs. readLine drops line breaks, so the lines are joined with no separators, which still
     * leaves valid JSON.
     */
    private String downloadUrl(String urlString)  {
        String data = null;

        try {
            // Wrapping the connection with Firebase Performance records the request for
            // monitoring.
            HttpURLConnection connection =
                    (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(urlString).openConnection());
            // Both limits are 10 seconds, so a stalled server ends in an exception caught below
            // and a null result.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.connect();

            int responseCode = connection.getResponseCode();
            if(responseCode == HttpURLConnection.HTTP_OK) {
                String line;
                InputStreamReader tmp = new InputStreamReader(connection.getInputStream(), "UTF-8");
                BufferedReader reader = new BufferedReader(tmp);
                StringBuffer builder = new StringBuffer();
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                data = builder.toString();
                reader.close();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * The host comes from the "weather.host" system property, with a default. The date and station
     * code are inserted unencoded, so they must already be URL-safe, such as a code like
     * "DT_0001".
     */
    private String getUrlString(String date, String obs_post) {
        return "http://" + System.getProperty("weather.host", "www.khoa.go.kr") + "/oceangrid/grid/api/tideObsPreTab/search.do?ServiceKey=YOUR_SERVICE_KEY&ObsCode="+obs_post+
                "&Date="+ date +"&ResultType=json";
    }

    public void loadJsonFromNetwork(String date, String obs_post) throws JSONException, IOException {
        String data = downloadUrl(getUrlString(date, obs_post));
        // Null means the download failed, so parsing is skipped and TideInfo keeps its current
        // values.
        if (data != null) {
            try {
                TideJsonParser tideParser = new TideJsonParser();
                tideParser.parse(data);
            } catch(JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
