package weatherservers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for AirKorea's open API (openapi.airkorea.or.kr/openapi/services/rest), in its XML:
 * MsrstnInfoInqireSvc/getTMStdrCrdnt (TM coordinates of the neighbourhoods whose name holds
 * umdName), MsrstnInfoInqireSvc/getNearbyMsrstnList (the three stations nearest to tmX, tmY) and
 * ArpltnInforInqireSvc/getMsrstnAcctoRltmMesureDnsty (one station's hourly PM10 and PM2.5, newest
 * first). The stations are a small table; their readings come from a model per station and hour
 * (season, a per-day level and an hourly swing).
 */
public class AirKoreaServer implements HttpHandler {
    static final DateTimeFormatter DATA_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** sidoName, sggName, umdName, station name, station address, latitude, longitude. */
    static final String[][] STATIONS = {
            {"서울특별시", "중구", "회현동", "중구", "서울 중구 덕수궁길 15", "37.5644", "126.9750"},
            {"서울특별시", "종로구", "종로1가", "종로구", "서울 종로구 종로 35가길 19", "37.5720", "127.0050"},
            {"서울특별시", "강남구", "역삼동", "강남구", "서울 강남구 학동로 426", "37.5175", "127.0474"},
            {"서울특별시", "마포구", "망원동", "마포구", "서울 마포구 포은로 6길 10", "37.5555", "126.9056"},
            {"경기도", "수원시 팔달구", "인계동", "인계동", "경기 수원시 팔달구 효원로 241", "37.2636", "127.0286"},
            {"인천광역시", "남동구", "구월동", "구월동", "인천 남동구 구월동 1138", "37.4508", "126.7052"},
            {"강원도", "춘천시", "석사동", "석사동", "강원 춘천시 석사동 656", "37.8581", "127.7452"},
            {"강원도", "강릉시", "옥천동", "옥천동", "강원 강릉시 옥천동 327", "37.7590", "128.9013"},
            {"대전광역시", "서구", "둔산동", "둔산동", "대전 서구 둔산동 1420", "36.3512", "127.3789"},
            {"충청북도", "청주시 상당구", "문화동", "문화동", "충북 청주시 상당구 상당로 155", "36.6356", "127.4913"},
            {"전라북도", "전주시 완산구", "중앙동", "중앙동", "전북 전주시 완산구 중앙동 3가", "35.8180", "127.1480"},
            {"광주광역시", "서구", "농성동", "농성동", "광주 서구 농성동 271", "35.1533", "126.8900"},
            {"대구광역시", "중구", "수창동", "수창동", "대구 중구 수창동 49", "35.8716", "128.5871"},
            {"울산광역시", "남구", "삼산동", "삼산동", "울산 남구 삼산동 1565", "35.5395", "129.3380"},
            {"부산광역시", "연제구", "연산동", "연산동", "부산 연제구 연산동 1000", "35.1826", "129.0813"},
            {"부산광역시", "해운대구", "좌동", "좌동", "부산 해운대구 좌동 1453", "35.1700", "129.1760"},
            {"제주특별자치도", "제주시", "이도2동", "이도동", "제주 제주시 이도2동 1176", "33.5043", "126.5350"},
    };

    /** TM coordinates (central origin 38N 127E, false easting 200 km, northing 500 km), flat-earth approximation. */
    static double tmX(double lat, double lon) {
        return 200000 + (lon - 127) * 111320 * Math.cos(Math.toRadians(lat));
    }

    static double tmY(double lat) {
        return 500000 + (lat - 38) * 110940;
    }

    static double[] tm(String[] station) {
        double lat = Double.parseDouble(station[5]);
        return new double[] {tmX(lat, Double.parseDouble(station[6])), tmY(lat)};
    }

    /** Stations ordered by distance from a TM point. */
    static List<String[]> nearest(double x, double y) {
        List<String[]> stations = new ArrayList<>(Arrays.asList(STATIONS));
        stations.sort(Comparator.comparingDouble(s -> Math.hypot(tm(s)[0] - x, tm(s)[1] - y)));
        return stations;
    }

    /** PM10 in ug/m3: highest in spring, a per-day level that now and then runs high, and an hourly swing. */
    static int pm10(String[] station, LocalDateTime hour) {
        double season = 40 + 15 * Math.cos(2 * Math.PI * (hour.getDayOfYear() - 80) / 365.25);
        double day = WeatherServers.noise(station[3].hashCode(), hour.toLocalDate().toEpochDay());
        return (int) Math.round(season * (0.4 + 2.2 * day * day) + 10 * WeatherServers.noise(station[3].hashCode(), hour.toLocalDate().toEpochDay(), hour.getHour()));
    }

