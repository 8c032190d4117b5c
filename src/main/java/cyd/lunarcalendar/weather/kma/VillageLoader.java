/*
 * Fetches village forecasts for the current grid point in three rounds and leaves the results in
 * KmaData.VillageData. Round one reads today's minimum from the 0200 issue. Round two reads
 * today's maximum from the latest issue up to 1100, working backwards. Round three reads a
 * precipitation probability from hourly base times going back up to four hours. The static flags
 * TMNInputOn, TMXInputOn and POPInputOn are read by VillageFcstParser to decide which value ends a
 * parse, so each round sets them before its downloads.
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

public class VillageLoader {
    /**
     * Index i holds the issue time used when fcstTimeNow equals i.
     */
    String[] fcstTime = {"0200","0500","0800","1100","1400","1700","2000","2300"}; //발표시각
    /**
     * Shared with VillageFcstParser.setKmaDongneData; exactly one of the three is on during each
     * round.
     */
    public static boolean TMNInputOn;
    public static boolean TMXInputOn;
    public static boolean POPInputOn;

    private String getUrlString(String baseDate, String baseTime){
        /*   base_time : 0200 , 0500 , 0800 , 1100 , 1400 , 1700 , 2000 , 2300 (1일 8회)    */
        String url = "http://" + System.getProperty("weather.host", "apis.data.go.kr") + "/1360000/VilageFcstInfoService_2.0/getVilageFcst?ServiceKey=YOUR_SERVICE_KEY&numOfRows=500&pageNo=1&base_date="
                + baseDate + "&base_time="+ baseTime + "&nx=" + (int) GridConverter.X1 +
                "&ny=" + (int) GridConverter.Y1;

        // Grid coordinates are GridConverter's X1 and Y1, truncated to int.
        return url;
    }

    /**
     * Returns null on any failure; otherwise the stream goes to the parser, which closes it.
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
     * Synchronized on this loader instance, so its rounds do not interleave with another call on
     * the same instance.
     */
    public synchronized void loadXmlFromNetwork() throws XmlPullParserException, IOException
    {
        InputStream stream;  //기상청 동네예보 데이터를 해석하기 위한 스트림변수.
        String urlString;	//기상청 동네예보 데이터 URL 링크.

        String   baseDate;//기상청 동네예보 데이터의 baseDate값(현재 날짜).

        int fcstTimeNow; //현재 시간 이전의 가장 최근 발표시각 인덱스. 02시 이전이면 -1.

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR); //현재 년.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // Calendar months start at 0, hence the +1; month and day are padded to two digits to form
        // yyyyMMdd. That string is the base date of the first two rounds and the Today the parser
        // compares fcstDate against.
        baseDate = year +""; // 발표일자.
        // 월, 일 날짜 생성
        if ((month + 1) <= 9) {
            baseDate += "0" + (month + 1);
        }
        else {
            baseDate += "" + (month + 1);
        }
        if (day <= 9) {
            baseDate += "0" + (day);
        } else {
            baseDate += "" + (day);
        }

        // Only these three are reset here, to the markers the loops below test; the other
        // VillageData fields keep whatever was last stored.
        KmaData.VillageData.TMXvalue = -50;
        KmaData.VillageData.TMNvalue = -50;

        KmaData.VillageData.POPvalue = -1;

        // Maps the hour to the index of the latest issue time at or before it, e.g. hour 13 gives
        // 3 (1100) and hour 23 gives 7; before 02 there is no issue yet today, so -1.
        if(hour < 2)
            fcstTimeNow = -1;
        else if(hour < 5)
            fcstTimeNow = 0;
        else if(hour < 8)
            fcstTimeNow = 1;
        else if(hour < 11)
            fcstTimeNow = 2;
        else if(hour < 14)
            fcstTimeNow = 3;
        else if(hour < 17)
            fcstTimeNow = 4;
        else if(hour < 20)
            fcstTimeNow = 5;
        else if(hour < 23)
            fcstTimeNow = 6;
        else
            fcstTimeNow = 7;

        //최저기온 획득: 당일 0200 발표 예보에서 0600 최저기온을 읽는다.
        TMNInputOn = true;
        TMXInputOn = false;
        POPInputOn = false;

        // Before 02 no 0200 issue exists for today, so the minimum is not fetched and TMNvalue
        // stays -50.
        if(fcstTimeNow != -1)
        {
            urlString = getUrlString(baseDate,fcstTime[0]);
            stream = downloadUrl(urlString);
            if(stream != null)
            {
                try
                {
                    new VillageFcstParser().parse(stream, baseDate);
                }
                catch (Exception r)
                {

                }
            }
        }

        //최고기온 획득: 최근 발표시각(최대 1100)부터 거꾸로 1500 최고기온을 찾는다.
        TMNInputOn = false;
        TMXInputOn = true;
        POPInputOn = false;

        // Starts at the latest issue no later than 1100, e.g. at hour 16 fcstTimeNow is 4 and the
        // loop tries 1100, 0800, 0500, 0200; at -1 the loop does not run at all.
        int nFcstTime = 3;
        if(fcstTimeNow <= 3)
            nFcstTime = fcstTimeNow;
        for(; nFcstTime >= 0; nFcstTime--)
        {
            urlString = getUrlString(baseDate,fcstTime[nFcstTime]);
            stream = downloadUrl(urlString);
            if(stream != null)
            {
                try
                {
                    new VillageFcstParser().parse(stream, baseDate);
                }
                catch (Exception r)
                {

                }
            }
            // Any value other than -50 means the parser stored today's 1500 maximum, so earlier
            // issues are not needed.
            if (KmaData.VillageData.TMXvalue != -50)
                break;
        }

        //강수확률 획득: 현재 시각부터 한 시간씩 이전 시각으로 요청.
        TMNInputOn = false;
        TMXInputOn = false;
        POPInputOn = true;

        // Tries base times at minute 00 for the current hour and up to four hours before it, and
        // stops at the first response that yields a POP.
        for(int prevHours = 0; prevHours < 5; prevHours++) {
            urlString = getUrlString(prevHours);
            stream = downloadUrl(urlString);
            if(stream != null) {
                try {
                    // baseDate stays today's date here even when the URL has moved to yesterday;
                    // only TMN and TMX compare against it, and both flags are off.
                    new VillageFcstParser().parse(stream, baseDate);
                } catch(Exception r) {
                }
            }

            if (KmaData.VillageData.POPvalue != -1) {
                break;
            }
        }
    }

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
        int nxInput = (int) GridConverter.X1;
        int nyInput = (int) GridConverter.Y1;

        Calendar calendar = Calendar.getInstance();
        baseYear = calendar.get(Calendar.YEAR);
        baseMonth = calendar.get(Calendar.MONTH);
        baseDay = calendar.get(Calendar.DATE);
        baseHour = calendar.get(Calendar.HOUR_OF_DAY);
        baseMin = 0;
        // A negative hour becomes 23 on the previous day, so at 01:30 prevHours 2, 3 and 4 all
        // give base time 2300 on yesterday's date.
        baseHour = baseHour - prevHours;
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
        String url = "http://" + System.getProperty("weather.host", "apis.data.go.kr") + "/1360000/VilageFcstInfoService_2.0/getVilageFcst?ServiceKey=YOUR_SERVICE_KEY&" +
                "numOfRows=500&pageNo=1&base_date=" + baseDate + "&base_time=" + baseTime + "&nx=" + nxInput + "&ny=" + nyInput;

        return url;
    }
}
