// Local stand-in (stubs/): the Unsplash API, its images and Papago translation.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stands for the Unsplash API (Configure.GetUnsplashApiUrl(): /photos, /search/photos), the images
 * it links to (/images/<file>) and Papago NMT (Configure.GetPapagoUrl(): POST /v1/papago/n2mt).
 * Photos come from catalogue.json and images/, translations from papago-words.json.
 */
class UnsplashHandler implements HttpHandler {
    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = LocalServers.params(ex.getRequestURI().getRawQuery());
        if (path.startsWith("/images/")) {
            image(ex, path.substring(8));
        } else if (path.equals("/v1/papago/n2mt") && ex.getRequestMethod().equals("POST")) {
            papago(ex);
        } else if (!path.equals("/photos") && !path.equals("/search/photos")) {
            LocalServers.error(ex, 404, "Not found");
        } else if (q.get("client_id") == null) {
            LocalServers.error(ex, 401, "OAuth error: The access token is invalid");
        } else {
            try {
                photos(ex, path, q);
            } catch (NumberFormatException e) {
                LocalServers.error(ex, 400, "page and per_page must be numbers");
            }
        }
    }

    private void photos(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
        int perPage = Math.max(1, Integer.parseInt(q.getOrDefault("per_page", "10")));
        List<JSONObject> photos = ((JSONArray) LocalServers.data("catalogue.json")).toJavaList(JSONObject.class);
        if (path.equals("/photos")) {
            String order = q.getOrDefault("order_by", "latest");
            // The Unsplash API also accepts order_by=oldest, but here only popular and latest are
            // served and anything else gets a 400.
            if (order.equals("popular"))
                photos.sort(Comparator.comparing((JSONObject p) -> p.getIntValue("likes")).reversed());
            else if (order.equals("latest"))
                photos.sort(Comparator.comparing((JSONObject p) -> OffsetDateTime.parse(p.getString("created_at"))).reversed());
            else {
                LocalServers.error(ex, 400, "order_by is invalid");
                return;
            }
            LocalServers.json(ex, 200, page(ex, photos, page, perPage));
            return;
        }
        // Search: photos having any word of the query among their tags.
        List<String> words = Arrays.asList(q.getOrDefault("query", "").toLowerCase().split("\\s+"));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject p : photos)
            for (Object tag : p.getJSONArray("tags"))
                if (words.contains(tag.toString().toLowerCase())) {
                    found.add(p);
                    break;
                }
        JSONObject out = new JSONObject(true);
        out.put("total", found.size());
        out.put("total_pages", (found.size() + perPage - 1) / perPage);
        out.put("results", page(ex, found, page, perPage));
        LocalServers.json(ex, 200, out);
    }

    /** One page of photos as the API shows them: urls on this server, no tags. */
    private JSONArray page(HttpExchange ex, List<JSONObject> photos, int page, int perPage) {
        String images = "http://127.0.0.1:" + ex.getLocalAddress().getPort() + "/images/";
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * perPage; i < Math.min(photos.size(), page * perPage); i++) {
            JSONObject photo = new JSONObject(true);
            photo.putAll(photos.get(i));
            String file = (String) photo.remove("file");
            photo.remove("tags");
            JSONObject urls = new JSONObject(true);
            // Each size points to the same local file, and there are no raw or full entries,
            // unlike Unsplash.
            for (String size : new String[]{"regular", "small", "thumb"})
                urls.put(size, images + file);
            photo.put("urls", urls);
            out.add(photo);
        }
        return out;
    }

    private void image(HttpExchange ex, String name) throws IOException {
        File file = new File(LocalServers.dataDir(), "images/" + name);
        if (!name.matches("[\\w-][\\w.-]*") || !file.isFile())
            LocalServers.error(ex, 404, "Not found");
        else
            LocalServers.send(ex, 200, "image/png", Files.readAllBytes(file.toPath()));
    }

    /** Translates word by word; unknown words stay as they are. */
    private void papago(HttpExchange ex) throws IOException {
        // Only the form body is read; the Naver client ID and secret headers that Papago requires
        // are never checked.
        Map<String, String> form = LocalServers.params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JSONObject words = (JSONObject) LocalServers.data("papago-words.json");
        StringBuilder text = new StringBuilder();
        for (String word : form.getOrDefault("text", "").trim().split("\\s+"))
            text.append(text.length() > 0 ? " " : "").append(words.getOrDefault(word, word));
        JSONObject result = new JSONObject(true);
        result.put("srcLangType", form.getOrDefault("source", "ko"));
        result.put("tarLangType", form.getOrDefault("target", "en"));
        result.put("translatedText", text.toString());
        JSONObject message = new JSONObject(true);
        message.put("@type", "response");
        message.put("@service", "naverservice.nmt.proxy");
        message.put("@version", "1.0.0");
        message.put("result", result);
        JSONObject out = new JSONObject(true);
        out.put("message", message);
        LocalServers.json(ex, 200, out);
    }
}
