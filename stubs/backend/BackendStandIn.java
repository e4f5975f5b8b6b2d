/*
 * Stand-in for the app's JSON backend, which cannot be had here. It listens on 127.0.0.1 (port:
 * -Dbackend.port, 8089 by default) and serves the endpoints the app calls under /api/, in the
 * shapes its presenters read, from the content in stubs/backend/data.json; images and HLS
 * playlists come from stubs/backend/files under /files/. Activation is a licence server: it always
 * refuses.
 */

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

public class BackendStandIn {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Gson gson = new Gson();
    static Path dir;
    static JsonObject content;
    static final JsonArray logs = new JsonArray();
    static final Map<Integer, Integer> views = new HashMap<>();

    public static void main(String[] args) throws IOException {
        dir = Paths.get(System.getProperty("backend.dir", "stubs/backend"));
        content = gson.fromJson(Files.readString(dir.resolve("data.json")), JsonObject.class);
        int port = Integer.getInteger("backend.port", 8089);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", BackendStandIn::api);
        server.createContext("/files/", BackendStandIn::file);
        server.start();
        System.out.println("Backend stand-in on http://127.0.0.1:" + port + "/api/");
    }

    static void api(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring("/api/".length());
            Map<String, String> query = query(exchange);
            String files = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/";
            JsonObject data = new JsonObject();
            switch (path) {
                case "active-code":
                    JsonObject body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
                    error(exchange, 403, "Mã kích hoạt " + body.get("code").getAsString() + " không được chấp nhận cho thiết bị " + body.get("mac").getAsString() + ".");
                    return;
                case "types":
                    data.add("types", content.get("types"));
                    break;
                case "info":
                    JsonObject box = content.getAsJsonObject("box").deepCopy();
                    box.addProperty("ip", exchange.getRemoteAddress().getAddress().getHostAddress());
                    data.add("box", box);
                    data.add("mes", content.get("mes"));
                    break;
                case "version/pro":
                    if (content.get("app").isJsonNull()) {
                        data.add("app", JsonNull.INSTANCE);
                        break;
                    }
                    JsonObject app = content.getAsJsonObject("app").deepCopy();
                    app.addProperty("link", files + app.remove("file").getAsString());
                    data.add("app", app);
                    break;
                case "images":
                    JsonObject images = content.getAsJsonObject("images");
                    JsonObject out = new JsonObject();
                    out.addProperty("background", files + images.get("background").getAsString());
                    out.addProperty("logo", files + images.get("logo").getAsString());
                    JsonArray sliders = new JsonArray();
                    images.getAsJsonArray("sliders").forEach(s -> sliders.add(files + s.getAsString()));
                    out.add("sliders", sliders);
                    data.add("files", out);
                    break;
                case "weather":
                    JsonObject weather = content.getAsJsonObject("weather");
                    String ip = query.getOrDefault("ip", "");
                    send(exchange, 200, weather.has(ip) ? weather.get(ip) : weather.get("default"));
                    return;
                case "order-view/list":
                    JsonArray links = new JsonArray();
                    for (JsonElement element : content.getAsJsonArray("links")) {
                        JsonObject link = element.getAsJsonObject().deepCopy();
                        link.addProperty("link", files + link.remove("file").getAsString());
                        link.addProperty("viewed", views.getOrDefault(link.get("id").getAsInt(), 0));
                        links.add(link);
                    }
                    data.add("links", links);
                    break;
                case "categories":
                    data.add("categorites", ofType("categories", query.get("type")));
                    break;
                case "movies":
                    data.add("movies", movies(query, files));
                    break;
                case "chanels":
                    JsonArray channels = new JsonArray();
                    for (JsonElement element : content.getAsJsonArray("chanels")) {
                        JsonObject channel = new JsonObject();
                        channel.add("id", element.getAsJsonObject().get("id"));
                        channel.add("name", element.getAsJsonObject().get("name"));
                        channel.addProperty("link", files + element.getAsJsonObject().get("file").getAsString());
                        channels.add(channel);
                    }
                    data.add("chanels", channels);
                    break;
                case "broadcast":
                    JsonArray broadcasts = broadcasts(query.get("chanel_id"), query.get("day"), files);
                    if (broadcasts == null) {
                        error(exchange, 404, "Không có kênh " + query.get("chanel_id") + ".");
                        return;
                    }
                    data.add("broadcasts", broadcasts);
                    break;
                case "logs-chanel":
                    JsonObject log = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
                    log.addProperty("received_at", LocalDateTime.now().format(TIME));
                    synchronized (logs) {
                        logs.add(log);
                        System.out.println("log " + log);
                        send(exchange, 200, logs);
                    }
                    return;
                case "guide":
                    data.add("guides", ofType("guides", query.get("type")));
                    break;
                default:
                    if (path.startsWith("order-view/update-viewed/")) {
                        int id = Integer.parseInt(path.substring("order-view/update-viewed/".length()));
                        if (!hasLink(id)) {
                            error(exchange, 404, "Không có liên kết " + id + ".");
                            return;
                        }
                        synchronized (views) {
                            views.merge(id, 1, Integer::sum);
                            data.addProperty("id", id);
                            data.addProperty("viewed", views.get(id));
                        }
                        break;
                    }
                    error(exchange, 404, "Không có " + path + ".");
                    return;
            }
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            send(exchange, 200, answer);
        } catch (RuntimeException e) {
            error(exchange, 400, "Yêu cầu không hợp lệ: " + e.getMessage());
        }
    }

    /**
     * The movies of a category ("cate", every category when empty) whose names hold the keyword,
     * ignoring case, paged by page (from 1) and limit.
     */
    static JsonObject movies(Map<String, String> query, String files) {
        String cate = query.getOrDefault("cate", "");
        String keyword = query.getOrDefault("keyword", "").toLowerCase();
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int limit = Integer.parseInt(query.getOrDefault("limit", "150"));
        JsonArray found = new JsonArray();
        for (JsonElement element : content.getAsJsonArray("movies")) {
            JsonObject movie = element.getAsJsonObject();
            if ((cate.isEmpty() || movie.get("cate").getAsString().equals(cate))
                    && movie.get("name").getAsString().toLowerCase().contains(keyword)) found.add(movie);
        }
        JsonArray pageOfMovies = new JsonArray();
        for (int i = (page - 1) * limit; i >= 0 && i < found.size() && i < page * limit; i++) {
            JsonObject movie = found.get(i).getAsJsonObject().deepCopy();
            movie.addProperty("images", files + movie.remove("image").getAsString());
            for (JsonElement stream : movie.getAsJsonArray("streams")) {
                stream.getAsJsonObject().addProperty("link", files + stream.getAsJsonObject().remove("file").getAsString());
            }
            pageOfMovies.add(movie);
        }
        JsonObject movies = new JsonObject();
        movies.add("data", pageOfMovies);
        movies.addProperty("current_page", page);
        movies.addProperty("per_page", limit);
        movies.addProperty("total", found.size());
        return movies;
    }

    /**
     * A channel's programmes on a day ("yyyy-MM-dd"): its programme list repeated from midnight to
     * midnight, each with its own id, times and recording. Null for an unknown channel.
     */
    static JsonArray broadcasts(String channelId, String day, String files) {
        for (JsonElement element : content.getAsJsonArray("chanels")) {
            JsonObject channel = element.getAsJsonObject();
            if (!channel.get("id").getAsString().equals(channelId)) continue;
            LocalDateTime start = LocalDate.parse(day).atStartOfDay();
            LocalDateTime end = start.plusDays(1);
            JsonArray programs = channel.getAsJsonArray("programs");
            JsonArray broadcasts = new JsonArray();
            for (int i = 0; start.isBefore(end); i++) {
                JsonObject program = programs.get(i % programs.size()).getAsJsonObject();
                LocalDateTime next = start.plusMinutes(program.get("minutes").getAsInt());
                if (next.isAfter(end)) next = end;
                JsonObject broadcast = new JsonObject();
                broadcast.addProperty("id", channelId + "-" + day.replace("-", "") + "-" + (i + 1));
                broadcast.addProperty("program", program.get("program").getAsString());
                broadcast.addProperty("start_time", start.format(TIME));
                broadcast.addProperty("end_time", next.format(TIME));
                broadcast.addProperty("link", files + channel.get("catchup").getAsString() + "?start=" + start.format(DateTimeFormatter.ofPattern("yyyyMMddHHmm")));
                broadcasts.add(broadcast);
                start = next;
            }
            return broadcasts;
        }
        return null;
    }

    /** The entries of the content's list whose type is the one asked. */
    static JsonArray ofType(String list, String type) {
        JsonArray found = new JsonArray();
        for (JsonElement entry : content.getAsJsonArray(list)) {
            if (entry.getAsJsonObject().get("type").getAsString().equals(type)) found.add(entry);
        }
        return found;
    }

    static boolean hasLink(int id) {
        for (JsonElement link : content.getAsJsonArray("links")) {
            if (link.getAsJsonObject().get("id").getAsInt() == id) return true;
        }
        return false;
    }

    static void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        Path file = dir.resolve("files").resolve(name).normalize();
        if (!file.startsWith(dir.resolve("files")) || !Files.isRegularFile(file)) {
            error(exchange, 404, "Không có tệp " + name + ".");
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".m3u8") ? "application/vnd.apple.mpegurl"
                : name.endsWith(".ts") ? "video/mp2t" : "application/vnd.android.package-archive";
        byte[] bytes = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    static void error(HttpExchange exchange, int code, String message) throws IOException {
        JsonObject erros = new JsonObject();
        erros.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("erros", erros);
        send(exchange, code, answer);
    }

    static void send(HttpExchange exchange, int code, JsonElement body) throws IOException {
        byte[] bytes = gson.toJson(body == null ? JsonNull.INSTANCE : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + code);
    }
}
