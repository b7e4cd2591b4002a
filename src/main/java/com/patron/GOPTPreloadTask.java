package com.patron;

import android.content.Context;

import com.allevan.android.goevent.goframework.ota.GOAbstractUpdaterTask;

import java.util.zip.ZipFile;

/**
 * The partner's preload task: runs over the images version and data zip. The project holds no
 * partner content, so it installs nothing of its own.
 */
public class GOPTPreloadTask extends GOAbstractUpdaterTask {

    public GOPTPreloadTask(Context context, String versionUrl, String fileUrl, String versionKey) {
        super(context, versionUrl, fileUrl, versionKey);
    }

    @Override
    public String getOTAType() {
        return "preload";
    }

    @Override
    protected boolean install(ZipFile zip, int oldVersion, int newVersion) {
        return true;
    }
}
