package com.allevan.android.goevent.goframework.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.allevan.android.goevent.gcframework.util.GCToastUtils;
import com.allevan.android.goevent.goframework.manager.GOTextManager;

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

    /**
     * Starts the app that handles the link; with none, shows the error toast.
     */
    public void openUrl(Context pContext, String pUrl) {
        try {
            pContext.startActivity(GOIntentHelper.getUrlIntent(pContext, pUrl));
        } catch (ActivityNotFoundException e) {
            GCToastUtils.showShortToast(pContext, GOTextManager.from(pContext).getString(112), "ERROR_DEFAULT");
        }
    }

    /**
     * True for a link with a scheme, such as "geo:" or "spotify:", which another app may open.
     */
    public boolean canOpenUrl(String pUrl) {
        return !TextUtils.isEmpty(Uri.parse(pUrl).getScheme());
    }
}
