/*
 * Wraps a design bitmap in a drawable that reports itself stateful, so the view passes it every
 * state change; onStateChange scans the new state and either sets a tint of pressedColor or clears
 * it.
 */
package com.allevan.android.goevent.gcframework.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;

/**
 * A design image that colours itself by its state: tinted with pressedColor while pressed or
 * selected, as drawn otherwise.
 */
public class AutoColorDrawable extends BitmapDrawable {

    private final int pressedColor;

    public AutoColorDrawable(Resources resources, Bitmap bitmap, int pressedColor) {
        super(resources, bitmap);
        this.pressedColor = pressedColor;
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean pressed = false;
        // Any one pressed or selected entry in the state array is enough to turn the tint on.
        for (int s : state) {
            pressed |= s == android.R.attr.state_pressed || s == android.R.attr.state_selected;
        }
        // SRC_ATOP lays the colour only over the image's own pixels, so its transparent parts stay
        // clear.
        setColorFilter(pressed ? new PorterDuffColorFilter(pressedColor, PorterDuff.Mode.SRC_ATOP) : null);
        return true;
    }
}
