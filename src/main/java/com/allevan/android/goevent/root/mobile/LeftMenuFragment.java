/*
 * Builds the side navigation menu from design images looked up by language and city index.
 * applyLayout places the sponsor, header and footer images, adjusts margins and paddings around
 * them, and takes the menu width from the features background image. populateFeatureRows then
 * fills rows of feature buttons until no further button image exists. A new row starts whenever
 * the next button no longer fits that width. Clicks are passed to the host through
 * OnLeftMenuFeatureSelected, and onOpen/onClosed map the menu's visibility onto the fragment's
 * active state.
 */
package com.allevan.android.goevent.root.mobile;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.derivation.FeatureHelper;
import com.allevan.android.goevent.gcframework.drawable.AutoColorDrawable;
import com.allevan.android.goevent.gcframework.util.GCViewUtils;
import com.allevan.android.goevent.goframework.GOFragment;
import com.allevan.android.goevent.goframework.manager.GOImageManager;
import com.allevan.android.goevent.goframework.manager.GOLocaleManager;
import com.allevan.android.goevent.goframework.manager.GOMetricsManager;
import com.allevan.android.goevent.goframework.manager.GOTextManager;
import com.allevan.android.goevent.goframework.util.Build;
import com.allevan.android.goevent.goframework.util.GOIntentHelper;
import com.allevan.android.goevent.goframework.util.GOInternalUrlHelper;
import com.allevan.android.goevent.goframework.util.GOMultiCityUtils;
import com.allevan.android.goevent.goframework.widget.AspectRatioDrawable;

import java.util.Locale;

