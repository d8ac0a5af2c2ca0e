/*
 * Lays the content at the left edge and the menu just past the content's right edge, then reveals
 * the menu by scrolling the layout itself. scrollX 0 is closed and scrollX equal to the menu width
 * is fully open. onInterceptTouchEvent decides when to take a gesture from the children.
 * onTouchEvent moves the scroll with the finger within those bounds, and on release a
 * ValueAnimator settles it. mDownX, mDownY, mLastX and mDragging are shared by both touch methods.
 */
package mobile.xinhuamm.uibase.control.swip;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A list row that swipes left to show a menu on its right. The first child is the content, the
 * second the menu, laid out just right of the content. A swipe or a tap on the content closes an
 * open menu; a row that stays closed passes taps on to its content.
 */
public class SwipeHorizontalMenuLayout extends FrameLayout {

    /**
     * Distance in pixels a finger must move before the gesture counts as a drag.
     */
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mDragging;
    private ValueAnimator mAnimator;

    public SwipeHorizontalMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeHorizontalMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Needs at least one child; the content's measured size decides where the menu goes.
        View content = getChildAt(0);
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            // The menu lies past the layout's right edge, so it comes into view only as scrollX
            // grows.
            menu.layout(content.getMeasuredWidth(), 0, content.getMeasuredWidth() + menu.getMeasuredWidth(),
                    menu.getMeasuredHeight());
        }
    }

    private int getMenuWidth() {
        // Uses the laid-out width, so before the first layout this is 0 and a drag cannot open the
        // menu.
        return getChildCount() > 1 ? getChildAt(1).getWidth() : 0;
    }

    private boolean isMenuOpen() {
        // Any positive scroll counts as open, including partly open.
        return getScrollX() > 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // getX here ignores the scroll, so the menu's visible left edge is at width minus
            // scrollX. With width 400 and scrollX 120, a down at x 200 is taken from the content,
            // while one at 300 reaches the menu.
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                // Cancelling a running settle lets a new touch catch the row mid-animation.
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                // A tap on the content of an open row closes it instead of reaching the content.
                return isMenuOpen() && ev.getX() < getWidth() - getScrollX();
            case MotionEvent.ACTION_MOVE:
                return startDragIfHorizontal(ev);
            default:
                return false;
        }
    }

    private boolean startDragIfHorizontal(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX);
        // A drag starts when horizontal movement passes the slop and exceeds vertical movement.
        // With slop 8, dx 10 and dy 4 start a drag; dx 10 and dy 12 do not.
        if (!mDragging && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
            mDragging = true;
            // Restarting from the current x keeps the slop distance from making the scroll jump.
            mLastX = ev.getX();
            // Keeps the parent list from treating the rest of the gesture as its own scroll.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // A down reaches here only when no child took it; claiming it keeps the rest of the
            // gesture coming here.
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging || startDragIfHorizontal(ev)) {
                    // Moving the finger left lowers getX, so the scroll grows and the menu opens.
                    // Scroll 30 with last x 200 and new x 190 gives 40, clamped to between 0 and
                    // the menu width.
                    int x = getScrollX() + (int) (mLastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(getMenuWidth(), x)), 0);
                    mLastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    // A release past half the menu opens it fully, otherwise it closes: with a
                    // 160-pixel menu, scroll 90 goes to 160 and scroll 70 to 0.
                    smoothScrollTo(getScrollX() > getMenuWidth() / 2 ? getMenuWidth() : 0);
                } else {
                    // A tap without a drag closes the row, including the intercepted tap on an
                    // open row's content.
                    smoothScrollTo(0);
                }
                mDragging = false;
                return true;
            default:
                return true;
        }
    }

    /** Closes at once, as a recycled row must be. */
    public void closeMenu() {
        // Cancelling first keeps a running settle from scrolling the row open again after the
        // jump.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        scrollTo(0, 0);
    }

    private void smoothScrollTo(int x) {
        // Only one settle runs at a time; a new target replaces the old one.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Runs for 200 ms from the current scroll to the target, setting scrollX on each frame.
        mAnimator = ValueAnimator.ofInt(getScrollX(), x).setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        mAnimator.start();
    }
}
