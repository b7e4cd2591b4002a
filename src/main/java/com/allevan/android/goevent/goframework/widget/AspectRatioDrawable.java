/*
 * Draws the bitmap at one uniform scale, the larger of the width and height ratios, so it covers
 * its bounds from the top left corner. Any excess spills past the right or bottom edge. Alpha and
 * color filter changes go through the one shared paint and then ask for a redraw.
 */
package com.allevan.android.goevent.goframework.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws its bitmap from the top left corner, scaled to cover its bounds while keeping the
 * bitmap's aspect ratio.
 */
public class AspectRatioDrawable extends Drawable {

    private final Bitmap bitmap;

    /**
     * FILTER_BITMAP_FLAG smooths the bitmap when it is scaled up or down.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public AspectRatioDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // For example, bounds of 200x100 and a 100x100 bitmap give ratios of 2.0 and 1.0. The
        // scale is 2.0, so the destination is 200x200 and reaches 100 px below the bounds.
        float scale = Math.max((float) bounds.width() / bitmap.getWidth(),
                               (float) bounds.height() / bitmap.getHeight());
        Rect destination = new Rect(bounds.left,
                                    bounds.top,
                                    bounds.left + Math.round(bitmap.getWidth() * scale),
                                    bounds.top + Math.round(bitmap.getHeight() * scale));
        // A null source rectangle takes the whole bitmap and stretches it into the destination.
        canvas.drawBitmap(bitmap, null, destination, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
