/*
 * Makes blocking HTTP calls to a backend that proxies Square ordering data: catalog items, images,
 * modifier lists, locations, follow-up pages, order publishing and transaction lists. Every
 * request URL starts as a template with server and token placeholders. buildUrl fills these,
 * choosing the production or preprod base by build mode. Each request carries an Authorization
 * header computed from the context and the HMAC ordering key. Every network call runs
 * synchronously on the caller's thread through a new OkHttpClient, returns the raw Response for
 * the caller to parse and throws IOException on network failure.
 */
package com.allevan.android.goevent.modules.ordering.provider.square

import android.content.Context
import com.google.gson.Gson
import com.allevan.android.goevent.goframework.util.Build
import com.allevan.android.goevent.goframework.util.GOWebServiceUtils
import com.allevan.android.goevent.goframework.util.Signature
import com.allevan.android.goevent.modules.ordering.provider.square.model.SquareItemsResponse
import com.allevan.android.goevent.modules.ordering.provider.square.model.SquareLocationsResponse
import com.allevan.android.goevent.modules.ordering.provider.square.model.SquareModifiersResponse
import com.allevan.android.goevent.modules.ordering.provider.square.model.SquareOrder
import com.allevan.android.goevent.modules.ordering.provider.square.model.SquareResponse
import com.squareup.okhttp.MediaType
import com.squareup.okhttp.OkHttpClient
import com.squareup.okhttp.Request
import com.squareup.okhttp.RequestBody
import com.squareup.okhttp.Response
import java.io.IOException

class SquareEndpoint(private val context: Context, private val hmacOrderingKey: String) {

    /**
     * buildUrl takes the token first, so the arguments are swapped relative to this method's own
     * order. The signature header is computed fresh for each request.
     */
    private fun buildGetRequest(url: String, token: String): Request {
        val urlString = buildUrl(token, url)

        return Request.Builder()
                .addHeader("Authorization", Signature.authenticationKey(context, hmacOrderingKey))
                .addHeader("Accept", "application/json")
                .url(urlString)
                .build()
    }

    /**
     * The url is used exactly as given, so callers must resolve the placeholders with buildUrl
     * first, as getTransactionsListResponse and publishOrder do.
     */
    private fun buildPostRequest(url: String, json: String): Request {
        val JSON = MediaType.parse("application/json; charset=utf-8")
        val body = RequestBody.create(JSON, json)

        return Request.Builder()
                .addHeader("Authorization", Signature.authenticationKey(context, hmacOrderingKey))
                .addHeader("Accept", "application/json")
                .url(url)
                .post(body)
                .build()
    }

    /**
     * The token and server placeholders are replaced as plain text, for example a template ending
     * in "&TOKEN/v2/locations" with token "abc" becomes one ending in "abc/v2/locations". The
     * server prefix is swapped only when the template begins exactly with the placeholder prefix.
     */
    private fun buildUrl(token: String, url: String) = if (Build.isServerProductionMode()) {
        url.replace("&TOKEN", token).replace("https://&SERVER/", GOWebServiceUtils.server("https://custom-backend.example/"))
    } else {
        url.replace("&TOKEN", token).replace("https://&SERVER/", GOWebServiceUtils.server("https://preprod-custom-backend.example/"))
    }

    @Throws(IOException::class)
    fun getCursorResponse(token: String, response: SquareResponse): Response {
        // The concrete type of the previous page's response chooses which listing to continue, and
        // its cursor is appended as the cursor query value. For example, an items response asks
        // for the next ITEM page.
        val path = if (response is SquareLocationsResponse) {
            "https://&SERVER/api/ordering/sample-event-2020/square/&TOKEN/v2/locations?cursor=" + response.cursor
        } else if (response is SquareItemsResponse) {
            "https://&SERVER/api/ordering/sample-event-2020/square/&TOKEN/v2/catalog/list?types=ITEM&cursor=" + response.cursor
        } else if (response is SquareModifiersResponse) {
            "https://&SERVER/api/ordering/sample-event-2020/square/&TOKEN/v2/catalog/list?types=MODIFIER_LIST&cursor=" + response.cursor
        } else ""

        val request = buildGetRequest(path, token)

        // execute() blocks until the server answers, and the returned Response, including its
        // body, is handed to the caller.
        return OkHttpClient().newCall(request).execute()
    }

    @Throws(IOException::class)
    fun getImagesResponse(token: String): Response {
        // No cursor is sent, so this returns the first page of image catalog objects.
        val request = buildGetRequest("https://&SERVER/api/ordering/sample-event-2020/square/&TOKEN/v2/catalog/list?types=IMAGE", token)

        return OkHttpClient().newCall(request).execute()
    }

    @Throws(IOException::class)
    fun getItemsResponse(token: String): Response {
        // Returns the first ITEM page, and the parsed result can be passed to getCursorResponse to
        // fetch the next one.
        val request = buildGetRequest("https://&SERVER/api/ordering/sample-event-2020/square/&TOKEN/v2/catalog/list?types=ITEM", token)

        return OkHttpClient().newCall(request).execute()
    }

    @Throws(IOException::class)
    fun getLocationsResponse(token: String): Response {
        // Returns the first page of locations, and further pages go through getCursorResponse with
        // the parsed result.
        val request = buildGetRequest("https://&SERVER/api/ordering/sample-event-2020/square/&TOKEN/v2/locations", token)

        return OkHttpClient().newCall(request).execute()
    }

    @Throws(IOException::class)
    fun getModifiersResponse(token: String): Response {
        // Returns the first MODIFIER_LIST page, and later pages come from getCursorResponse.
        val request = buildGetRequest("https://&SERVER/api/ordering/sample-event-2020/square/&TOKEN/v2/catalog/list?types=MODIFIER_LIST", token)

        return OkHttpClient().newCall(request).execute()
    }

    /**
     * Only builds the receipt preview address from the tender id. It sends no request and needs no
     * token or signature.
     */
    fun getReceiptURL(tenderId: String): String {
        return "https://squareup.com/receipt/preview/$tenderId"
    }

    @Throws(IOException::class)
    fun getTransactionsListResponse(token: String, vendorId: String, transactionBody: String): Response {
        val path = "https://&SERVER/api/ordering/sample-event-2020/square/&TOKEN/v2/locations"
        // vendorId is appended after placeholder replacement, so vendor "L1" gives the resolved
        // locations URL followed by "/L1/transactions".
        val url = this.buildUrl(token, path) + "/" + vendorId + "/transactions"

        // transactionBody is posted unchanged as the JSON body.
        val request = buildPostRequest(url, transactionBody)

        return OkHttpClient().newCall(request).execute()
    }

    @Throws(IOException::class)
    fun publishOrder(squareOrder: SquareOrder, vendorId: Any, token: String): Response {
        val path = "https://&SERVER/api/ordering/sample-event-2020/square/&TOKEN/v2/locations"

        val url = this.buildUrl(token, path) + "/" + vendorId + "/orders"
        // Gson serializes the SquareOrder's fields by reflection into the JSON request body.
        val json = Gson().toJson(squareOrder)
        val request = buildPostRequest(url, json)

        return OkHttpClient().newCall(request).execute()
    }

    companion object
}
