/*
 * Reserves one pixel after each child in getItemOffsets and fills exactly that pixel in onDraw, so
 * the line and the gap match.
 */
package mobile.xinhuamm.uibase.control.refresh_recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A one-pixel line of the given colour after every row: below it in a vertical list
 * ({@link LinearLayoutManager#VERTICAL}), right of it in a horizontal one.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final boolean mVertical;
    private final Paint mPaint = new Paint();

    public DividerItemDecoration(Context context, int orientation, int color) {
        // Any orientation other than VERTICAL is treated as horizontal.
        mVertical = orientation == LinearLayoutManager.VERTICAL;
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The gap is one raw pixel, not one dp: bottom in a vertical list, right in a horizontal
        // one.
        outRect.set(0, 0, mVertical ? 0 : 1, mVertical ? 1 : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mVertical) {
                // The line spans the list inside its padding and sits just below the child, in the
                // gap reserved above.
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                        child.getBottom() + 1, mPaint);
            } else {
                c.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + 1,
                        parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
