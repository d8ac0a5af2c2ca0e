/*
 * Gathers options for a RefreshRecyclerView and applies them in one step in into. The given
 * adapter is wrapped at construction in a RefreshRecyclerViewAdapter. Header, footer and click
 * settings therefore go straight to that wrapper, while decorations, mode, refresh listener and
 * sticky-header listener are held here until into passes them to the view's setup. Mode defaults
 * to NONE, so refresh and load-more stay off unless setMode(BOTH) is called.
 */
package mobile.xinhuamm.uibase.control.refresh_recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnBothRefreshListener;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.StickHeaderRecyclerListener;

/**
 * Sets up a RefreshRecyclerView: its adapter (with header and footer views), layout manager, row
 * dividers, refresh mode and listeners, sticky group header and row clicks.
 */
public class RefreshRecyclerAdapterManager {

    private final RefreshRecyclerViewAdapter mAdapter;
    private final RecyclerView.LayoutManager mLayoutManager;
    /**
     * Decorations are kept in the order added and installed in that order by setup.
     */
    private final List<RecyclerView.ItemDecoration> mDecorations = new ArrayList<RecyclerView.ItemDecoration>();
    private RecyclerMode mMode = RecyclerMode.NONE;
    private OnBothRefreshListener mRefreshListener;
    private StickHeaderRecyclerListener mStickHeaderListener;

    RefreshRecyclerAdapterManager(RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        mAdapter = new RefreshRecyclerViewAdapter(adapter);
        mLayoutManager = layoutManager;
    }

    public RefreshRecyclerAdapterManager setMode(RecyclerMode mode) {
        mMode = mode;
        return this;
    }

    public RefreshRecyclerAdapterManager addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mDecorations.add(decoration);
        return this;
    }

    public RefreshRecyclerAdapterManager setOnBothRefreshListener(OnBothRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshRecyclerAdapterManager setOnItemClickListener(RefreshRecyclerViewAdapter.OnItemClickListener listener) {
        mAdapter.setOnItemClickListener(listener);
        return this;
    }

    public RefreshRecyclerAdapterManager enableStickHeader(View container, TextView header, TextView more, boolean showMore,
                                                           StickHeaderRecyclerListener.StickHeaderChangerListener listener) {
        // Each call replaces the previous sticky-header listener; only the last one reaches the
        // view.
        mStickHeaderListener = new StickHeaderRecyclerListener(container, header, more, showMore, listener);
        return this;
    }

    public RefreshRecyclerAdapterManager addHeaderView(View view) {
        mAdapter.addHeaderView(view);
        return this;
    }

    public RefreshRecyclerAdapterManager addFooterView(View view) {
        mAdapter.addFooterView(view);
        return this;
    }

    public RefreshRecyclerAdapterManager into(RefreshRecyclerView view, Context context) {
        // setup removes any decorations and sticky-header listener that an earlier setup installed
        // before adding these.
        view.setup(mAdapter, mLayoutManager, mDecorations, mStickHeaderListener, mMode, mRefreshListener);
        return this;
    }
}
