/*
 * Stand-in for androidx.recyclerview's LinearLayoutManager (not served): rows are always stacked
 * vertically by the RecyclerView stand-in; scrolling brings the row into view.
 */
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = RecyclerView.VERTICAL;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        if (recyclerView != null && position >= 0 && position < recyclerView.getChildCount()) {
            recyclerView.getChildAt(position).requestRectangleOnScreen(new android.graphics.Rect(0, offset,
                    recyclerView.getWidth(), offset + recyclerView.getChildAt(position).getHeight()));
        }
    }
}
