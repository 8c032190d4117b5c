/*
 * Serves an events list and event inserts over HTTP from calendars held in memory.
 */
package calendarserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Google Calendar API v3 server (www.googleapis.com), which can't be had here.
 * It holds events per calendar and answers, in the API's JSON format:
 *   GET  /calendar/v3/calendars/{calendarId}/events[?pageToken=&maxResults=]  the events list, a page
 *        at a time (250, or the page size given at start, unless maxResults says otherwise), with
 *        nextPageToken while more follow;
 *   POST /calendar/v3/calendars/{calendarId}/events  inserts the event in the body and returns it.
 * Requests need an "Authorization: Bearer ..." header, as the real API does.
 * The app's import (GoogleCalendarSyncDialog) sends its requests to the root URL named by the
 * system property "calendar.root_url", so -Dcalendar.root_url=http://127.0.0.1:8091/ points it here.
 * Start: java -cp CLASSES calendarserver.CalendarServer [port [events.json]]   (port 8091 unless
 * given; events.json, an array of events or an events list, is loaded into "primary").
 */
public class CalendarServer implements HttpHandler {
    static final String PREFIX = "/calendar/v3/calendars/";
    static final int DEFAULT_PAGE = 250;
    static final int MAX_PAGE = 2500;

    private final Map<String, List<JsonObject>> calendars = new HashMap<>();
    private int nextId = 1;
    private int pageSize = DEFAULT_PAGE;
    private HttpServer server;

    public static CalendarServer start(int port) throws IOException {
        return start(port, DEFAULT_PAGE);
    }

    /** As the real server may, answers pages of at most pageSize events when no maxResults is asked. */
    public static CalendarServer start(int port, int pageSize) throws IOException {
        CalendarServer calendarServer = new CalendarServer();
        calendarServer.pageSize = pageSize;
        calendarServer.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        calendarServer.server.createContext(PREFIX, calendarServer);
        calendarServer.server.start();
        return calendarServer;
    }

    public void stop() {
        server.stop(0);
    }

    /** The root URL to hand the Calendar client, e.g. "http://127.0.0.1:8091/". */
    public String rootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Stores an event (the API's Event JSON) in a calendar and returns it as stored. */
    public synchronized JsonObject insert(String calendarId, JsonObject event) {
        // Any body is stored as given; the Google Calendar API rejects an inserted event without
        // start and end.
        JsonObject stored = event.deepCopy();
        if (!stored.has("id")) stored.addProperty("id", "ev" + (nextId++));
        stored.addProperty("kind", "calendar#event");
        if (!stored.has("status")) stored.addProperty("status", "confirmed");
        if (!stored.has("reminders")) {
            JsonObject reminders = new JsonObject();
            reminders.addProperty("useDefault", true);
            stored.add("reminders", reminders);
        }
        calendars.computeIfAbsent(calendarId, k -> new ArrayList<>()).add(stored);
        return stored;
    }

    public static void main(String[] args) throws IOException {
        CalendarServer calendarServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 8091);
        if (args.length > 1) {
            try (Reader in = Files.newBufferedReader(Paths.get(args[1]), StandardCharsets.UTF_8)) {
                JsonElement json = JsonParser.parseReader(in);
                JsonArray items = json.isJsonArray() ? json.getAsJsonArray() : json.getAsJsonObject().getAsJsonArray("items");
                for (JsonElement item : items) calendarServer.insert("primary", item.getAsJsonObject());
            }
        }
        System.out.println("calendar stand-in at " + calendarServer.rootUrl() + " (app: -Dcalendar.root_url=" + calendarServer.rootUrl() + ")");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String rest = path.substring(PREFIX.length());
            int slash = rest.indexOf('/');
            if (slash <= 0 || !rest.substring(slash).equals("/events")) {
                error(exchange, 404, "Not Found");
                return;
            }
            String calendarId = URLDecoder.decode(rest.substring(0, slash), StandardCharsets.UTF_8);
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            // Any non-empty bearer token is accepted here, while the real API checks the token and
            // answers 401 for an invalid one.
            if (auth == null || !auth.startsWith("Bearer ") || auth.length() == "Bearer ".length()) {
                error(exchange, 401, "Login Required");
                return;
            }
            if (exchange.getRequestMethod().equals("GET")) {
                list(exchange, calendarId);
            } else if (exchange.getRequestMethod().equals("POST")) {
                JsonObject event;
                try (Reader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                    event = JsonParser.parseReader(in).getAsJsonObject();
                } catch (RuntimeException e) {
                    error(exchange, 400, "Parse Error");
                    return;
                }
                reply(exchange, 200, insert(calendarId, event));
            } else {
                error(exchange, 405, "Method Not Allowed");
            }
        } finally {
            exchange.close();
        }
    }

    private void list(HttpExchange exchange, String calendarId) throws IOException {
        Map<String, String> query = query(exchange);
        int offset = 0;
        int pageSize = this.pageSize;
        try {
            // pageToken is read as a plain event offset, whereas the real API's page tokens are
            // opaque strings it issues.
            if (query.containsKey("pageToken")) offset = Integer.parseInt(query.get("pageToken"));
            if (query.containsKey("maxResults")) pageSize = Math.min(Integer.parseInt(query.get("maxResults")), MAX_PAGE);
        } catch (NumberFormatException e) {
            error(exchange, 400, "Invalid Value");
            return;
        }
        JsonObject page = new JsonObject();
        synchronized (this) {
            List<JsonObject> events = calendars.get(calendarId);
            if (events == null && !calendarId.equals("primary")) {
                error(exchange, 404, "Not Found");
                return;
            }
            if (events == null) events = new ArrayList<>();
            if (offset < 0 || offset > events.size() || pageSize < 1) {
                error(exchange, 400, "Invalid Value");
                return;
            }
            // accessRole, summary and defaultReminders are fixed here (owner, the calendar id, one
            // popup at 10 minutes), while the real API answers with the caller's role, the
            // calendar's own title and its configured reminders.
            page.addProperty("kind", "calendar#events");
            page.addProperty("summary", calendarId);
            page.addProperty("accessRole", "owner");
            JsonArray defaultReminders = new JsonArray();
            JsonObject popup = new JsonObject();
            popup.addProperty("method", "popup");
            popup.addProperty("minutes", 10);
            defaultReminders.add(popup);
            page.add("defaultReminders", defaultReminders);
            int end = Math.min(offset + pageSize, events.size());
            if (end < events.size()) page.addProperty("nextPageToken", String.valueOf(end));
            JsonArray items = new JsonArray();
            for (JsonObject event : events.subList(offset, end)) items.add(event.deepCopy());
            page.add("items", items);
        }
        reply(exchange, 200, page);
    }

    private static Map<String, String> query(HttpExchange exchange) {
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

    private static void error(HttpExchange exchange, int code, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        reply(exchange, code, body);
    }

    private static void reply(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
