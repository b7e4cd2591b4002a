/*
 * Stand-in for the app's servers (the OTA file host, the alerts server, the ordering backend and
 * Segment's hosts), which can't be had here: one small HTTP server on this machine, at the address
 * of the "goevent.server" setting, serving each of their routes with its own handler.
 */
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;

public final class StubServer {

    private static HttpServer server;

    public static final OtaStub OTA = new OtaStub();
    public static final AlertsStub ALERTS = new AlertsStub();
    public static final SquareStub SQUARE = new SquareStub();
    public static final SegmentStub SEGMENT = new SegmentStub();

    private StubServer() {}

    /** Starts the server once, at the address of the "goevent.server" setting. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        URI address = URI.create(System.getProperty("goevent.server", "http://127.0.0.1:18089"));
        server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
        server.createContext("/sample-event/", OTA);
        server.createContext("/alerts/", ALERTS);
        server.createContext("/api/ordering/", SQUARE);
        server.createContext("/v1/", SEGMENT);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}
