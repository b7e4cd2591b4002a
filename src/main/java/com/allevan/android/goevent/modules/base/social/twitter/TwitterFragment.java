/*
 * Shows a social list in the shared web-content screen, using a url read once from config key
 * "twitter_url" and cached in a field. It keeps the configured url and substitutes the city name
 * into it, rather than replacing the url outright. It does not retain its instance, so a recreated
 * fragment repeats the lookup.
 */
package com.allevan.android.goevent.modules.base.social.twitter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.manager.GOColorManager;
import com.allevan.android.goevent.goframework.manager.GOConfigManager;
import com.allevan.android.goevent.goframework.manager.GOTextManager;
import com.allevan.android.goevent.goframework.util.GOMultiCityUtils;
import com.allevan.android.goevent.goframework.web.WebContentFragment;
import com.allevan.downloadfestivalaustralia.R;

public class TwitterFragment extends WebContentFragment {

    /** Cached web url. **/
    @Nullable
    private String cachedWebUrl = null;

    /** {@inheritDoc} */
    @Nullable
    @Override
    protected String getWebUrl() {
        if (cachedWebUrl == null) {
            GOConfigManager configManager = GOConfigManager.from(getActivity().getApplicationContext());
            cachedWebUrl = configManager.getString("twitter_url");

            // Every "multicity" in the url is replaced. With a city value of 5, text 110905 is
            // read as the name, and ".../multicity/list" becomes ".../<name>/list".
            if (cachedWebUrl.contains("multicity")) {

                int selectedCityTextId = GOMultiCityUtils.getSelectedCityArray(getContext())[4];
                String selectedCityName = GOTextManager.from(getContext()).getString(110900 + selectedCityTextId);
                cachedWebUrl = cachedWebUrl.replace("multicity", selectedCityName);
            }
        }

        return cachedWebUrl;
    }

    /** {@inheritDoc} */
    @Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// The null check guards the lookups below in case the base class builds no view. No
		// loading or error texts are set here, only the error image and background.
		if (view != null) {
            WebView webView = view.findViewById(R.id.web_view);
            int backgroundColor = GOColorManager.from(getContext()).getColor("white");
            webView.setBackgroundColor(backgroundColor);

            StatefulView statefulView = view.findViewById(R.id.stateful_view);
            statefulView.setErrorImageResource("design_general_empty");
        }
		return view;
	}

    @Override
    public String getMetricsViewName() {
        return "/social/twitter/list";
    }
}
