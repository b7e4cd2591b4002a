package com.allevan.android.goevent.goframework.ota;

import android.content.Context;
import android.content.SharedPreferences;

import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okio.BufferedSink;
import okio.Okio;

/**
 * One over-the-air update: reads the version file, and when it is newer than the version stored
 * under the task's key, downloads the zip (the file url is formatted with that version when it
 * holds a %d), lets the subclass install it and stores the new version.
 */
public abstract class GOAbstractUpdaterTask {

    public enum Result {
        DONE,
        UP_TO_DATE,
        FATAL_ERROR
    }

    protected final Context context;
    private final String versionUrl;
    private final String fileUrl;
    private final String versionKey;

    public GOAbstractUpdaterTask(Context context, String versionUrl, String fileUrl, String versionKey) {
        this.context = context;
        this.versionUrl = versionUrl;
        this.fileUrl = fileUrl;
        this.versionKey = versionKey;
    }

    /**
     * Sent with the OTA broadcast once this task is DONE.
     */
    public abstract String getOTAType();

    /**
     * Installs the downloaded zip.
     *
     * @return true when it's done, false otherwise.
     */
    protected abstract boolean install(ZipFile zip, int oldVersion, int newVersion) throws IOException;

    /**
     * Any failure to read the version, download or install ends FATAL_ERROR and keeps the stored
     * version.
     */
    public Result run() {
        final SharedPreferences preferences = new SecureSharedPreferences("goevent", context);
        final int oldVersion = preferences.getInt(versionKey, GOUpdateService.SCHEDULE_VERSION_NOT_SET);
        File file = null;
        try {
            final int newVersion = Integer.parseInt(get(versionUrl).body().string().trim());
            if (newVersion <= oldVersion) {
                return Result.UP_TO_DATE;
            }

            file = File.createTempFile("ota", ".zip", context.getCacheDir());
            try (ResponseBody body = get(String.format(Locale.US, fileUrl, newVersion)).body();
                 BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                sink.writeAll(body.source());
            }

            try (ZipFile zip = new ZipFile(file)) {
                if (!install(zip, oldVersion, newVersion)) {
                    return Result.FATAL_ERROR;
                }
            }
            preferences.edit().putInt(versionKey, newVersion).apply();
            return Result.DONE;
        } catch (IOException | NumberFormatException e) {
            return Result.FATAL_ERROR;
        } finally {
            if (file != null) {
                file.delete();
            }
        }
    }

    /**
     * Writes one entry of the zip to the given file.
     */
    protected static void extract(ZipFile zip, ZipEntry entry, File file) throws IOException {
        file.getParentFile().mkdirs();
        try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            sink.writeAll(Okio.source(zip.getInputStream(entry)));
        }
    }

    private static Response get(String url) throws IOException {
        final Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
        if (!response.isSuccessful()) {
            response.body().close();
            throw new IOException(url + ": " + response.code());
        }
        return response;
    }
}
