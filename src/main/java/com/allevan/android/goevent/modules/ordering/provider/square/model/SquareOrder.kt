package com.allevan.android.goevent.modules.ordering.provider.square.model

import com.google.gson.annotations.SerializedName

/**
 * An order posted to one vendor; Gson writes the serialized names as the JSON keys of the body.
 */
class SquareOrder(@SerializedName("line_items") val lineItems: List<LineItem>) {

    /**
     * One catalog item of the order, with its quantity written as a string.
     */
    class LineItem(@SerializedName("catalog_object_id") val catalogObjectId: String,
                   @SerializedName("quantity") val quantity: String)
}
