/*
 * Stacks a zero-height RefreshHeader above a RecyclerView and drives both from touch and scroll
 * events. onInterceptTouchEvent takes a gesture once it moves down past touch slop while the list
 * is at its top. onTouchEvent then grows the header to half the drag distance. On release past 60
 * dp it holds the header at that height and calls onPullDown. A scroll listener calls onLoadMore
 * once when a downward scroll reaches the list's end. A refresh blocks both refresh and load-more,
 * and a load-more blocks only another load-more, until onRefreshCompleted resets both flags and
 * collapses the header.
 */
package mobile.xinhuamm.uibase.control.refresh_recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnBothRefreshListener;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.view.RefreshHeader;

/**
 * A RecyclerView ({@link #real()}) under a pull-down header. In mode BOTH, pulling the list down from
 * its top past the header's height and letting go refreshes, and scrolling to its end loads more;
 * either lasts until {@link #onRefreshCompleted()}.
 */
public class RefreshRecyclerView extends LinearLayout {

    private final RecyclerView mRecyclerView;
    private final RefreshHeader mHeader;
    /**
     * 60 dp converted to pixels; at a density of 3 this is 180 px, the pull needed to refresh.
     */
    private final int mRefreshHeight;
    private final int mTouchSlop;
    private final List<RecyclerView.ItemDecoration> mDecorations = new ArrayList<RecyclerView.ItemDecoration>();
    private RecyclerView.OnScrollListener mStickHeaderListener;
    private RecyclerMode mMode = RecyclerMode.NONE;
    private OnBothRefreshListener mListener;
    /**
     * While true, canRefresh is false, so neither pulling nor load-more starts again.
     */
    private boolean mRefreshing;
    /**
     * Keeps onLoadMore from firing on every scroll step while the list stays at its end.
     */
    private boolean mLoadingMore;
    private float mDownY;

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mRefreshHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new RefreshHeader(context);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only a downward scroll (dy > 0) that leaves the list unable to scroll further
                // down triggers load-more, and only while no refresh is under way.
                if (dy > 0 && canRefresh() && !mLoadingMore && !recyclerView.canScrollVertically(1)) {
                    mLoadingMore = true;
                    mListener.onLoadMore();
                }
            }
        });
    }

    public RecyclerView real() {
        return mRecyclerView;
    }

    /** Ends a refresh or a load-more. */
    public void onRefreshCompleted() {
        // Clears both flags because this one call ends either kind of load.
        mRefreshing = false;
        mLoadingMore = false;
        setHeaderHeight(0);
        mHeader.setState(RefreshHeader.STATE_PULL);
    }

    void setup(RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager,
               List<RecyclerView.ItemDecoration> decorations, RecyclerView.OnScrollListener stickHeaderListener,
               RecyclerMode mode, OnBothRefreshListener listener) {
        // Decorations from an earlier setup are removed first, so calling setup again does not
        // stack them.
        for (RecyclerView.ItemDecoration decoration : mDecorations) {
            mRecyclerView.removeItemDecoration(decoration);
        }
        mDecorations.clear();
        mDecorations.addAll(decorations);
        for (RecyclerView.ItemDecoration decoration : decorations) {
            mRecyclerView.addItemDecoration(decoration);
        }
        // The same applies to the scroll listener: the old one is removed before the new one is
        // added.
        if (mStickHeaderListener != null) {
            mRecyclerView.removeOnScrollListener(mStickHeaderListener);
        }
        mStickHeaderListener = stickHeaderListener;
        if (stickHeaderListener != null) {
            mRecyclerView.addOnScrollListener(stickHeaderListener);
        }
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mMode = mode;
        mListener = listener;
    }

    private boolean canRefresh() {
        return mMode == RecyclerMode.BOTH && mListener != null && !mRefreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!canRefresh()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The down is seen here, not in onTouchEvent, so mDownY is the start point
            // onTouchEvent measures from.
            mDownY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Intercepts only a downward move beyond slop while the list cannot scroll further up,
            // that is, while it is at its top; other moves stay with the RecyclerView.
            return event.getY() - mDownY > mTouchSlop && !mRecyclerView.canScrollVertically(-1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // During a refresh touches are ignored, and the header stays at refresh height.
        if (mRefreshing) {
            return false;
        }
        // The header grows by half the finger's travel and never goes negative. Example: a 400 px
        // pull gives 200 px, past a 180 px threshold, so the header shows the release state.
        int pulled = (int) Math.max(0, (event.getY() - mDownY) / 2);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setHeaderHeight(pulled);
                mHeader.setState(pulled >= mRefreshHeight ? RefreshHeader.STATE_RELEASE : RefreshHeader.STATE_PULL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // canRefresh is checked again, so onPullDown is only called on a non-null listener
                // in mode BOTH.
                if (pulled >= mRefreshHeight && canRefresh()) {
                    mRefreshing = true;
                    // The header is held open at exactly the threshold height while the refresh
                    // runs.
                    setHeaderHeight(mRefreshHeight);
                    mHeader.setState(RefreshHeader.STATE_REFRESHING);
                    mListener.onPullDown();
                } else {
                    // A pull short of the threshold snaps the header closed without refreshing.
                    setHeaderHeight(0);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void setHeaderHeight(int height) {
        // The height is changed in the existing LayoutParams, and requestLayout makes the change
        // take effect.
        mHeader.getLayoutParams().height = height;
        mHeader.requestLayout();
    }
}
