package weatherservers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for KMA's short-term forecast API (apis.data.go.kr/1360000/VilageFcstInfoService_2.0):
 * getUltraSrtFcst (issued at HH30, the next six hours) and getVilageFcst (issued at 02, 05, ...,
 * 23 o'clock, hourly until the third day, with TMN at 0600 and TMX at 1500) answer in its XML for
 * the grid point nx, ny and the last issue at or before base_date/base_time, paged by numOfRows
 * and pageNo. The values come from a small model: temperature by season, grid row, day and hour;
 * sky, rain and wind per grid point and three-hour block.
 */
public class KmaForecastServer implements HttpHandler {
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyyMMdd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HHmm");

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        // Unlike the real service, which rejects a request without a registered serviceKey, this
        // stub never reads that parameter.
        Map<String, String> q = WeatherServers.query(exchange);
        String path = exchange.getRequestURI().getPath();
        int nx, ny, rows, page;
        LocalDateTime base;
        try {
            nx = Integer.parseInt(q.get("nx"));
            ny = Integer.parseInt(q.get("ny"));
            rows = Integer.parseInt(q.getOrDefault("numOfRows", "10"));
            page = Integer.parseInt(q.getOrDefault("pageNo", "1"));
            base = LocalDateTime.of(LocalDate.parse(q.get("base_date"), DATE), LocalTime.parse(q.get("base_time"), TIME));
        } catch (RuntimeException e) {
            WeatherServers.reply(exchange, 200, "text/xml", header("10", "INVALID_REQUEST_PARAMETER_ERROR") + "</response>");
            return;
        }
        LocalDateTime issue;
        List<String[]> items = new ArrayList<>();
        if (path.endsWith("/getUltraSrtFcst")) {
            issue = base.truncatedTo(ChronoUnit.HOURS).withMinute(30).minusHours(base.getMinute() < 30 ? 1 : 0);
            String[] categories = {"LGT", "PTY", "RN1", "SKY", "T1H", "REH", "VEC", "WSD"};
            for (String category : categories)
                for (int i = 1; i <= 6; i++) items.add(item(category, nx, ny, issue.truncatedTo(ChronoUnit.HOURS).plusHours(i)));
        } else if (path.endsWith("/getVilageFcst")) {
            int h = base.getHour();
            issue = h < 2 ? base.toLocalDate().minusDays(1).atTime(23, 0) : base.toLocalDate().atTime(h - (h - 2) % 3, 0);
            String[] categories = {"TMP", "VEC", "WSD", "SKY", "PTY", "POP", "PCP", "REH", "SNO"};
            for (LocalDateTime t = issue.plusHours(1); t.isBefore(issue.toLocalDate().plusDays(3).atStartOfDay()); t = t.plusHours(1)) {
                for (String category : categories) items.add(item(category, nx, ny, t));
                if (t.getHour() == 6) items.add(item("TMN", nx, ny, t));
                if (t.getHour() == 15) items.add(item("TMX", nx, ny, t));
            }
        } else {
            WeatherServers.reply(exchange, 404, "text/plain", "");
            return;
        }
        if (nx < 1 || nx > 149 || ny < 1 || ny > 253) {
            WeatherServers.reply(exchange, 200, "text/xml", header("03", "NO_DATA") + "</response>");
            return;
        }

        // The real API answers in JSON when dataType=JSON is asked; this stub ignores dataType and
        // always sends XML.
        StringBuilder xml = new StringBuilder(header("00", "NORMAL_SERVICE")).append("<body><dataType>XML</dataType><items>");
        for (int i = Math.max(0, (page - 1) * rows); i < Math.min(items.size(), page * rows); i++) {
            String[] it = items.get(i);
            xml.append("<item><baseDate>").append(issue.format(DATE)).append("</baseDate><baseTime>").append(issue.format(TIME))
                    .append("</baseTime><category>").append(it[0]).append("</category><fcstDate>").append(it[1])
                    .append("</fcstDate><fcstTime>").append(it[2]).append("</fcstTime><fcstValue>").append(it[3])
                    .append("</fcstValue><nx>").append(nx).append("</nx><ny>").append(ny).append("</ny></item>");
        }
        xml.append("</items><numOfRows>").append(rows).append("</numOfRows><pageNo>").append(page)
                .append("</pageNo><totalCount>").append(items.size()).append("</totalCount></body></response>");
        WeatherServers.reply(exchange, 200, "text/xml", xml.toString());
    }

    private static String header(String code, String message) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><response><header><resultCode>" + code
                + "</resultCode><resultMsg>" + message + "</resultMsg></header>";
    }

    /** Day mean temperature: season, grid row (north is colder) and a per-day swing of ±3 degrees. */
    static double dayMean(int nx, int ny, LocalDate day) {
        return 12.5 - 14.5 * Math.cos(2 * Math.PI * (day.getDayOfYear() - 15) / 365.25) - (ny - 100) * 0.04
                + (WeatherServers.noise(nx, ny, day.toEpochDay()) - 0.5) * 6;
    }

    /** {category, fcstDate, fcstTime, fcstValue} for one hour; the day's low is at 03, its high at 15. */
    static String[] item(String category, int nx, int ny, LocalDateTime t) {
        long day = t.toLocalDate().toEpochDay();
        int block = t.getHour() / 3;
        double mean = dayMean(nx, ny, t.toLocalDate());
        double temp = mean + 5.5 * Math.cos(2 * Math.PI * (t.getHour() - 15) / 24);
        double s = WeatherServers.noise(nx, ny, day, block, 1);
        int sky = s < 0.4 ? 1 : s < 0.7 ? 3 : 4;
        int pty = sky == 4 && WeatherServers.noise(nx, ny, day, block, 2) < 0.5 ? (temp < 0 ? 3 : temp < 2 ? 2 : 1) : 0;
        int rain = pty == 1 || pty == 2 ? 1 + (int) (WeatherServers.noise(nx, ny, day, t.getHour(), 3) * 5) : 0;
        double r = WeatherServers.noise(nx, ny, day, block, 4);
        String value;
        switch (category) {
            case "T1H": value = String.format(Locale.ROOT, "%.1f", temp); break;
            case "TMP": value = String.valueOf(Math.round(temp)); break;
            case "TMN": value = String.format(Locale.ROOT, "%.1f", mean - 5.5); break;
            case "TMX": value = String.format(Locale.ROOT, "%.1f", mean + 5.5); break;
            case "SKY": value = String.valueOf(sky); break;
            case "PTY": value = String.valueOf(pty); break;
            case "POP": value = String.valueOf(pty > 0 ? 60 + 10 * (int) (r * 4) : sky == 4 ? 30 + 10 * (int) (r * 3) : sky == 3 ? 20 : 10 * (int) (r * 2)); break;
            case "REH": value = String.valueOf(Math.min(100, 40 + (int) (r * 30) + (pty > 0 ? 30 : 0))); break;
            case "RN1": case "PCP": value = rain == 0 ? "강수없음" : rain + ".0mm"; break;
            case "SNO": value = pty == 3 ? "1.0cm" : "적설없음"; break;
            case "LGT": value = pty == 1 && r < 0.2 ? "1" : "0"; break;
            case "VEC": value = String.valueOf((int) (WeatherServers.noise(nx, ny, day, block, 5) * 360)); break;
            default: value = String.format(Locale.ROOT, "%.1f", 0.5 + WeatherServers.noise(nx, ny, day, block, 6) * 7); break; // WSD
        }
        return new String[] {category, t.format(DATE), t.format(TIME), value};
    }
}
