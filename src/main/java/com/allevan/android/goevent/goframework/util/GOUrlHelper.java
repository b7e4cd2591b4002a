package com.allevan.android.goevent.goframework.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens external links in the app that handles them.
 */
public class GOUrlHelper {

    /**
     * The intent that opens the ticket shop's link; the caller starts it.
     */
    public Intent openTicketUrl(Context pContext, String pUrl) {
        return GOIntentHelper.getUrlIntent(pContext, pUrl);
    }

    public void openUrl(Context pContext, String pUrl) {
        pContext.startActivity(GOIntentHelper.getUrlIntent(pContext, pUrl));
    }

    /**
     * True for a link with a scheme, such as "geo:" or "spotify:", which another app may open.
     */
    public boolean canOpenUrl(String pUrl) {
        return !TextUtils.isEmpty(Uri.parse(pUrl).getScheme());
    }
}
