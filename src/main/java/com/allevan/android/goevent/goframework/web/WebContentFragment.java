package com.allevan.android.goevent.goframework.web;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.GOFragment;
import com.allevan.android.goevent.goframework.manager.GOTextManager;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteProvider;
import com.allevan.android.goevent.goframework.util.GOHtmlContentWebClient;
import com.allevan.downloadfestivalaustralia.R;

/**
 * Shows a web page in a web view: the url that a subclass gives through getWebUrl(), or else the
 * HTML content whose id is the EXTRA_ID argument, read from the schedule database. The stateful
 * view around the web view shows the loading text while the page loads and the error when it
 * fails.
 */
public class WebContentFragment extends GOFragment {

    private static final String EXTRA_ID = "com.allevan.android.goevent.extra.ID";

    private StatefulView statefulView;

    /**
     * @return the client of the web view; by default the link filter of {@link WebContentViewClient}.
     */
    protected WebViewClient getWebContentViewClient() {
        return new WebContentViewClient();
    }

    /**
     * @return the url to load, or null to show the HTML content of the EXTRA_ID argument.
     */
    @Nullable
    protected String getWebUrl() {
        return null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.web_content, container, false);

        GOTextManager textManager = GOTextManager.from(getContext());
        statefulView = view.findViewById(R.id.stateful_view);
        statefulView.setLoadingText(textManager.getString(110));
        statefulView.setErrorTitle(textManager.getString(112));
        statefulView.setErrorSubtitle(textManager.getString(50702));
        statefulView.setErrorImageResource("design_general_empty");
        statefulView.setState(StatefulView.State.LOADING);

        WebView webView = view.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(getWebContentViewClient());

        String webUrl = getWebUrl();
        if (webUrl != null) {
            webView.loadUrl(webUrl);
        } else {
            String content = getHtmlContent(getArguments().getInt(EXTRA_ID));
            if (content == null) {
                statefulView.setState(StatefulView.State.ERROR);
            } else {
                webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
            }
        }
        return view;
    }

    /**
     * @return the content of that id in the Htmls table, null when there is none.
     */
    @Nullable
    private String getHtmlContent(int id) {
        String content = null;
        Cursor cursor = GOSQLiteProvider.getInstance(getContext()).getDatabase()
                .rawQuery("SELECT content FROM Htmls WHERE id = ?", new String[]{String.valueOf(id)});
        if (cursor.moveToFirst()) {
            content = cursor.getString(0);
        }
        cursor.close();
        return content;
    }

    /**
     * The link filter of {@link GOHtmlContentWebClient}, which also switches the stateful view:
     * loading while a page loads, then the page, or the error when the page fails.
     */
    protected class WebContentViewClient extends GOHtmlContentWebClient {

        private boolean failed;

        protected WebContentViewClient() {
            super();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            failed = false;
            statefulView.setState(StatefulView.State.LOADING);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (!failed) {
                statefulView.setState(StatefulView.State.CONTENT);
            }
        }

        /** Called for errors of the main page only. */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            failed = true;
            statefulView.setState(StatefulView.State.ERROR);
        }
    }
}
