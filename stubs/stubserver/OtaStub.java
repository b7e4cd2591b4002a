/*
 * Stand-in for the OTA file host (GOWebServiceUtils.OTA_HOST): serves, under .../latest/, the
 * "version" file, "schedule.zip" and "data-v<version>.zip" of what was last published, and answers
 * every request with another status once told to fail.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class OtaStub implements HttpHandler {

    private int version = -1;
    private byte[] scheduleZip;
    private byte[] dataZip;
    private int failStatus;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    /**
     * Publishes a version whose schedule.zip holds scheduleDb as schedule_0.sqlite (the database
     * of the project's one language) and whose data zip holds the files of designDir (the design
     * images, named <name>.png).
     */
    public void publish(int version, File scheduleDb, File designDir) throws IOException {
        ByteArrayOutputStream schedule = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(schedule)) {
            add(zip, "schedule_0.sqlite", scheduleDb);
        }
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(data)) {
            for (File file : designDir.listFiles(File::isFile)) {
                add(zip, file.getName(), file);
            }
        }
        publish(version, schedule.toByteArray(), data.toByteArray());
    }

    /** Publishes a version with the given zip bytes as they are (a broken zip, say). */
    public synchronized void publish(int version, byte[] scheduleZip, byte[] dataZip) {
        this.version = version;
        this.scheduleZip = scheduleZip;
        this.dataZip = dataZip;
    }

    /** Answers every request with this status; 0 serves again. */
    public synchronized void failWith(int status) {
        failStatus = status;
    }

    /** The paths asked for, in order. */
    public List<String> getRequests() {
        return requests;
    }

    /** Forgets what was published, the failure and the requests. */
    public synchronized void reset() {
        version = -1;
        failStatus = 0;
        requests.clear();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        byte[] body = null;
        int status;
        synchronized (this) {
            if (version >= 0 && path.contains("/latest/")) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                if (name.equals("version")) {
                    body = String.valueOf(version).getBytes(StandardCharsets.UTF_8);
                } else if (name.equals("schedule.zip")) {
                    body = scheduleZip;
                } else if (name.equals("data-v" + version + ".zip")) {
                    body = dataZip;
                }
            }
            status = failStatus != 0 ? failStatus : body == null ? 404 : 200;
        }
        if (status != 200 || body.length == 0) {
            exchange.sendResponseHeaders(status, -1);
        } else {
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static void add(ZipOutputStream zip, String name, File file) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(Files.readAllBytes(file.toPath()));
        zip.closeEntry();
    }
}
