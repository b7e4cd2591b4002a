package com.allevan.android.goevent.goframework.facebook

import android.content.Context
import com.facebook.FacebookSdk

/**
 * Starts the Facebook SDK, which then logs the app's events until GOAccountManager.stopTrackingFb.
 */
object GOFacebook {

    fun initFacebook(context: Context) {
        FacebookSdk.sdkInitialize(context)
    }
}