    static int pm25(String[] station, LocalDateTime hour) {
        return (int) Math.round(pm10(station, hour) * (0.4 + 0.2 * WeatherServers.noise(station[3].hashCode(), hour.toLocalDate().toEpochDay(), hour.getHour(), 1)));
    }

    /** Korean 1-hour grades: 1 good, 2 moderate, 3 bad, 4 very bad. */
    static int grade10(int pm10) {
        return pm10 <= 30 ? 1 : pm10 <= 80 ? 2 : pm10 <= 150 ? 3 : 4;
    }

    static int grade25(int pm25) {
        return pm25 <= 15 ? 1 : pm25 <= 35 ? 2 : pm25 <= 75 ? 3 : 4;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        // Unlike the real open API, which rejects a request without a registered serviceKey and
        // pages its items by pageNo, this stub never reads either parameter, so any key passes and
        // every answer claims page 1.
        Map<String, String> q = WeatherServers.query(exchange);
        String path = exchange.getRequestURI().getPath();
        StringBuilder items = new StringBuilder();
        int count = 0;
        try {
            if (path.endsWith("/getTMStdrCrdnt")) {
                String umdName = q.get("umdName");
                if (umdName == null || umdName.isEmpty()) throw new IllegalArgumentException();
                for (String[] s : STATIONS) {
                    if (!s[2].contains(umdName)) continue;
                    items.append("<item><sidoName>").append(s[0]).append("</sidoName><sggName>").append(s[1])
                            .append("</sggName><umdName>").append(s[2]).append("</umdName><tmX>")
                            .append(String.format(Locale.ROOT, "%.6f", tm(s)[0])).append("</tmX><tmY>")
                            .append(String.format(Locale.ROOT, "%.6f", tm(s)[1])).append("</tmY></item>");
                    count++;
                }
            } else if (path.endsWith("/getNearbyMsrstnList")) {
                double x = Double.parseDouble(q.get("tmX")), y = Double.parseDouble(q.get("tmY"));
                for (String[] s : nearest(x, y).subList(0, 3)) {
                    items.append("<item><stationName>").append(s[3]).append("</stationName><addr>").append(s[4])
                            .append("</addr><tm>").append(String.format(Locale.ROOT, "%.1f", Math.hypot(tm(s)[0] - x, tm(s)[1] - y) / 1000))
                            .append("</tm></item>");
                    count++;
                }
            } else if (path.endsWith("/getMsrstnAcctoRltmMesureDnsty")) {
                String name = q.get("stationName");
                // The real service reaches further back through dataTerm (MONTH, 3MONTH); this
                // stub ignores dataTerm and never returns more than the last 24 hours, whatever
                // numOfRows asks for.
                int rows = Integer.parseInt(q.getOrDefault("numOfRows", "10"));
                LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.HOURS);
                for (String[] s : STATIONS) {
                    if (!s[3].equals(name)) continue;
                    // dataTerm=daily: the last 24 hours, newest first.
                    for (int h = 0; h < 24 && h < rows; h++) {
                        LocalDateTime hour = now.minusHours(h);
                        int pm10 = pm10(s, hour), pm25 = pm25(s, hour);
                        items.append("<item><dataTime>").append(hour.format(DATA_TIME)).append("</dataTime><mangName>도시대기</mangName><pm10Value>")
                                .append(pm10).append("</pm10Value><pm25Value>").append(pm25).append("</pm25Value><pm10Grade1h>")
                                .append(grade10(pm10)).append("</pm10Grade1h><pm25Grade1h>").append(grade25(pm25)).append("</pm25Grade1h></item>");
                        count++;
                    }
                }
            } else {
                WeatherServers.reply(exchange, 404, "text/plain", "");
                return;
            }
        } catch (RuntimeException e) {
            WeatherServers.reply(exchange, 200, "text/xml", header("10", "INVALID_REQUEST_PARAMETER_ERROR") + "</response>");
            return;
        }
        WeatherServers.reply(exchange, 200, "text/xml", header("00", "NORMAL SERVICE.") + "<body><items>" + items
                + "</items><numOfRows>" + Math.max(count, 10) + "</numOfRows><pageNo>1</pageNo><totalCount>" + count + "</totalCount></body></response>");
    }

    private static String header(String code, String message) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><header><resultCode>" + code
                + "</resultCode><resultMsg>" + message + "</resultMsg></header>";
    }
}
