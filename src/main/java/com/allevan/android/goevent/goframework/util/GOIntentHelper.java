package com.allevan.android.goevent.goframework.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allevan.android.goevent.derivation.FeatureHelper;
import com.allevan.android.goevent.goframework.web.WebContentFragment;

public class GOIntentHelper {

    public static final String EXTRA_URL = "com.allevan.android.goevent.extra.URL";
    public static final String EXTRA_LINKS_SAME_PAGE = "com.allevan.android.goevent.extra.LINKS_SAME_PAGE";

    private GOIntentHelper() {}

    /**
     * An intent that opens the link in the app that handles it, such as the browser.
     */
    public static Intent getUrlIntent(Context pContext, String pUrl) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(pUrl));
    }

    /**
     * Shows the link inside the app. With pLinksSamePage, the links of that page also load in
     * place; otherwise they go through the web content link filter.
     */
    public static FeatureHelper.FragmentIntent getUrlFragmentIntent(Context pContext, String pUrl, boolean pLinksSamePage) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_URL, pUrl);
        bundle.putBoolean(EXTRA_LINKS_SAME_PAGE, pLinksSamePage);

        return new FeatureHelper.FragmentIntent(UrlWebContentFragment.class, bundle);
    }

    /**
     * Web content of the EXTRA_URL argument.
     */
    public static class UrlWebContentFragment extends WebContentFragment {

        @Override
        protected String getWebUrl() {
            return getArguments().getString(EXTRA_URL);
        }

        @Override
        protected WebViewClient getWebContentViewClient() {
            return getArguments().getBoolean(EXTRA_LINKS_SAME_PAGE) ? new SamePageViewClient() : super.getWebContentViewClient();
        }

        /**
         * Loads every link in place instead of filtering it.
         */
        private class SamePageViewClient extends WebContentViewClient {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        }
    }
}
