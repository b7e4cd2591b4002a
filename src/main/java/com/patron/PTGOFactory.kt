package com.patron

import android.content.Context
import com.allevan.android.goevent.derivation.FeatureHelper
import com.allevan.android.goevent.goframework.util.SingletonHolder

/**
 * Builds the partner's screens for the features it supports. This project holds no partner
 * screen, so it supports no feature and builds none.
 */
class PTGOFactory private constructor(context: Context) {

    fun supportsType(feature: String): Boolean = false

    fun getPTGOFragment(feature: String, id: String?): FeatureHelper.FragmentIntent? = null

    companion object : SingletonHolder<PTGOFactory, Context>(::PTGOFactory)
}
