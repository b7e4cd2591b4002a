/*
 * Checks the content uri builders of two contracts for ids -1, 0 and 1. The helper joins the three
 * results with spaces, so a refused id shows as "null", and strips the shared authority prefix to
 * keep the expectations short.
 */
package com.allevan.android.goevent.goframework.provider;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.allevan.android.goevent.AppTest;

import org.junit.Test;

import java.util.function.LongFunction;

public class ContractsTest extends AppTest {

    /** The uris of ids -1, 0 and 1, after the authorities' common start. */
    private static String uris(LongFunction<Uri> builder) {
        return (builder.apply(-1) + " " + builder.apply(0) + " " + builder.apply(1))
                .replace("content://com.allevan.downloadfestivalaustralia.", "");
    }

    @Test
    public void buildersRefuseNegativeIdsAndUserDataAlsoZero() {
        // The Rss builder refuses only the negative id, while the user data builder also refuses
        // 0.
        assertEquals("null feed/rss/0 feed/rss/1", uris(FeedContract.Rss::buildRssUri));
        assertEquals("null null userdata/recommendationsfroms/1",
                uris(UserDataContract.RecommendationsFroms::buildRecommendationsUri));
    }
}
