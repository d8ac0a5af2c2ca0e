/*
 * Turns a touch sequence into a drag inside a GridView whose adapter must implement
 * IDragGridAdapter. dispatchTouchEvent records each finger position. On a down over an unpinned
 * cell it schedules startDrag after the long-press timeout, and it cancels that if the finger
 * moves beyond touch slop first. Once startDrag snapshots the cell into mDragImage, moves are
 * consumed here: each unpinned cell under the finger is swapped with the dragged one, and
 * dispatchDraw paints the snapshot under the finger. Up or cancel ends the drag, tells the adapter
 * to show the hidden cell and calls the finish handler.
 */
package mobile.xinhuamm.uibase.control.dragview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;

/**
 * A grid whose cells can be reordered: a long press picks a cell up, it then follows the finger and
 * takes the place of each cell it is moved over (pinned cells stay), and letting go drops it.
 * The grid is as tall as its rows.
 */
public class DragGridView extends GridView {

    public interface IOnDragFinished {
        void onDragFinished();
    }

    private IOnDragFinished mDragFinished;
    private int mDownPosition = INVALID_POSITION;
    /**
     * Where the dragged item currently sits; it is INVALID_POSITION whenever no drag is under way.
     */
    private int mDragPosition = INVALID_POSITION;
    private float mDownX;
    private float mDownY;
    private float mX;
    private float mY;
    /**
     * The snapshot of the picked cell; it is non-null exactly while a drag is under way and serves
     * as the drag flag.
     */
    private Bitmap mDragImage;
    /**
     * The finger's offset inside the picked cell, so the snapshot stays where it was grabbed
     * instead of jumping to its corner.
     */
    private float mGrabX;
    private float mGrabY;
    private final int mTouchSlop;

    private final Runnable mLongPress = new Runnable() {
        @Override
        public void run() {
            startDrag();
        }
    };

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnDragFinishedHandler(IOnDragFinished handler) {
        mDragFinished = handler;
    }

    private IDragGridAdapter dragAdapter() {
        return (IDragGridAdapter) getAdapter();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST height of Integer.MAX_VALUE >> 2 fits MeasureSpec's size bits and lets
        // GridView measure every row, so inside a scrolling parent the grid takes its full content
        // height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The latest coordinates are kept from every event because startDrag and dispatchDraw read
        // them later.
        mX = event.getX();
        mY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mX;
                mDownY = mY;
                mDownPosition = pointToPosition((int) mX, (int) mY);
                // Gaps and pinned cells never schedule a long press.
                if (mDownPosition != INVALID_POSITION && !dragAdapter().isPin(mDownPosition)) {
                    postDelayed(mLongPress, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragImage != null) {
                    int to = pointToPosition((int) mX, (int) mY);
                    // A swap happens only on entering a different, unpinned cell, and
                    // mDragPosition follows the item. Example: dragging from cell 2 over cell 3
                    // calls swapView(2, 3); moving on to cell 4 then calls swapView(3, 4).
                    if (to != INVALID_POSITION && to != mDragPosition && !dragAdapter().isPin(to)) {
                        dragAdapter().swapView(mDragPosition, to);
                        mDragPosition = to;
                    }
                    invalidate();
                    // Consumed here, so the grid neither scrolls nor sees moves during a drag.
                    return true;
                }
                // Moving past the slop before the timeout means a scroll or swipe, not a long
                // press.
                if (Math.abs(mX - mDownX) > mTouchSlop || Math.abs(mY - mDownY) > mTouchSlop) {
                    removeCallbacks(mLongPress);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(mLongPress);
                if (mDragImage != null) {
                    mDragImage = null;
                    mDragPosition = INVALID_POSITION;
                    dragAdapter().showHideView();
                    invalidate();
                    if (mDragFinished != null) {
                        mDragFinished.onDragFinished();
                    }
                    // Consuming the up keeps it from reaching the grid as a click.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private void startDrag() {
        // Child indexes count from the first visible cell; the cell may be gone if the grid
        // scrolled during the press.
        View cell = getChildAt(mDownPosition - getFirstVisiblePosition());
        if (cell == null) {
            return;
        }
        // The grid forgets the press, so letting go does not also click the cell.
        MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, mX, mY, 0);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
        // Each size is at least 1 because createBitmap throws on a zero width or height.
        mDragImage = Bitmap.createBitmap(Math.max(1, cell.getWidth()), Math.max(1, cell.getHeight()), Bitmap.Config.ARGB_8888);
        cell.draw(new Canvas(mDragImage));
        mGrabX = mDownX - cell.getLeft();
        mGrabY = mDownY - cell.getTop();
        mDragPosition = mDownPosition;
        dragAdapter().hideView(mDragPosition);
        dragAdapter().notifyLongClick();
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDragImage != null) {
            // Drawn after the children, so the snapshot floats on top, offset by the grab point.
            canvas.drawBitmap(mDragImage, mX - mGrabX, mY - mGrabY, null);
        }
    }
}
