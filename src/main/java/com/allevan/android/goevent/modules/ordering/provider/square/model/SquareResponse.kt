package com.allevan.android.goevent.modules.ordering.provider.square.model

import com.google.gson.annotations.SerializedName

/**
 * A page of one listing of the ordering backend; the cursor asks for the next page and is null on
 * the last one.
 */
open class SquareResponse {
    @SerializedName("cursor")
    var cursor: String? = null
}
