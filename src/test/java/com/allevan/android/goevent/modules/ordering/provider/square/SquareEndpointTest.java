/*
 * Runs SquareEndpoint against StubServer's Square handler. setUp clears that handler, sets the key
 * it accepts, adds three locations, three items, three modifier lists and one image, and then
 * builds an endpoint with the accepted key. json asserts a 200 status and parses the body.
 * assertPages reads a first page and converts it to its response type so the endpoint can request
 * the next page by cursor. It then checks the rows of both pages together and that the last page
 * has no cursor.
 */
package com.allevan.android.goevent.modules.ordering.provider.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.allevan.android.goevent.AppTest;
import com.allevan.android.goevent.modules.ordering.provider.square.model.SquareItemsResponse;
import com.allevan.android.goevent.modules.ordering.provider.square.model.SquareLocationsResponse;
import com.allevan.android.goevent.modules.ordering.provider.square.model.SquareModifiersResponse;
import com.allevan.android.goevent.modules.ordering.provider.square.model.SquareOrder;
import com.allevan.android.goevent.modules.ordering.provider.square.model.SquareResponse;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Response;

import org.junit.Before;
import org.junit.Test;

import java.util.Collections;

import stubserver.StubServer;

public class SquareEndpointTest extends AppTest {

    private SquareEndpoint endpoint;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.SQUARE.clear();
        StubServer.SQUARE.setKey("key");
        // Three of each makes every listing span two pages, two rows and then one.
        for (int i = 1; i <= 3; i++) {
            StubServer.SQUARE.addLocation("L" + i, "Bar " + i);
            StubServer.SQUARE.addItem("I" + i, "Beer " + i);
            StubServer.SQUARE.addModifierList("M" + i, "Size " + i);
        }
        StubServer.SQUARE.addImage("P1", "http://127.0.0.1/beer.png");
        endpoint = new SquareEndpoint(context(), "key");
    }

    private static JsonObject json(Response response) throws Exception {
        assertEquals(200, response.code());
        return JsonParser.parseString(response.body().string()).getAsJsonObject();
    }

    private void assertPages(Response first, Class<? extends SquareResponse> type, String rows, String ids) throws Exception {
        JsonObject page = json(first);
        // The typed response is what getCursorResponse reads the cursor from.
        SquareResponse response = new Gson().fromJson(page, type);
        JsonObject next = json(endpoint.getCursorResponse("T", response));
        // The raw JSON of both pages is joined and compared, so row order and fields must match
        // exactly.
        assertEquals(ids, page.get(rows) + "" + next.get(rows));
        assertNull(next.get("cursor"));
    }

    @Test
    public void readsEachListingAndItsNextPageByCursor() throws Exception {
        assertPages(endpoint.getLocationsResponse("T"), SquareLocationsResponse.class, "locations",
                "[{\"id\":\"L1\",\"name\":\"Bar 1\"},{\"id\":\"L2\",\"name\":\"Bar 2\"}][{\"id\":\"L3\",\"name\":\"Bar 3\"}]");
        assertPages(endpoint.getItemsResponse("T"), SquareItemsResponse.class, "objects",
                "[{\"type\":\"ITEM\",\"id\":\"I1\",\"item_data\":{\"name\":\"Beer 1\"}},{\"type\":\"ITEM\",\"id\":\"I2\",\"item_data\":{\"name\":\"Beer 2\"}}]"
                        + "[{\"type\":\"ITEM\",\"id\":\"I3\",\"item_data\":{\"name\":\"Beer 3\"}}]");
        assertPages(endpoint.getModifiersResponse("T"), SquareModifiersResponse.class, "objects",
                "[{\"type\":\"MODIFIER_LIST\",\"id\":\"M1\",\"modifier_list_data\":{\"name\":\"Size 1\"}},{\"type\":\"MODIFIER_LIST\",\"id\":\"M2\",\"modifier_list_data\":{\"name\":\"Size 2\"}}]"
                        + "[{\"type\":\"MODIFIER_LIST\",\"id\":\"M3\",\"modifier_list_data\":{\"name\":\"Size 3\"}}]");
        // Images come back in a single page that has no cursor field.
        assertEquals("{\"objects\":[{\"type\":\"IMAGE\",\"id\":\"P1\",\"image_data\":{\"url\":\"http://127.0.0.1/beer.png\"}}]}",
                json(endpoint.getImagesResponse("T")).toString());
    }

    @Test
    public void publishedOrderIsReadBackInTheVendorsTransactions() throws Exception {
        // One line item for I2 with quantity 3, given as a string.
        SquareOrder order = new SquareOrder(Collections.singletonList(new SquareOrder.LineItem("I2", "3")));
        json(endpoint.publishOrder(order, "L2", "T"));
        // The transactions listed for L2 contain the published line item, while L1 has none, so
        // orders stay with the location they were published to.
        JsonArray transactions = json(endpoint.getTransactionsListResponse("T", "L2", "{}")).getAsJsonArray("transactions");
        assertEquals(1, transactions.size());
        assertEquals("[{\"catalog_object_id\":\"I2\",\"quantity\":\"3\"}]",
                transactions.get(0).getAsJsonObject().get("line_items").toString());
        assertEquals(0, json(endpoint.getTransactionsListResponse("T", "L1", "{}")).getAsJsonArray("transactions").size());
        // The receipt url is the fixed preview prefix with the id appended.
        assertEquals("https://squareup.com/receipt/preview/X9", endpoint.getReceiptURL("X9"));
    }

    @Test
    public void requestSignedWithAWrongKeyIsRefused() throws Exception {
        // A wrong key is refused with 401 both for reading and for publishing.
        assertEquals(401, new SquareEndpoint(context(), "wrong").getLocationsResponse("T").code());
        assertEquals(401, new SquareEndpoint(context(), "wrong").publishOrder(
                new SquareOrder(Collections.emptyList()), "L1", "T").code());
        // The refused order leaves no transaction at L1.
        assertEquals(0, json(endpoint.getTransactionsListResponse("T", "L1", "{}")).getAsJsonArray("transactions").size());
    }
}
