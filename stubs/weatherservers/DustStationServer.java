package weatherservers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Map;

/**
 * Stand-in for the app's own fine-dust server (getStationValue?lat=&lon=): seven plain-text lines
 * for the AirKoreaServer station nearest to the point and this hour's reading there: station
 * name, station address, measuring time (yyyy-MM-dd HH:mm), PM10, its grade (1-4), PM2.5, its
 * grade. A point that is not two numbers gets 400.
 */
public class DustStationServer implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = WeatherServers.query(exchange);
        double lat, lon;
        try {
            lat = Double.parseDouble(q.get("lat"));
            lon = Double.parseDouble(q.get("lon"));
        } catch (RuntimeException e) {
            WeatherServers.reply(exchange, 400, "text/plain", "");
            return;
        }
        String[] station = AirKoreaServer.nearest(AirKoreaServer.tmX(lat, lon), AirKoreaServer.tmY(lat)).get(0);
        LocalDateTime hour = LocalDateTime.now().truncatedTo(ChronoUnit.HOURS);
        int pm10 = AirKoreaServer.pm10(station, hour), pm25 = AirKoreaServer.pm25(station, hour);
        WeatherServers.reply(exchange, 200, "text/plain", station[3] + "\n" + station[4] + "\n" + hour.format(AirKoreaServer.DATA_TIME)
                + "\n" + pm10 + "\n" + AirKoreaServer.grade10(pm10) + "\n" + pm25 + "\n" + AirKoreaServer.grade25(pm25) + "\n");
    }
}