public class LeftMenuFragment
extends GOFragment {

    /**
     * The host receives the feature tag stored on the button and the feature index captured when
     * the button was built.
     */
    public interface OnLeftMenuFeatureSelected
    {
        void onLeftMenuFeatureSelected(String featureName, int cellPosition);
    }

    public interface OnLeftMenuWidthComputedListener
    {
        void onLeftMenuWidthComputed(int menuWidth);
    }

    /**
     * Found means an auto-coloured image exists. Disabled means only the "_disabled" variant
     * exists. NotFound means neither exists, which ends button creation.
     */
    private enum ButtonState {Found, Disabled, NotFound}

    private OnLeftMenuFeatureSelected featureListener;

    private OnLeftMenuWidthComputedListener widthListener;

    /**
     * Set at the end of applyLayout and used by populateFeatureRows as the width budget of each
     * row, so applyLayout has to run first.
     */
    private int menuWidth;

    /**
     * Read from element 4 of the selected-city array in onCreateView, before applyLayout, because
     * every image key includes it.
     */
    private int cityIndex;

    private View.OnClickListener sponsorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String url = GOTextManager.from(getContext()).getString(100401);

            try {
                if (url.startsWith("internal://")) {
                    if (GOInternalUrlHelper.isAvailable(getContext(), url)) {
                        getActivity().startActivity(GOInternalUrlHelper.getIntent(
                                getContext(), url));
                    }
                }
                else {
                    getActivity().startActivity(GOIntentHelper.getUrlIntent(getContext(), url));
                }
                GOMetricsManager.from(view.getContext())
                                .sendEvent("sponsor_left_menu",
                                           "clic",
                                           null,
                                           null);
            } catch(Exception exception) {}
        }
    };

    /**
     * Every layer image is optional. Each size calculation only uses an image that was actually
     * found, and the rest of the layout adapts to whichever images are present.
     */
    private void applyLayout(View layout)
    {
        String language = GOLocaleManager.Companion.from(getActivity()).getLanguageStringCode();

        // sponsorHeight lifts the scroll area and the fixed footer above the sponsor image.
        // fixedForegroundHeight pads the bottom of the scrolling content. heightOffset pushes the
        // content below the fixed header.
        int sponsorHeight = 0;
        int fixedForegroundHeight = 0;
        int heightOffset = 0;

        // Tweak for iOS 7
        int iOS7Margin = getActivity().getResources().getDimensionPixelSize(R.dimen.ios7_negative_margin);

        // sponsor
        ImageView sponsorView = layout.findViewById(com.allevan.downloadfestivalaustralia.R.id.sponsor);
        bindFeatureButton(sponsorView, String.format("leftmenu_sponsor_button_%s", language));
        sponsorView.setContentDescription(GOTextManager.from(getContext()).getString(100402));
        // A drawable is present only when the Found or Disabled image was bound, so with no
        // sponsor image none of the sponsor adjustments below happen.
        if(sponsorView.getDrawable() != null)
        {
            sponsorHeight = sponsorView.getDrawable().getMinimumHeight();
            if (TextUtils.isEmpty(GOTextManager.from(getActivity()).getString(100401))) {
                sponsorView.setClickable(false);
            }
            else {
                sponsorView.setOnClickListener(sponsorClickListener);
            }

            View scrollView = layout.findViewById(R.id.scroll);
            FrameLayout.LayoutParams scrollViewParams =
                    (FrameLayout.LayoutParams) scrollView.getLayoutParams();
            // Example: a 120 px sponsor image and a bottom margin of 0 give a bottom margin of
            // 120, so the scroll view ends where the sponsor begins.
            scrollViewParams.setMargins(scrollViewParams.leftMargin,
                                        scrollViewParams.topMargin,
                                        scrollViewParams.rightMargin,
                                        scrollViewParams.bottomMargin + sponsorHeight);
        }

        // header
        ImageView headerBackground = loadImageView(
                String.format("leftmenu_header_background_%d", cityIndex),
                R.id.header_fixed_background,
                layout);
        // loadImageView returns null when the image is missing, so each result is null-checked
        // before its layout params are touched.
        if (headerBackground != null) {
            ((FrameLayout.LayoutParams) headerBackground.getLayoutParams()).topMargin = -iOS7Margin;
        }
        ImageView headerForeground = loadImageView(String.format("leftmenu_header_fixed_%s_%d", language, cityIndex), R.id.header_fixed_foreground, layout);
        if (headerForeground != null) {
            ((FrameLayout.LayoutParams) headerForeground.getLayoutParams()).topMargin = -iOS7Margin;
        }
        if(headerForeground != null && headerForeground.getDrawable() != null) {
            // Example: a 200 px fixed header with a 20 px iOS7Margin gives a heightOffset of 180.
            heightOffset = headerForeground.getDrawable().getMinimumHeight() - iOS7Margin;
        }

        ImageView headerScrollable = loadImageView(
                String.format("leftmenu_header_scrollable_%s_%d", language, cityIndex),
                R.id.header_scrollable,
                layout);


        // footer
        ImageView footerBackground = loadImageView(
                String.format("leftmenu_footer_background_%d", cityIndex),
                R.id.footer_fixed_background,
                layout);

        ImageView footerForeground = loadImageView(
                String.format("leftmenu_footer_fixed_%s_%d", language, cityIndex),
                R.id.footer_fixed_foreground,
                layout);
        if(footerForeground != null && footerForeground.getDrawable() != null)
        {
            fixedForegroundHeight = footerForeground.getDrawable().getMinimumHeight();
        }

        View menuContent = layout.findViewById(R.id.features_layout);

        ImageView footerScrollable = loadImageView(
                String.format("leftmenu_footer_scrollable_%s_%d", language, cityIndex),
                R.id.footer_scrollable,
                layout);
        // The footer clearance goes on the scrollable footer if it exists, and otherwise on the
        // features layout, keeping that layout's top padding.
        if(footerScrollable != null) {
            footerScrollable.setPadding(0, 0, 0, fixedForegroundHeight);
        }
        else {
            menuContent.setPadding(0,
                                   menuContent.getPaddingTop(),
                                   0,
                                   fixedForegroundHeight);
        }

        // The header offset goes on the scrollable header if there is one, and otherwise on the
        // features layout. When there is no fixed header, the scrollable header is pulled up by
        // the same negative margin as the fixed layers.
        if (headerScrollable != null) {

            if (heightOffset > 0) {
                headerScrollable.setPadding(0, heightOffset, 0, 0);
            }
            else if (headerForeground == null){
                final LinearLayout.LayoutParams params =
                        (LinearLayout.LayoutParams) headerScrollable.getLayoutParams();
                params.topMargin = -iOS7Margin;
            }
        }
        else {
            layout.findViewById(R.id.features_layout).setPadding(0, heightOffset, 0, menuContent.getPaddingBottom());
        }

        // The fixed footer layers are raised by the sponsor height so they sit above the sponsor
        // image.
        if (footerForeground != null) {
            footerForeground.setPadding(0, 0, 0, sponsorHeight);
        }

        if (footerBackground != null) {
            footerBackground.setPadding(0, 0, 0, sponsorHeight);
        }

        // content
        Bitmap bmp = loadBackgroundDrawable(
                String.format("leftmenu_features_background_%d", cityIndex),
                R.id.left_menu_content,
                layout);

        // menuWidth becomes the width of the features background, which bounds how many buttons
        // fit on one row.
        Drawable bg = new BitmapDrawable(getResources(), bmp);
        menuWidth = bg.getMinimumWidth();
    }

    /**
     * Sets the image as the background of the view with viewId, or of the layout itself when the
     * layout carries that id. It assumes the design drawable is a BitmapDrawable and returns null
     * when the image is missing.
     */
    private Bitmap loadBackgroundDrawable(String imageKey, int viewId, View layout)
    {
        Drawable drawable = GOImageManager.from(getActivity()).getDesignDrawable(imageKey);
        if(drawable != null)
        {
            View v = layout.getId() != viewId ? layout.findViewById(viewId) : layout;
            GCViewUtils.setBackground(v, drawable);

            return ((BitmapDrawable) drawable).getBitmap();
        }
        return null;
    }

    /**
     * The host calls onClosed and onOpen to report the drawer's visibility, and they map onto the
     * fragment's inactive and active states.
     */
    public void onClosed() {
        onFragmentInactive();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.left_menu, container, false);

        // The city index must be known before applyLayout, because every image key is built from
        // it.
        cityIndex = GOMultiCityUtils.getSelectedCityArray(getContext())[4];

        applyLayout(view);

        // Must follow applyLayout, because row wrapping depends on menuWidth.
        populateFeatureRows(inflater, view.findViewById(R.id.left_menu_content));

        // This width, not menuWidth, is what the width listener receives. The bitmap is used
        // without a null check, so this background image has to exist for the current city.
        Bitmap bounds = GOImageManager.from(getActivity())
                                      .getDesignBitmap(
                                              String.format("leftmenu_background_%d",
                                                            cityIndex));
        Drawable d = new AspectRatioDrawable(bounds);

        GCViewUtils.setBackground(view, d);

        if (widthListener != null) {
            widthListener.onLeftMenuWidthComputed(bounds.getWidth());
        }

        return view;
    }

    public void onOpen() {
        onFragmentActive();
    }

    public void setOnFeatureClickListener(OnLeftMenuFeatureSelected listener) {
        featureListener = listener;
    }

    public void setOnWidthComputedListener(OnLeftMenuWidthComputedListener listener) {
        this.widthListener = listener;
    }

    /**
     * When the image is missing, returns null and leaves the view untouched, so it keeps whatever
     * its layout defines.
     */
    private ImageView loadImageView(String imageKey, int viewId, View layout)
    {
        ImageView imageView = null;
        Drawable drawable = GOImageManager.from(getActivity()).getDesignDrawable(imageKey);
        if(drawable != null)
        {
            imageView = layout.findViewById(viewId);
            imageView.setImageDrawable(drawable);
        }
        return imageView;
    }

    private void populateFeatureRows(LayoutInflater inflater, ViewGroup container)
    {
        // The fixed tag list decides which feature each button opens. Text 100400 supplies content
        // descriptions matched by the same index, and in screengrab mode the tags themselves are
        // used as descriptions.
        String[] featureTags = "discover,artists,maps,shows,infos,htmlcity/444444,url/100001,htmlcity/55555,cityselector"
                .split(",");
        String[] features = GOTextManager.from(getContext()).getString(100400).split(",");
        if (Build.isScreengrabMode()) {
            features = featureTags;
        }

        // add first row
        ViewGroup row = (ViewGroup)
                inflater.inflate(R.layout.left_menu_feature_row, container, false);

        container.addView(row);
        int remaining = menuWidth;

        String language = GOLocaleManager.Companion.from(getActivity()).getLanguageStringCode();

        // parse and draw features until no more button image is found
        int buttonIndex = 0;
        // buttonIndex numbers the image slots and featureIndex numbers the tags. A feature
        // switched off by FeatureHelper advances both, so its image slot is skipped. A Disabled
        // image advances only buttonIndex, so the same feature moves to the next slot. Once the
        // tags run out, buttons are still added but get no tag or listener. Only NotFound ends the
        // loop.
        int featureIndex = 0;
        while (true)
        {
            String feature = null;
            if (featureIndex < featureTags.length) {
                feature = featureTags[featureIndex];
                if (!FeatureHelper.isFeatureEnabled(getActivity(), feature)) {
                    featureIndex++;
                    buttonIndex++;
                    continue;
                }
            }

            ImageView button = (ImageView)
                    inflater.inflate(R.layout.left_menu_feature_cell, row, false);

            if (featureIndex < features.length) {
                button.setContentDescription(features[featureIndex]);
            }

            switch(bindFeatureButton(button,
                                     String.format(Locale.US,
                                                   "leftmenu_features_button_%d_%s_%d",
                                                   buttonIndex,
                                                   language,
                                                   cityIndex))
            ) {
                case Found: {
                    ++featureIndex;
                    break;
                }
                case Disabled: {
                    break;
                }
                case NotFound: {
                    return;
                }
            }

            // For a Found button this is the index after the increment. For example, the first
            // found button reports position 1 for "discover" at index 0.
            final int position = featureIndex;
            final View.OnClickListener listener = v ->
                    featureListener.onLeftMenuFeatureSelected((String) v.getTag(), position);

            if (feature != null) {
                button.setTag(feature);
                button.setOnClickListener(listener);
            }

            buttonIndex++;

            // create a second row if the current one is full
            if (row == null
                    || button.getDrawable().getMinimumWidth() > remaining + 1) {
                remaining = menuWidth;

                row = (ViewGroup)
                        inflater.inflate(R.layout.left_menu_feature_row, container, false);

                container.addView(row);
            }

            row.addView(button);
            remaining -= button.getDrawable().getMinimumWidth() - 1;
        }
    }

    /**
     * Both the Disabled and NotFound outcomes leave the view disabled and not clickable. NotFound
     * also leaves the view's image as its layout defines it.
     */
    private ButtonState
    bindFeatureButton(ImageView imageView, String buttonKey)
    {
        AutoColorDrawable drawable =
                GOImageManager.from(getContext()).getDesignLeftmenuAutoColoredDrawable(buttonKey);

        if (drawable != null) {
            imageView.setImageDrawable(drawable);
            return ButtonState.Found;
        }
        else {
            imageView.setClickable(false);
            imageView.setEnabled(false);

            Drawable disabledDrawable =
                    GOImageManager.from(getContext()).getDesignDrawable(buttonKey + "_disabled");
            if (disabledDrawable != null) {
                imageView.setImageDrawable(disabledDrawable);
                return ButtonState.Disabled;
            }
        }

        return ButtonState.NotFound;
    }

    @Override
    public boolean isFastBackgroundDrawingRequested() {
        return false;
    }

    @Override
    public String getMetricsViewName() {
        // The name this fragment reports as its view to the metrics system.
        return "/menu";
    }
}
