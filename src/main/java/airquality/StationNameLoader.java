package airquality;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Asks AirKorea's station-information service for the measuring stations nearest to
 * AirData.tmX/tmY (items of stationName and addr, nearest first) and keeps the first three as the
 * station, second and third station. Missing ones are left "". A failed request throws IOException.
 */
public class StationNameLoader {

    private String getUrlString() {
        return "http://" + System.getProperty("weather.host", "openapi.airkorea.or.kr") + "/openapi/services/rest/MsrstnInfoInqireSvc/getNearbyMsrstnList?ServiceKey=YOUR_SERVICE_KEY&tmX="
                + AirData.tmX + "&tmY=" + AirData.tmY + "&ver=1.0";
    }

    private InputStream downloadUrl(String urlString) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
        conn.setReadTimeout(3000);
        conn.setConnectTimeout(3000);
        return conn.getInputStream();
    }

    public void loadXmlFromNetwork() throws IOException, XmlPullParserException {
        String[] names = {"", "", ""};
        String[] addrs = {"", "", ""};
        InputStream in = downloadUrl(getUrlString());
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in, null);
            int n = -1;
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT && n < 3; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                String name = parser.getName();
                if (name.equals("item")) n++;
                else if (n >= 0 && name.equals("stationName")) names[n] = parser.nextText();
                else if (n >= 0 && name.equals("addr")) addrs[n] = parser.nextText();
            }
        } finally {
            in.close();
        }
        AirData.stationName = names[0];
        AirData.stationAddr = addrs[0];
        AirData.secondStationName = names[1];
        AirData.secondStationAddr = addrs[1];
        AirData.thirdStationName = names[2];
        AirData.thirdStationAddr = addrs[2];
    }
}
