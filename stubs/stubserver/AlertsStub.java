/*
 * Stand-in for the alerts server's push registration (alerts/android/register.php): it records each
 * registration form (token, lang) in the order received, or answers 500 while told to fail.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AlertsStub implements HttpHandler {

    public final List<Map<String, String>> registrations = new CopyOnWriteArrayList<>();
    public volatile boolean failing;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status;
        try (InputStream body = exchange.getRequestBody()) {
            String form = new String(body.readAllBytes(), StandardCharsets.UTF_8);
            if (!exchange.getRequestURI().getPath().endsWith("/alerts/android/register.php")
                    || !"POST".equals(exchange.getRequestMethod())) {
                status = 404;
            } else if (failing) {
                status = 500;
            } else {
                registrations.add(parse(form));
                status = 200;
            }
        }
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }
}
