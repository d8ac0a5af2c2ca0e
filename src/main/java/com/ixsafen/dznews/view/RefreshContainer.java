/*
 * Pull-to-refresh frame that adds a header view, tunes the refresh behaviour and tracks two things
 * to decide how touches are dispatched: whether the first scroll of a gesture is horizontal, and
 * whether a child has asked it not to intercept. When both hold, touches skip the normal dispatch
 * of the superclass. Once attached to an AppBarLayout, a refresh may start only while the bar's
 * offset is zero.
 */
package com.ixsafen.dznews.view;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import mobile.xinhuamm.uibase.control.ptr.PtrDefaultHandler;
import mobile.xinhuamm.uibase.control.ptr.PtrFrameLayout;
import mobile.xinhuamm.uibase.control.ptr.PtrHandler;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnPullDownListener;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.view.RefreshHeader;

public class RefreshContainer extends PtrFrameLayout {
    private GestureDetector mDetector;
    private Context mContext;

    private PtrFrameLayout.LayoutParams params;

    private AppBarLayout mAppBarLayout;

    /**
     * Latest AppBarLayout offset; it stays 0 until attachCoordinatorLayout is called, so without
     * an app bar only the content check gates refreshing.
     */
    private int mVerticalOffset;

    private RefreshHeader mHeaderView;

    /**
     * Set by the first onScroll of each gesture and kept for the rest of it.
     */
    private boolean mIsHorizontalMode = false;

    /**
     * True until the first scroll of the current gesture has been classified; dispatchTouchEvent
     * resets it on each ACTION_DOWN.
     */
    private boolean isFirst = true;

    /**
     * Mirrors the last value passed to requestDisallowInterceptTouchEvent.
     */
    private boolean mIsDisallowIntercept = false;

    /**
     * 手势监听：通过 onScroll 判断首次滑动是否为水平滑动
     */

    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // 不能忽略这个事件
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        // 滑动过程中触发，水平位移超过 5 视为水平滑动
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX and distanceY are the moves since the previous scroll event, so their
            // absolute values are compared. For example, a distanceX of -7 gives moveX 7, which
            // exceeds 5 and marks the gesture horizontal if this is its first scroll.
            float moveX = distanceX < 0 ? -distanceX : distanceX;
            float moveY = distanceY < 0 ? -distanceY : distanceY;

            boolean isMoveLeftOrRight = false;
            if (moveX > 5) {
                if (isFirst) {
                    mIsHorizontalMode = true;
                    isFirst = false;
                }
                isMoveLeftOrRight = true;
            } else {
                if (isFirst) {
                    mIsHorizontalMode = false;
                    isFirst = false;
                }
                isMoveLeftOrRight = false;
            }
            return isMoveLeftOrRight;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                float velocityY) {
            return false;
        }
    };




    /**
     * The listener field is initialised before any constructor body runs, so it is ready when init
     * calls this.
     */
    private void initGesture() {
        mDetector = new GestureDetector(this.getContext(), gestureListener);
    }

    public RefreshContainer(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public RefreshContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();

    }

    public RefreshContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    /**
     * Called from every constructor; the detector must exist before the first touch reaches
     * dispatchTouchEvent. The header is both set as the header view and registered through
     * addPtrUIHandler.
     */
    private void init() {
        // the following are default settings

        setResistance(1.7f);
        setRatioOfHeaderHeightToRefresh(1.2f);
        setDurationToClose(100);
        setDurationToCloseHeader(500);
        setKeepHeaderWhenRefresh(true);
        setPullToRefresh(false);
        disableWhenHorizontalMove(true);


        initGesture();
        mHeaderView = new RefreshHeader(mContext);
        setHeaderView(mHeaderView);
        addPtrUIHandler(mHeaderView);
    }

    public void attachCoordinatorLayout(AppBarLayout layout) {
        mAppBarLayout = layout;
        // Only the offset is stored; checkCanDoRefresh reads it on each pull attempt.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                mVerticalOffset = verticalOffset;
            }
        });
    }

    /**
     * The listener must be non-null, since it is called without a check when a refresh begins.
     */
    public void setOnPullDownListener(final OnPullDownListener listener) {
        setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                listener.onPullDown();

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh is allowed only when the app bar offset is exactly 0 and the content
                // itself can be pulled down; any nonzero offset, such as -120 while the bar is
                // partly collapsed, blocks it.
                return (mVerticalOffset == 0)
                        && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    /**
     * Callers use this to end a refresh that was started through onPullDown.
     */
    public void onRefreshCompleted() {
        refreshComplete();
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disAllowIntercept) {
        // The flag is recorded before the request is passed up, so dispatchTouchEvent can see it.
        mIsDisallowIntercept = disAllowIntercept;
        super.requestDisallowInterceptTouchEvent(disAllowIntercept);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A new gesture starts here, so the next scroll is classified afresh.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            isFirst = true;
        }
        mDetector.onTouchEvent(event);
        // Both conditions are needed: a horizontal first scroll inside a child that disallowed
        // interception goes through dispatchTouchEventSupper rather than the superclass
        // dispatchTouchEvent.
        if (mIsDisallowIntercept && mIsHorizontalMode) {
            return this.dispatchTouchEventSupper(event);
        } else {
            return super.dispatchTouchEvent(event);// 其它的上下滑动则交给父类去处理
        }

    }
}
