/*
 * Stand-in for Segment's hosts (its settings and upload routes, which SegmentMetricsProvider points
 * at the "goevent.server" setting), which can't be had here. It answers a project's settings
 * request with the Segment integration under the write key of the request, and records each event
 * of an uploaded batch as its type, then its name or traits.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public final class SegmentStub implements HttpHandler {

    private static final Pattern SETTINGS = Pattern.compile("/v1/projects/([^/]+)/settings");

    public final List<String> events = new CopyOnWriteArrayList<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher settings = SETTINGS.matcher(path);
        byte[] answer = new byte[0];
        int status = 200;
        if (settings.matches()) {
            JsonObject segment = new JsonObject();
            segment.addProperty("apiKey", settings.group(1));
            JsonObject integrations = new JsonObject();
            integrations.add("Segment.io", segment);
            JsonObject project = new JsonObject();
            project.add("integrations", integrations);
            answer = project.toString().getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/v1/import") && "POST".equals(exchange.getRequestMethod())) {
            InputStream body = exchange.getRequestBody();
            if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                body = new GZIPInputStream(body);
            }
            JsonObject batch = JsonParser.parseReader(new InputStreamReader(body, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement element : batch.getAsJsonArray("batch")) {
                JsonObject event = element.getAsJsonObject();
                String type = event.get("type").getAsString();
                JsonElement detail = event.has("event") ? event.get("event") : event.has("name") ? event.get("name") : event.get("traits");
                events.add(type + " " + (detail.isJsonPrimitive() ? detail.getAsString() : detail.toString()));
            }
        } else {
            status = 404;
        }
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }
}
