/*
 * Starts MainMobileActivity through its whole setup, then replays a tap on each requested menu
 * feature and dumps the screen that results. A tap either swaps the content fragment inside the
 * main activity or starts an intent. Intents naming a component are built and set up as activities
 * of their own, while intents naming no component are only printed. show idles the looper, gathers
 * texts through collect and renders the decor view with native graphics.
 */
package com.allevan.android.goevent;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.allevan.android.goevent.root.mobile.MainMobileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: opens the app in Robolectric as a user does, then taps each menu feature named in
 * -Dfeatures=a,b,... and prints what every screen shows, with a PNG of it under target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Activity main = Robolectric.buildActivity(MainMobileActivity.class).setup().get();
        // show returns the gathered texts, so the main screen must display at least one text or
        // description.
        assertFalse(show(main, "main").isEmpty());

        for (String feature : System.getProperty("features", "").split(",")) {
            // With no property set, split gives a single empty string, which is skipped here.
            if (feature.isEmpty()) {
                continue;
            }
            // Menu cells are found by a tag equal to the feature name. With no such view,
            // findViewWithTag returns null and the click fails the test.
            main.getWindow().getDecorView().findViewWithTag(feature).performClick();
            // Runs the work posted by the click, such as a fragment transaction, before checking
            // what started.
            shadowOf(Looper.getMainLooper()).idle();
            // Takes and consumes the next started intent. It is null when the tap only replaced
            // the main content, so main is shown again.
            Intent started = shadowOf(main).getNextStartedActivity();
            // An intent without a component names no class here to build.
            if (started != null && started.getComponent() == null) {
                System.out.println("== " + feature + ": starts another app with " + started);
                continue;
            }
            // Passing the started intent lets the new activity read its extras.
            Activity screen = started == null ? main
                    : Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                            .asSubclass(Activity.class), started).setup().get();
            // A slash would make the name a directory in the PNG path.
            show(screen, feature.replace('/', '_'));
        }
    }

    /** Prints the activity, its fragments and visible texts, and writes target/start-NAME.png. */
    private List<String> show(Activity activity, String name) throws Exception {
        // Lets pending layout and posted work finish before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + name + ": " + activity.getClass().getSimpleName());
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                System.out.println("   fragment " + fragment.getClass().getName());
            }
        }
        System.out.println("   texts " + texts);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Writes relative to the working directory, so target must already exist.
        try (FileOutputStream out = new FileOutputStream(new File("target", "start-" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return texts;
    }

    private void collect(View view, List<String> texts) {
        // Views that are not visible are skipped along with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView with text gives only its text. Any other view, or an empty TextView, gives
        // its content description when it has one.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view.getContentDescription() != null) {
            texts.add(view.getContentDescription().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
