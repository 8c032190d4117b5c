package airquality;

import android.net.Uri;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xmlpull.v1.XmlPullParserException;

public class PmDataLoader {

    //측정소 이름으로 실시간 측정값 조회 URL
    private String getUrlString(){

        // Uses the current AirData.stationName, so callers set it before loading.
        String urlxml = "http://" + System.getProperty("weather.host", "openapi.airkorea.or.kr") + "/openapi/services/rest/ArpltnInforInqireSvc/getMsrstnAcctoRltmMesureDnsty?ServiceKey=YOUR_SERVICE_KEY&stationName=" + Uri.encode(AirData.stationName) + "&dataTerm=daily&pageNo=1&numOfRows=10&ver=1.3";

        return urlxml;
    }

    //pm2.5/pm10값에 대한 URL connection stream 값
    public InputStream downloadUrl(String urlString) {
        InputStream is = null;

        try {
            URL url = new URL(urlString);

            HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            //Timeouts (in milliseconds)
            conn.setReadTimeout(1000);
            conn.setConnectTimeout(1500);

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

    // Downloads the station XML and parses it into AirData.
    public void loadXmlFromNetwork() throws XmlPullParserException, IOException {
        InputStream inputStream = null;
        try {
            inputStream = downloadUrl(getUrlString());
            if (inputStream != null) {
                // Instantiate the parser
                AirDataFeedParser stackOverflowXmlParser = new AirDataFeedParser();
                stackOverflowXmlParser.parse(inputStream);
            }
        } catch (Exception e) {
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

}
