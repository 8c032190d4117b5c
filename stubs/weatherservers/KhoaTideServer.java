package weatherservers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for KHOA's tide prediction API (www.khoa.go.kr/oceangrid/grid/api/tideObsPreTab/
 * search.do?ObsCode=&Date=yyyyMMdd&ResultType=json): the day's high and low waters of a station
 * as {"result":{"data":[{"tph_level","tph_time","hl_code"}...],"meta":{"obs_post_id",
 * "obs_post_name"}}}. The tide is the sum of a lunar (12.42 h) and a solar (12 h) half-day wave,
 * whose sizes and phases follow from the station code, so spring and neap tides come and go; its
 * turning points are found minute by minute. A bad code or date gets {"result":{"error":...}}.
 */
public class KhoaTideServer implements HttpHandler {
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyyMMdd");
    static final String[][] NAMES = {{"DT_0001", "인천"}, {"DT_0002", "평택"}, {"DT_0004", "제주"}, {"DT_0005", "부산"},
            {"DT_0007", "목포"}, {"DT_0016", "여수"}, {"DT_0018", "군산"}, {"DT_0020", "울산"}};

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        // The real KHOA API rejects a request without a valid ServiceKey; this stub never reads
        // that parameter.
        Map<String, String> q = WeatherServers.query(exchange);
        String code = q.getOrDefault("ObsCode", "");
        LocalDate date;
        try {
            date = LocalDate.parse(q.get("Date"), DATE);
            if (!code.matches("[A-Z]{2}_\\d{4}")) throw new IllegalArgumentException();
        } catch (RuntimeException e) {
            WeatherServers.reply(exchange, 200, "application/json", "{\"result\":{\"error\":\"invalid ObsCode or Date\"}}");
            return;
        }
        String name = code;
        for (String[] n : NAMES) if (n[0].equals(code)) name = n[1];

        StringBuilder data = new StringBuilder();
        long start = date.toEpochDay() * 1440;
        for (long m = start; m < start + 1440; m++) {
            double before = level(code, m - 1), now = level(code, m), after = level(code, m + 1);
            boolean high = now > before && now >= after, low = now < before && now <= after;
            if (!high && !low) continue;
            if (data.length() > 0) data.append(',');
            data.append(String.format(Locale.ROOT, "{\"tph_level\":\"%d\",\"tph_time\":\"%s %02d:%02d:00\",\"hl_code\":\"%s\"}",
                    Math.round(now), date, (m - start) / 60, (m - start) % 60, high ? "고조" : "저조"));
        }
        WeatherServers.reply(exchange, 200, "application/json", "{\"result\":{\"data\":[" + data
                + "],\"meta\":{\"obs_post_id\":\"" + code + "\",\"obs_post_name\":\"" + name + "\"}}}");
    }

    /** Water level in cm above the datum at a minute counted from 1970-01-01 00:00. */
    static double level(String code, long minute) {
        double lunar = 20 + 380 * WeatherServers.noise(code.hashCode(), 1);
        double solar = lunar * (0.3 + 0.2 * WeatherServers.noise(code.hashCode(), 2));
        double hours = minute / 60.0;
        return lunar + solar + 30
                + lunar * Math.cos(2 * Math.PI * (hours / 12.4206012 - WeatherServers.noise(code.hashCode(), 3)))
                + solar * Math.cos(2 * Math.PI * (hours / 12.0 - WeatherServers.noise(code.hashCode(), 4)));
    }
}
