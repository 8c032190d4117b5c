package weatherservers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the outside servers of the weather, fine-dust and tide jobs, which can't be had
 * here: one local HTTP server that answers, on one port, the paths of
 * KmaForecastServer (KMA's forecast API), AirKoreaServer (AirKorea's open API),
 * DustStationServer (the app's own fine-dust server) and KhoaTideServer (KHOA's tide API).
 * The app sends all of those requests to the host:port named by the system property
 * "weather.host", so -Dweather.host=127.0.0.1:8090 points them here.
 * Start: java -cp CLASSES weatherservers.WeatherServers [port]   (port 8090 unless given)
 */
public class WeatherServers {

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/1360000/VilageFcstInfoService_2.0/", new KmaForecastServer());
        server.createContext("/openapi/services/rest/", new AirKoreaServer());
        server.createContext("/getStationValue", new DustStationServer());
        server.createContext("/oceangrid/grid/api/tideObsPreTab/search.do", new KhoaTideServer());
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090).getAddress().getPort();
        System.out.println("weather, dust and tide stand-ins on port " + port + " (app: -Dweather.host=127.0.0.1:" + port + ")");
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) query.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    static void reply(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A number in [0, 1) that depends only on the keys (splitmix64 steps). */
    static double noise(long... keys) {
        long h = 0x9E3779B97F4A7C15L;
        for (long k : keys) {
            h = (h ^ k) * 0xBF58476D1CE4E5B9L;
            h = (h ^ (h >>> 31)) * 0x94D049BB133111EBL;
            h ^= h >>> 29;
        }
        return (h >>> 11) / (double) (1L << 53);
    }
}
