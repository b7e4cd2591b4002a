/*
 * Stand-in for the ordering backend (SquareEndpoint's host, a proxy of Square's v2 API), which
 * can't be had here. It keeps the locations, the catalog (items, modifier lists, images) that a
 * test or the start adds, and the orders posted to each location; it serves the listings in pages
 * by cursor, returns a location's orders to its transactions query, and refuses a request whose
 * Authorization signature does not check against the ordering key it was given.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class SquareStub implements HttpHandler {

    /** Rows in a page: few, so that a few rows already make a second page. */
    public static final int PAGE_SIZE = 2;

    private String key;
    private final JsonArray locations = new JsonArray();
    private final JsonArray catalog = new JsonArray();
    private final Map<String, JsonArray> orders = new HashMap<>();

    /** The ordering key that the app signs its requests with. */
    public synchronized void setKey(String hmacKey) {
        key = hmacKey;
    }

    public synchronized void addLocation(String id, String name) {
        JsonObject location = new JsonObject();
        location.addProperty("id", id);
        location.addProperty("name", name);
        locations.add(location);
    }

    public synchronized void addItem(String id, String name) {
        addCatalogObject("ITEM", id, "item_data", "name", name);
    }

    public synchronized void addModifierList(String id, String name) {
        addCatalogObject("MODIFIER_LIST", id, "modifier_list_data", "name", name);
    }

    public synchronized void addImage(String id, String url) {
        addCatalogObject("IMAGE", id, "image_data", "url", url);
    }

    /** Forgets every location, catalog object and order. */
    public synchronized void clear() {
        locations.asList().clear();
        catalog.asList().clear();
        orders.clear();
    }

    private void addCatalogObject(String type, String id, String dataName, String field, String value) {
        JsonObject data = new JsonObject();
        data.addProperty(field, value);
        JsonObject object = new JsonObject();
        object.addProperty("type", type);
        object.addProperty("id", id);
        object.add(dataName, data);
        catalog.add(object);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        if (!signed(exchange.getRequestHeaders().getFirst("Authorization"))) {
            reply(exchange, 401, "{\"errors\":[{\"code\":\"UNAUTHORIZED\"}]}");
            return;
        }
        String path = exchange.getRequestURI().getPath();
        String[] route = path.substring(path.indexOf("/v2/") + 4).split("/");
        Map<String, String> query = new HashMap<>();
        if (exchange.getRequestURI().getRawQuery() != null) {
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                String[] parameter = pair.split("=", 2);
                query.put(parameter[0], parameter.length > 1 ? parameter[1] : "");
            }
        }
        try {
            if (route.length == 1 && route[0].equals("locations")) {
                reply(exchange, 200, page(locations, query.get("cursor"), "locations"));
            } else if (route.length == 2 && route[0].equals("catalog") && route[1].equals("list")) {
                JsonArray objects = new JsonArray();
                for (int i = 0; i < catalog.size(); i++) {
                    if (catalog.get(i).getAsJsonObject().get("type").getAsString().equals(query.get("types"))) {
                        objects.add(catalog.get(i));
                    }
                }
                reply(exchange, 200, page(objects, query.get("cursor"), "objects"));
            } else if (route.length == 3 && route[0].equals("locations") && route[2].equals("orders")) {
                JsonObject order = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                order.addProperty("id", UUID.randomUUID().toString());
                order.addProperty("location_id", route[1]);
                orders.computeIfAbsent(route[1], location -> new JsonArray()).add(order);
                JsonObject response = new JsonObject();
                response.add("order", order);
                reply(exchange, 200, response.toString());
            } else if (route.length == 3 && route[0].equals("locations") && route[2].equals("transactions")) {
                JsonObject response = new JsonObject();
                response.add("transactions", orders.getOrDefault(route[1], new JsonArray()));
                reply(exchange, 200, response.toString());
            } else {
                reply(exchange, 404, "{\"errors\":[{\"code\":\"NOT_FOUND\"}]}");
            }
        } catch (NumberFormatException | JsonParseException | IllegalStateException e) {
            reply(exchange, 400, "{\"errors\":[{\"code\":\"BAD_REQUEST\"}]}");
        }
    }

    /** True when the value is a time, a colon and the hex HMAC-SHA256 of that time under the key. */
    private boolean signed(String authorization) {
        if (key == null || authorization == null || authorization.indexOf(':') < 0) {
            return false;
        }
        String time = authorization.substring(0, authorization.indexOf(':'));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String hmac = String.format("%064x", new BigInteger(1, mac.doFinal(time.getBytes(StandardCharsets.UTF_8))));
            return authorization.substring(time.length() + 1).equals(hmac);
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    /** The page of rows from the cursor (an index; none is the first page), with the next cursor when rows remain. */
    private static String page(JsonArray rows, String cursor, String name) {
        int start = cursor == null ? 0 : Integer.parseInt(cursor);
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(rows.size(), start + PAGE_SIZE); i++) {
            page.add(rows.get(i));
        }
        JsonObject response = new JsonObject();
        response.add(name, page);
        if (start + PAGE_SIZE < rows.size()) {
            response.addProperty("cursor", String.valueOf(start + PAGE_SIZE));
        }
        return response.toString();
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
