package com.allevan.android.goevent.goframework.ota;

import android.content.Context;

import com.allevan.android.goevent.goframework.util.GOFileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks the design images of the zip into the temporary design folder, then moves them into the
 * design folder, where GOImageManager looks before the bundled ones.
 */
public class GOImagesUpdaterTask extends GOAbstractUpdaterTask {

    public GOImagesUpdaterTask(Context context, String versionUrl, String fileUrl, String versionKey) {
        super(context, versionUrl, fileUrl, versionKey);
    }

    @Override
    public String getOTAType() {
        return "images";
    }

    @Override
    protected boolean install(ZipFile zip, int oldVersion, int newVersion) throws IOException {
        final File temp = new File(GOFileUtils.getTempDesignPath(context));
        GOFileUtils.deleteHierarchy(temp);

        final Enumeration<? extends ZipEntry> entries = zip.entries();
        while (entries.hasMoreElements()) {
            final ZipEntry entry = entries.nextElement();
            if (!entry.isDirectory()) {
                extract(zip, entry, new File(temp, entry.getName()));
            }
        }
        return GOFileUtils.moveFiles(temp, new File(GOFileUtils.getDesignPath(context)));
    }
}
