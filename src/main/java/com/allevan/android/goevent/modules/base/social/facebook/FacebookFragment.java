/*
 * Shows a social page inside the shared web-content screen by giving the base fragment a web view
 * client, a url and a metrics view name. The url is read once from config key "facebook_url" and
 * kept in a field. A multicity placeholder url is swapped for a per-city url taken from the text
 * manager. The instance is retained across configuration changes, so the cached url survives them.
 * After the base view is built, onCreateView fills in the stateful view's loading and error texts
 * and paints the web view white.
 */
package com.allevan.android.goevent.modules.base.social.facebook;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.manager.GOColorManager;
import com.allevan.android.goevent.goframework.manager.GOConfigManager;
import com.allevan.android.goevent.goframework.manager.GOTextManager;
import com.allevan.android.goevent.goframework.util.GOMultiCityUtils;
import com.allevan.android.goevent.goframework.web.WebContentFragment;
import com.allevan.downloadfestivalaustralia.R;

public class FacebookFragment extends WebContentFragment {

    @Nullable
    private String cachedWebUrl;

    @Override
    protected WebViewClient getWebContentViewClient() {
        return new FacebookContentViewClient();
    }

    @Nullable
    @Override
    protected String getWebUrl() {
        // The lookup runs only on the first call, so later calls return the cached value even if
        // the selected city changes while this instance lives.
        if (cachedWebUrl == null) {
            GOConfigManager configManager = GOConfigManager.from(getActivity().getApplicationContext());
        cachedWebUrl = configManager.getString("facebook_url");
            if (cachedWebUrl.contains("http://facebook.com/allevan/multicity")) {
                // The url depends on the selected city: look it up in the texts.
                int selectedCity = GOMultiCityUtils.getSelectedCityArray(getContext())[4];
                GOTextManager manager = GOTextManager.from(getContext());
                // The city value offsets a fixed text id: a value of 3 reads text 110703, and that
                // text replaces the whole url rather than a part of it.
                cachedWebUrl = manager.getString(110700 + selectedCity);
            }
        }

        return cachedWebUrl;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Retaining the instance keeps cachedWebUrl across rotation instead of repeating the
        // config and text lookups.
        setRetainInstance(true);

        GOTextManager textManager = GOTextManager.from(getActivity().getApplicationContext());

        StatefulView statefulView = view.findViewById(R.id.stateful_view);

        statefulView.setLoadingText(textManager.getString(110));
        statefulView.setErrorTitle(textManager.getString(112));
        statefulView.setErrorSubtitle(textManager.getString(50702));
        statefulView.setErrorImageResource("design_general_empty");

        WebView webView = view.findViewById(R.id.web_view);
        int backgroundColor = GOColorManager.from(getContext()).getColor("white");
        webView.setBackgroundColor(backgroundColor);

        return view;
    }

    @Override
    public String getMetricsViewName() {
        return "/social/facebook/page";
    }

    /** Custom web view client. */
    protected class FacebookContentViewClient extends WebContentViewClient {

        protected FacebookContentViewClient() {
            super();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Facebook urls always load in the web view; others go to the default handling.
            return !url.contains("facebook.com") && super.shouldOverrideUrlLoading(view, url);
        }
    }
}
