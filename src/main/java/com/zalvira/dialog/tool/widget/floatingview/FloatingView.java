/*
 * Keeps one process-wide content view and moves it into an activity's content frame at the
 * bottom-left corner. setContentView must run before attach. attach takes the view from any
 * earlier parent, so the view can move between activities. detach removes it only from the given
 * activity's frame.
 */
package com.zalvira.dialog.tool.widget.floatingview;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FloatingView implements IFloatingView {
    private static final FloatingView instance = new FloatingView();
    private final FrameLayout.LayoutParams layoutParams;
    private View contentView;

    public static FloatingView get() {
        return instance;
    }

    public FloatingView setContentView(View view) {
        contentView = view;
        return this;
    }

    /**
     * Moves the content into the activity's content frame.
     */
    public FloatingView attach(Activity activity) {
        // A view can have only one parent, so addView would throw if the view were still attached
        // elsewhere.
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(contentView, layoutParams);
        return this;
    }

    public FloatingView detach(Activity activity) {
        FrameLayout frame = activity.findViewById(android.R.id.content);
        if (contentView != null && contentView.getParent() == frame) {
            frame.removeView(contentView);
        }
        return this;
    }

    private FloatingView(){
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.START | Gravity.BOTTOM;
        // Margins are in pixels: 13 on the left and 500 at the bottom, with top and right staying
        // 0.
        params.setMargins(13, params.topMargin, params.rightMargin, 500);
        layoutParams = params;
    }

    static class ThrowingRunnable implements Runnable {

        @Override
        public final void run() {
            throw new NullPointerException();
        }
    }
}
