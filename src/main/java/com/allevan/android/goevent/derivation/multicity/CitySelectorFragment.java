/*
 * Shows a city picker screen: a header image chosen by language, a footer image, and up to two
 * image buttons whose artwork is looked up by language code and index. onCreateView builds the
 * view and calls addCityButtons, which makes this fragment the click listener of each button and
 * stores the index in the button's tag. Tapping a button stores the chosen city and flushes the
 * application's managers. It then starts MainMobileActivity with FLAG_ACTIVITY_CLEAR_TOP and
 * finishes the current activity.
 */
package com.allevan.android.goevent.derivation.multicity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.gcframework.drawable.AutoColorDrawable;
import com.allevan.android.goevent.goframework.GOBackground;
import com.allevan.android.goevent.goframework.GOFragment;
import com.allevan.android.goevent.goframework.manager.GOImageManager;
import com.allevan.android.goevent.goframework.manager.GOLocaleManager;
import com.allevan.android.goevent.goframework.util.GOMultiCityUtils;
import com.allevan.android.goevent.root.GoeventApplication;
import com.allevan.android.goevent.root.mobile.MainMobileActivity;

import java.util.Locale;
import java.util.Objects;

public class CitySelectorFragment extends GOFragment implements View.OnClickListener {

    /**
     * Buttons carry the integer tags 1 and 2. With language code "en", the first button looks up
     * the design "multicity_city_button_en_1", and Locale.US keeps the digits ASCII whatever the
     * device locale is. A button is added only if its ImageView holds a drawable after the lookup,
     * so a city with no design and no image in its layout is left out.
     */
    private void addCityButtons(LayoutInflater aLayoutInflater, ViewGroup aCitySelectorButtons) {
        String lLocale = GOLocaleManager.Companion.from(Objects.requireNonNull(getActivity())).getLanguageStringCode();

        for (int i = 1; i <= 2; ++i) {
            ImageView lButton = (ImageView) aLayoutInflater.inflate(R.layout.city_selector_button, aCitySelectorButtons, false);
            applyAutocoloredDrawable(lButton, String.format(Locale.US, "multicity_city_button_%s_%d", lLocale, i));
            lButton.setTag(i);
            lButton.setOnClickListener(this);

            if (lButton.getDrawable() != null) {
                aCitySelectorButtons.addView(lButton);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer set in addCityButtons, so the city name passed on is "1" or "2".
        String lCityName = v.getTag().toString();

        GOMultiCityUtils.updateAppWithSelectedCity(getContext(), lCityName);

        ((GoeventApplication) getActivity().getApplicationContext()).flushManagers();

        // The extra and FLAG_ACTIVITY_CLEAR_TOP bring MainMobileActivity back with any activities
        // above it in the task removed. The activity hosting this fragment is also finished
        // afterwards.
        Intent lIntent = new Intent(getContext(), MainMobileActivity.class);
        lIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        lIntent.putExtra("com.allevan.android.goevent.LANGUAGE_CHANGED", true);
        startActivity(lIntent);

        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater aLayoutInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {
        View lView = aLayoutInflater.inflate(R.layout.city_selector, aContainer, false);
        // Any value stored under this key makes GOBackground.setBackground(Fragment) pick
        // "onboarding_background", because only the key's presence is checked. getArguments() must
        // be non-null here, or this line throws.
        getArguments().putString(GOBackground.EXTRA_BACKGROUND_COLOR_NAME, "true");
        String lLocale = GOLocaleManager.Companion.from(Objects.requireNonNull(getActivity())).getLanguageStringCode();
        // The header design name depends on the language, for example
        // "multicity_selector_header_de". If no drawable exists for it, the header view keeps
        // whatever the layout gave it.
        loadDesignImage(String.format(Locale.US, "multicity_selector_header_%s", lLocale), R.id.multicity_selector_header, lView);
        loadDesignImage("onboarding_footer_background", R.id.onboarding_footer, lView);

        ViewGroup lContainer = lView.findViewById(R.id.multicity_selector_buttons);
        addCityButtons(aLayoutInflater, lContainer);

        return lView;
    }

    /**
     * Puts the drawable into the child view with aViewId and returns that view. When the image
     * manager has no drawable for the name, it returns null and leaves the view untouched.
     */
    private ImageView loadDesignImage(String aDesignName, int aViewId, View aParentView) {
        Drawable lDrawable = GOImageManager.from(getActivity()).getDesignDrawable(aDesignName);

        if (lDrawable != null) {
            ImageView lImageView = aParentView.findViewById(aViewId);
            lImageView.setImageDrawable(lDrawable);

            return lImageView;
        }

        return null;
    }

    /**
     * Leaves the image view as inflated when no autocolored drawable exists for the name; the
     * drawable check in addCityButtons depends on this.
     */
    private void applyAutocoloredDrawable(ImageView aImageView, String aDesignName) {
        AutoColorDrawable lDrawable = GOImageManager.from(getContext()).getDesignAutocoloredDrawable(aDesignName);

        if (lDrawable != null) {
            aImageView.setImageDrawable(lDrawable);
        }
    }

    @Override
    public String getMetricsViewName() {
        return "cityselector";
    }
}
