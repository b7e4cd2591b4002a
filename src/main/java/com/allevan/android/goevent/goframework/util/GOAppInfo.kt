package com.allevan.android.goevent.goframework.util

import android.content.Context
import android.content.pm.PackageManager
import com.allevan.android.goevent.goframework.ota.GOUpdateService

/**
 * The names and versions of the installed app and of its data, as crash reports and support
 * mails show them.
 */
object GOAppInfo {

    /**
     * The installed version code, or defaultValue when the package can't be read.
     */
    @Suppress("DEPRECATION")
    fun getApplicationVersionCode(context: Context, defaultValue: Int): Int = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    } catch (e: PackageManager.NameNotFoundException) {
        defaultValue
    }

    fun getProjectName(context: Context): String =
        context.applicationInfo.loadLabel(context.packageManager).toString()

    fun getProjectVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    fun getProductVersionName(): String = Build.GOEVENT_VERSION

    fun getScheduleVersion(context: Context): String =
        GOUpdateService.getCurrentDatabaseVersion(context).toString()

    fun getImagesVersion(context: Context): String =
        GOUpdateService.getCurrentImagesVersion(context).toString()

    /**
     * The maps come with the schedule database, so they carry its version.
     */
    fun getMapVersion(context: Context): String = getScheduleVersion(context)

    /**
     * Schedule and images versions, ending in a separator: the support mail puts the user id
     * right after it.
     */
    fun getDataVersion(context: Context): String =
        "${getScheduleVersion(context)}.${getImagesVersion(context)} - "
}
