package com.allevan.android.goevent.modules.base.social.instagram;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.allevan.android.goevent.derivation.Config_Android;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.manager.GOColorManager;
import com.allevan.android.goevent.goframework.manager.GOConfigManager;
import com.allevan.android.goevent.goframework.manager.GOTextManager;
import com.allevan.android.goevent.goframework.util.GOMultiCityUtils;
import com.allevan.android.goevent.goframework.web.WebContentFragment;
import com.allevan.downloadfestivalaustralia.R;

import java.net.URISyntaxException;

public class InstagramFragment extends WebContentFragment {

    /** Tag. */
    private static final String TAG = Config_Android.Features.Instagram.class.getSimpleName();

    @Nullable
    private String cachedWebUrl;

    @Override
    protected WebViewClient getWebContentViewClient() {
        return new InstagramContentViewClient();
    }

    @Nullable
    @Override
    protected String getWebUrl() {
        // The url is computed only on first use, so a later city change is not picked up by this
        // instance. A city value of 2 reads text 110802, which replaces the whole url.
        if (cachedWebUrl == null) {
            GOConfigManager configManager = GOConfigManager.from(getActivity().getApplicationContext());
            cachedWebUrl = configManager.getString("instagram_url");
            if (cachedWebUrl.contains("http://instagram.com/allevan/multicity")) {
                // The url depends on the selected city: look it up in the texts.
                int selectedCity = GOMultiCityUtils.getSelectedCityArray(getContext())[4];
                GOTextManager manager = GOTextManager.from(getContext());
                cachedWebUrl = manager.getString(110800 + selectedCity);
            }
        }

        return cachedWebUrl;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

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
        return "/social/instagram/page";
    }

    /** Custom web view client. */
    protected class InstagramContentViewClient extends WebContentViewClient {

        protected InstagramContentViewClient() {
            super();
        }

        /** {@inheritDoc} */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Hosts outside these two fall back to the base client. For matching hosts, the method
            // returns false and the load stays in the web view, unless an intent link resolves
            // below.
            if (!(url.contains("instagram.com") || url.contains("statigr.am"))) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            if (url.startsWith("intent://")) {
                try {
                    Context context = view.getContext();
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    if (intent != null) {
                        // Restrict the web intent to browsable activities of any app.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);

                        // Loading stops before resolution, so an intent link with no matching
                        // activity is stopped yet still reported as not handled.
                        view.stopLoading();

                        PackageManager packageManager = context.getPackageManager();
                        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT,
                        // which are the ones startActivity can launch. Starting only when one
                        // resolves avoids launching an intent that nothing handles.
                        ResolveInfo info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        if (info != null) {
                            context.startActivity(intent);
                            return true;
                        }
                    }
                } catch (URISyntaxException e) {
                    // Malformed intent url: it is not overridden.
                }
			}

			return false;
        }
    }
}
