package com.allevan.android.goevent.goframework.manager;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import com.allevan.android.goevent.gcframework.drawable.AutoColorDrawable;
import com.allevan.android.goevent.goframework.util.GOFileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Gives the design images by name: "<name>.png" from the downloaded design folder when the images
 * update put it there, else from the bundled assets under "design/". Each method returns null when
 * neither holds the image. Decoded bitmaps are kept in a memory cache.
 */
public class GOImageManager implements GOManager {

    /**
     * Tint laid over an autocoloured image while it is pressed or selected.
     */
    private static final int PRESSED_COLOR = Color.argb(96, 0, 0, 0);

    // SINGLETON
    private static GOImageManager instance;

    // MEMBERS
    private final Context context;

    private final LruCache<String, Bitmap> bitmaps = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public GOImageManager(Context context) {
        this.context = context;
    }

    public static GOImageManager from(Context context) {
        if (instance == null) {
            instance = new GOImageManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * A new images update may have replaced any image.
     */
    @Override
    public void flush(Context context) {
        clearMemory();
    }

    public Bitmap getDesignBitmap(String name) {
        Bitmap bitmap = bitmaps.get(name);
        if (bitmap == null) {
            File file = new File(GOFileUtils.getDesignPath(context), name + ".png");
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(file.getPath());
            }
            else {
                try (InputStream in = context.getAssets().open("design/" + name + ".png")) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    return null;
                }
            }
            if (bitmap != null) {
                bitmaps.put(name, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * @return a BitmapDrawable of the image.
     */
    public Drawable getDesignDrawable(String name) {
        Bitmap bitmap = getDesignBitmap(name);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    public AutoColorDrawable getDesignAutocoloredDrawable(String name) {
        Bitmap bitmap = getDesignBitmap(name);
        return bitmap == null ? null : new AutoColorDrawable(context.getResources(), bitmap, PRESSED_COLOR);
    }

    /**
     * The left menu's buttons colour themselves as the other autocoloured images do.
     */
    public AutoColorDrawable getDesignLeftmenuAutoColoredDrawable(String name) {
        return getDesignAutocoloredDrawable(name);
    }

    public void clearMemory() {
        bitmaps.evictAll();
    }

    /**
     * Empties the cache once the app is in the background and the system is short of memory, and
     * halves it at the lower levels.
     */
    public void trimMemory(int level) {
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            clearMemory();
        }
        else if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            bitmaps.trimToSize(bitmaps.size() / 2);
        }
    }
}
