/*
 * Starts a builder: with wraps the adapter in a RefreshRecyclerAdapterManager, whose setters
 * gather options until into applies them to a view.
 */
package mobile.xinhuamm.uibase.control.refresh_recyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * Entry point: {@code RecyclerViewManager.with(adapter, layoutManager)...into(view, context)}.
 */
public class RecyclerViewManager {

    public static RefreshRecyclerAdapterManager with(RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        return new RefreshRecyclerAdapterManager(adapter, layoutManager);
    }
}
