package com.allevan.android.goevent.gcframework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.android.goevent.goframework.manager.GOImageManager;

/**
 * A frame whose children from the layout are its content. In place of that content it can show a
 * loading text, or an error made of a design image, a title and a subtitle.
 */
public class StatefulView extends FrameLayout {

    public enum State { CONTENT, LOADING, ERROR }

    private final TextView loadingView;
    private final LinearLayout errorView;
    private final ImageView errorImage;
    private final TextView errorTitle;
    private final TextView errorSubtitle;

    public StatefulView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new TextView(context);
        loadingView.setGravity(Gravity.CENTER);
        errorView = new LinearLayout(context);
        errorView.setOrientation(LinearLayout.VERTICAL);
        errorView.setGravity(Gravity.CENTER);
        errorImage = new ImageView(context);
        errorTitle = new TextView(context);
        errorSubtitle = new TextView(context);
        errorView.addView(errorImage);
        errorView.addView(errorTitle);
        errorView.addView(errorSubtitle);
        addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setState(State.CONTENT);
    }

    /**
     * Shows the loading text, the error or the content; the content stays laid out while hidden.
     */
    public void setState(State state) {
        loadingView.setVisibility(state == State.LOADING ? VISIBLE : GONE);
        errorView.setVisibility(state == State.ERROR ? VISIBLE : GONE);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != loadingView && child != errorView) {
                child.setVisibility(state == State.CONTENT ? VISIBLE : INVISIBLE);
            }
        }
    }

    public void setLoadingText(String text) {
        loadingView.setText(text);
    }

    public void setErrorTitle(String title) {
        errorTitle.setText(title);
    }

    public void setErrorSubtitle(String subtitle) {
        errorSubtitle.setText(subtitle);
    }

    /**
     * @param designName name of the design image shown with the error.
     */
    public void setErrorImageResource(String designName) {
        errorImage.setImageDrawable(GOImageManager.from(getContext()).getDesignDrawable(designName));
    }
}
