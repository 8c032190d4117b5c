/*
 * Builds the short-term forecast request URL for the current grid point, downloads the response,
 * and has UltraShortFcstParser fill KmaData.UltraShortData. loadXmlFromNetwork first tries a base
 * time of half past the current hour, then one and two hours earlier. It stops as soon as a parse
 * has stored a sky state value.
 */
package cyd.lunarcalendar.weather.kma;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import cyd.lunarcalendar.weather.GridConverter;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

import org.xmlpull.v1.XmlPullParserException;

public class UltraShortLoader {

    //prevHours 시간 전의 정시를 발표시각으로 사용. 0시 이전이면 전날 23시.
    private String getUrlString(int prevHours)
    {
        String baseDate;
        String baseTime;
        int baseYear;
        int baseMonth;
        int baseDay;
        int baseHour;
        int baseMin;
        // Grid coordinates come from GridConverter's X1 and Y1, truncated to int.
        int nxInput = (int) GridConverter.X1;
        int nyInput = (int) GridConverter.Y1;

        Calendar calendar = Calendar.getInstance();
        baseYear = calendar.get(Calendar.YEAR);
        baseMonth = calendar.get(Calendar.MONTH);
        baseDay = calendar.get(Calendar.DATE);
        baseHour = calendar.get(Calendar.HOUR_OF_DAY);
        // Issued at half past each hour; before that is out, a retry below asks an hour earlier.
        baseMin = 30;
        baseHour = baseHour - prevHours;
        // Any negative hour becomes 23 on the previous day, so at 00:10 both prevHours 1 and 2
        // give base time 2330 on yesterday's date.
        if(baseHour < 0)
        {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            baseYear = calendar.get(Calendar.YEAR);
            baseMonth = calendar.get(Calendar.MONTH);
            baseDay = calendar.get(Calendar.DATE);
            baseHour = 23;
        }

        baseDate = baseYear + "";
        // 월, 일 날짜 생성
        if ((baseMonth + 1) <= 9) {
            baseDate += "0" + (baseMonth + 1);
        }
        else {
            baseDate += "" + (baseMonth + 1);
        }
        if (baseDay <= 9) {
            baseDate += "0" + (baseDay);
        } else {
            baseDate += "" + (baseDay);
        }

        // 시간생성
        baseTime = "" + baseHour;
        if(baseHour <= 9)
            baseTime = "0"+baseTime;
        if (baseMin <= 9) {
            baseTime += "0" + baseMin + "";
        } else {
            baseTime += "" + baseMin + "";
        }
        String url = "http://" + System.getProperty("weather.host", "apis.data.go.kr") + "/1360000/VilageFcstInfoService_2.0/getUltraSrtFcst?ServiceKey=YOUR_SERVICE_KEY&" +
                "numOfRows=500&pageNo=1&base_date=" + baseDate + "&base_time=" + baseTime + "&nx=" + nxInput + "&ny=" + nyInput;

        return url;
    }

    /**
     * Returns null on any failure, including an HTTP error status, which makes getInputStream
     * throw; otherwise the stream goes to the parser, which closes it.
     */
    public InputStream downloadUrl(String urlString) {
        InputStream stream = null;
        try {
            URL url = new URL(urlString);
            HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            conn.setReadTimeout(8000 /* milliseconds */);
            conn.setConnectTimeout(10000 /* milliseconds */);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            // Starts the query
            conn.connect();
            stream = conn.getInputStream();


        } catch (Exception r) {

        }
        return stream;

    }

    /**
     * Synchronized on this loader, so calls on one instance run one at a time. Returns the last
     * parse result, or null if no download succeeded.
     */
    public synchronized String loadXmlFromNetwork() throws XmlPullParserException, IOException {
        String result = null;

	    for(int prevHours = 0; prevHours< 3; prevHours++)
        {
            InputStream stream = null;
            String urlString = getUrlString(prevHours);
            stream = downloadUrl(urlString);
            if (stream != null) {
                try {
                    result = new UltraShortFcstParser().parse(stream);
                } catch (Exception r) {

                }
            }

            // Each parse first resets SKYvalue to -1, so any other value means this attempt stored
            // a sky state.
            if(KmaData.UltraShortData.SKYvalue != -1)
            {
                break;  // stop the iteration
            }

        }

        return result;
    }
}
