// Stand-in for the app's own server (the API behind RequestManager): serves stubs/server/data on the local address the app's server_base_url names.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Task lists by category and page, theme info, categories, modules, banners, search hot words and
 * search, events, badge quests, votes, event e-mail, designer unsubscribe and remote config values, plus the preview and content files.
 * Answers are {"errorCode":0,"data":...}; relative file paths in task briefs, modules and banners
 * become URLs on the address the request came to. Votes, e-mails and unsubscribes are kept in
 * memory for the server's life.
 */
public final class ContentServer {
    private static final Gson GSON = new Gson();
    private final File data;
    private final HttpServer http;
    private final Map<String, Integer> votes = new HashMap<>();
    private final List<String[]> emails = new ArrayList<>();
    private final Set<String> unsubscribed = new HashSet<>();

    private ContentServer(URI base, File data) throws IOException {
        this.data = data;
        for (JsonElement vote : read("votes.json").getAsJsonArray()) {
            votes.put(vote.getAsJsonObject().get("type").getAsString(), vote.getAsJsonObject().get("count").getAsInt());
        }
        http = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts serving dataDir at base (e.g. http://127.0.0.1:8765/). */
    public static ContentServer start(URI base, File dataDir) throws IOException {
        return new ContentServer(base, dataDir);
    }

    public void stop() {
        http.stop(0);
    }

    private JsonElement read(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8));
    }

    private static Map<String, String> params(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) return map;
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> q = params("POST".equals(exchange.getRequestMethod())
                    ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                    : exchange.getRequestURI().getRawQuery());
            if (path.startsWith("/content/") || path.startsWith("/preview/")) {
                File file = new File(data, path.substring(1));
                if (!file.isFile() || path.contains("..")) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, path.endsWith(".png") ? "image/png" : "application/zip", Files.readAllBytes(file.toPath()));
                }
                return;
            }
            JsonElement answer = answer(path, q, "http://" + exchange.getRequestHeaders().getFirst("Host") + "/");
            JsonObject body = new JsonObject();
            body.addProperty("errorCode", answer == null ? 404 : 0);
            body.addProperty("errorMsg", answer == null ? "unknown " + path : "");
            body.add("data", answer);
            send(exchange, answer == null ? 404 : 200, "application/json", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized JsonElement answer(String path, Map<String, String> q, String base) throws IOException {
        switch (path) {
            case "/task/list": {
                // Pages count from 1; a page past the end is empty. A theme's key lists the theme's tasks.
                String category = q.getOrDefault("category", "");
                List<JsonObject> matching = new ArrayList<>();
                for (JsonElement e : read("tasks.json").getAsJsonArray()) {
                    JsonObject brief = e.getAsJsonObject();
                    // A task is also in the event lists named in its "lists", and in its theme's list; the ranking holds the ranked ones.
                    if (category.isEmpty() || category.equals(brief.get("category").getAsString())
                            || brief.has("lists") && brief.getAsJsonArray("lists").contains(new JsonPrimitive(category))
                            || brief.has("themeKey") && category.equals(brief.get("themeKey").getAsString())
                            || category.equals("ranking") && brief.has("rank")) matching.add(brief);
                }
                // The ranking lists the ranked pictures, first place first.
                if (category.equals("ranking")) matching.sort(Comparator.comparingInt(b -> b.get("rank").getAsInt()));
                long size = Long.parseLong(q.getOrDefault("pageSize", "20"));
                long from = Math.max(0, Long.parseLong(q.getOrDefault("page", "1")) - 1) * size;
                JsonArray page = new JsonArray();
                for (long i = from; i < Math.min(matching.size(), from + size); i++) {
                    JsonObject brief = matching.get((int) i);
                    for (String key : new String[]{"preview", "url"}) brief.addProperty(key, base + brief.get(key).getAsString());
                    page.add(brief);
                }
                JsonObject list = new JsonObject();
                list.add("fullList", page);
                list.addProperty("taskType", 0);
                return list;
            }
            case "/theme/info": {
                JsonElement theme = read("themes.json").getAsJsonObject().get(q.getOrDefault("themeKey", ""));
                if (theme == null) return null;
                JsonObject info = new JsonObject();
                info.add("theme", theme);
                return info;
            }
            case "/category/list":
                return read("categories.json");
            case "/event/list":
                // Events dated "today" start on the day asked; relative file paths become URLs.
                return JsonParser.parseString(GSON.toJson(read("events.json")).replace("\"today\"", "\"" + new SimpleDateFormat("yyyy/M/d").format(new Date()) + "\"")
                        .replace("\"preview/", "\"" + base + "preview/"));
            case "/event/email":
                emails.add(new String[]{q.get("eventId"), q.get("email")});
                return new JsonObject();
            case "/vote/stat": {
                JsonArray stats = new JsonArray();
                for (Map.Entry<String, Integer> vote : votes.entrySet()) {
                    JsonObject stat = new JsonObject();
                    stat.addProperty("type", vote.getKey());
                    stat.addProperty("count", vote.getValue());
                    stats.add(stat);
                }
                JsonObject list = new JsonObject();
                list.add("voteStatList", stats);
                return list;
            }
            case "/vote/update":
                votes.merge(q.get("type"), 1, Integer::sum);
                return new JsonObject();
            case "/module/list":
            case "/banner/list":
            case "/badge/list":
                // Relative file paths in modules, banners and badge quests become URLs too.
                return JsonParser.parseString(GSON.toJson(read(path.split("/")[1] + "s.json")).replace("\"preview/", "\"" + base + "preview/"));
            case "/search/hotwords":
                return read("hotwords.json");
            case "/remote_config":
                // What the Remote Config stand-in fetches: the values this server holds.
                return read("remote_config.json");
            case "/search": {
                // A task matches when a keyword is part of its name, title or one of its tags.
                String keywords = q.getOrDefault("keywords", "");
                JsonArray found = new JsonArray();
                for (JsonElement e : read("tasks.json").getAsJsonArray()) {
                    JsonObject brief = e.getAsJsonObject();
                    String text = (brief.get("name").getAsString() + " " + brief.get("title").getAsString() + " " + brief.get("tags")).toLowerCase();
                    for (String word : keywords.toLowerCase().split("\\s+")) {
                        if (word.isEmpty() || !text.contains(word)) continue;
                        for (String key : new String[]{"preview", "url"}) brief.addProperty(key, base + brief.get(key).getAsString());
                        found.add(brief);
                        break;
                    }
                }
                JsonObject result = new JsonObject();
                result.addProperty("keywords", keywords);
                result.add("searchList", found);
                result.add("recList", new JsonArray());
                return result;
            }
            case "/designer/unsubscribe":
                unsubscribed.add(q.get("duid") + "/" + q.get("designerId"));
                return new JsonObject();
            default:
                return null;
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
