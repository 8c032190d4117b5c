package airquality;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Asks AirKorea's station-information service for the TM coordinates of a neighbourhood name;
 * StationFeedParser2 picks the item matching AirData's sido, sgg and umd names into
 * AirData.tmX/tmY. A failed request throws IOException.
 */
public class TmCoordLoader {

    private String getUrlString(String umdName) throws IOException {
        return "http://" + System.getProperty("weather.host", "openapi.airkorea.or.kr") + "/openapi/services/rest/MsrstnInfoInqireSvc/getTMStdrCrdnt?ServiceKey=YOUR_SERVICE_KEY&umdName="
                + URLEncoder.encode(umdName, "UTF-8") + "&pageNo=1&numOfRows=100";
    }

    private InputStream downloadUrl(String urlString) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
        conn.setReadTimeout(3000);
        conn.setConnectTimeout(3000);
        return conn.getInputStream();
    }

    // 현재 주소의 읍면동 이름으로 좌표를 찾는다.
    public void loadXmlFromNetwork() throws IOException, XmlPullParserException {
        loadXmlFromNetwork(AirData.umdName);
    }

    public void loadXmlFromNetwork(String name) throws IOException, XmlPullParserException {
        new StationFeedParser2().parse(downloadUrl(getUrlString(name)));
    }
}
