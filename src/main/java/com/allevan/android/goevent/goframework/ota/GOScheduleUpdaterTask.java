package com.allevan.android.goevent.goframework.ota;

import android.content.Context;

import com.allevan.android.goevent.goframework.sqlite.GOSQLiteProvider;
import com.allevan.android.goevent.goframework.util.Build;
import com.allevan.android.goevent.goframework.util.GOFileUtils;
import com.allevan.android.goevent.goframework.util.GOWebServiceUtils;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Installs each language's schedule_<n>.sqlite of the zip as the new version's database, queues
 * the old version as deprecated, and has GOSQLiteProvider open the new one.
 */
public class GOScheduleUpdaterTask extends GOAbstractUpdaterTask {

    public GOScheduleUpdaterTask(Context context, String versionUrl, String fileUrl, String versionKey) {
        super(context, versionUrl, fileUrl, versionKey);
    }

    @Override
    public String getOTAType() {
        return "schedule";
    }

    @Override
    public Result run() {
        final Result result = super.run();
        // The new version is stored by now, so the provider opens its database.
        if (result == Result.DONE) {
            GOSQLiteProvider.getInstance(context).resetDatabase();
        }
        return result;
    }

    @Override
    protected boolean install(ZipFile zip, int oldVersion, int newVersion) throws IOException {
        boolean installed = false;
        final Enumeration<? extends ZipEntry> entries = zip.entries();
        while (entries.hasMoreElements()) {
            final ZipEntry entry = entries.nextElement();
            if (!entry.getName().matches(GOWebServiceUtils.OTA_FILE_SCHEDULE_SQLITE)) {
                continue;
            }
            final int language = Integer.parseInt(entry.getName().replaceAll("\\D", ""));
            final File temp = context.getDatabasePath(String.format(Locale.US, Build.TEMP_DATABASE_TEMPLATE, language, newVersion));
            extract(zip, entry, temp);
            if (!GOFileUtils.renameFile(temp, context.getDatabasePath(Build.getDatabaseName(language, newVersion)))) {
                return false;
            }
            installed = true;
        }

        if (installed) {
            GOSQLiteProvider.getInstance(context).addDeprecatedDatabase(oldVersion);
        }
        return installed;
    }
}
