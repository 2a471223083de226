package com.zalvira.dialog.tool.widget.floatingview;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FloatingView implements IFloatingView {
    
    private FloatingView(){
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Anchored bottom-start, 13 px from the left and 500 px above the bottom. The top and
        // right margins keep their defaults.
        params.gravity = Gravity.START | Gravity.BOTTOM;
        params.setMargins(13, params.topMargin, params.rightMargin, 500);
    }
}
