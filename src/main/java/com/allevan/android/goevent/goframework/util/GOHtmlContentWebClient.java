/*
 * Intercepts every link a WebView tries to load and returns true, so the WebView itself never
 * navigates. A link that GOInternalUrlHelper turns into an intent opens that screen. Otherwise
 * tel: and sms: links become ACTION_VIEW intents, http and https links go to GOUrlHelper.openUrl,
 * and mailto: links build an email intent. For the two known support addresses that email gets a
 * subject and a device-information body. Each handled scheme logs a metrics event, and a missing
 * handler app shows an error toast.
 */
package com.allevan.android.goevent.goframework.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.allevan.android.goevent.gcframework.util.GCToastUtils;
import com.allevan.android.goevent.goframework.manager.GOMetricsManager;
import com.allevan.android.goevent.goframework.manager.GOTextManager;
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;
import com.allevan.android.goevent.modules.journey.FanJourneyManager;

import java.util.Locale;

/**
 * This {@link android.webkit.WebViewClient} can be added to a {@link android.webkit.WebView WebView} instance to filter links.
 * Links are not loaded inside the original Webview: they are forwarded to internal screens or external applications.
 */
public class GOHtmlContentWebClient extends WebViewClient {

	public static final String ANDROID_SUBJECT = "%s (Android)";
	public static final String PRIVACY_MAIL = "privacy@vendor.example";
	public static final String SUPPORT_MAIL = "support@vendor.example";
	/**
	 * Takes ten values in order: manufacturer, model, device, OS release, display build, app
	 * version, product version, data version, user id and city name; data version and user id are
	 * joined with no separator.
	 */
	public static final String SUPPORT_MAIL_CONTENT = "<br /><br />--<br />%s %s (%s) - %s (%s)<br />App: %s<br />goevent: %s<br />%s%s<br />city: %s";

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		GOUrlHelper urlHelper = new GOUrlHelper();
		Context context = view.getContext();
		Intent intent = GOInternalUrlHelper.getIntent(context, url);
		// Set only for tel, sms and mailto links.
		boolean isCanOpenUrl = false;

		if(intent == null) {
			// Prefix checks are case-sensitive, so "HTTP:" falls through to the later branches.
			if(url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("http:") || url.startsWith("https:")) {
				if(url.startsWith("tel:")) {

					GOMetricsManager.from(context).sendEvent("external_phone", "open", url, null);
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					isCanOpenUrl = true;
				} else if(url.startsWith("sms:")) {
					GOMetricsManager.from(context).sendEvent("external_sms", "open", url, null);
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					isCanOpenUrl = true;
				} else {
					// http and https links leave intent null, so nothing is started below and
					// GOUrlHelper does the opening.
					urlHelper.openUrl(context, url);
				}

			} else if(url.startsWith("mailto:")) {
				// Only an exact match counts; a mailto link with a query part such as ?subject=
				// equals neither support address.
				String email = url.substring("mailto:".length());

				if(email.equals(SUPPORT_MAIL) || email.equals(PRIVACY_MAIL)) {

					String title = String.format(Locale.US, ANDROID_SUBJECT, GOAppInfo.INSTANCE.getProjectName(context));
					// Reads element 4 of the selected-city array and looks up text id 110400 plus
					// that value, for example 3 gives 110403.
					int city = GOMultiCityUtils.getSelectedCityArray(context)[4];
					String cityName = GOTextManager.from(context).getString(110400 + city);
					// Empty build fields are replaced by "#", and Html.fromHtml turns the <br />
					// tags into line breaks.
					Spanned body =  Html.fromHtml(String.format(Locale.US, SUPPORT_MAIL_CONTENT,
							!TextUtils.isEmpty(android.os.Build.MANUFACTURER) ? android.os.Build.MANUFACTURER : "#",
							!TextUtils.isEmpty(android.os.Build.MODEL) ? android.os.Build.MODEL : "#",
							!TextUtils.isEmpty(android.os.Build.DEVICE) ? android.os.Build.DEVICE : "#",
							!TextUtils.isEmpty(android.os.Build.VERSION.RELEASE) ? android.os.Build.VERSION.RELEASE : "#",
							!TextUtils.isEmpty(android.os.Build.DISPLAY) ? android.os.Build.DISPLAY : "#",
							GOAppInfo.INSTANCE.getProjectVersionName(context),
							GOAppInfo.INSTANCE.getProductVersionName(),
							GOAppInfo.INSTANCE.getDataVersion(context),
							(new SecureSharedPreferences("goevent", context)).getString(GOUtils.getGcUserIdKey(), ""),
							cityName));
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					intent.putExtra(Intent.EXTRA_SUBJECT, title);
					intent.putExtra(Intent.EXTRA_TEXT, body);

					// The log-attachment path casts the view's context to FragmentActivity, so it
					// throws ClassCastException if the WebView lives in another kind of context;
					// it returns early and sends no email metric.
					if(FanJourneyManager.Companion.from(context).shouldAttachLog()) {
						Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE, Uri.parse(url));
						emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
						emailIntent.putExtra(Intent.EXTRA_SUBJECT, title);
						emailIntent.putExtra(Intent.EXTRA_TEXT, body);

						FanJourneyManager.Companion.from(context).addAttachmentAndStartActivity(
								(FragmentActivity) view.getContext(), emailIntent);
						return true;
					}
				} else {
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				}

				GOMetricsManager.from(context).sendEvent("external_email", "open", url, null);
				isCanOpenUrl = true;

			} else if(urlHelper.canOpenUrl(url)) {
				urlHelper.openUrl(context, url);
			}

			if(!isCanOpenUrl && intent != null) {
				GOMetricsManager.from(context).sendView(String.format(Locale.US, "/external/%s", GOMetricsManager.encodeUrlTheMetricsWay(url)));
			}
		}

		if(intent != null) {
			// Runs for both internal intents and the external ones built above.
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// No installed app handles the intent, so an error toast is shown instead of
				// crashing.
				GCToastUtils.showShortToast(context, GOTextManager.from(context).getString(112), "ERROR_DEFAULT");
			}
		}
		return true;
	}

	/**
	 * Check if the url is available for external link.
	 * @param url uri that you want to check
	 * @return true if this is an available link for external application, otherwise return false
	 * */
	public static boolean isOtherLinkAvailable(String url){
		boolean isOtherWebLink = false;
		// A null url gives false; otherwise the same case-sensitive prefixes used for link routing
		// are accepted, for example "mailto:x" is true and "ftp:x" is false.
		if(url != null){
			isOtherWebLink = url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("mailto:") || url.startsWith("http:") || url.startsWith("https:");
		}
		return isOtherWebLink;
	}
}
