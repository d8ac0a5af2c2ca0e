/*
 * Turns a list of items into RecyclerView rows: a subclass gives the layout for each view type and
 * fills each row, while this base inflates the row and makes its holder. onCreateViewHolder asks
 * getItemLayoutId for the layout. It tries a data-binding inflate first and falls back to a plain
 * one. onBindViewHolder hands the row's item to bindData, then flushes any binding.
 */
package mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * An adapter over a list of items: each row is inflated from the layout its view type names (with
 * its data binding when the layout has one) and filled by {@link #bindData}.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    protected Context mContext;
    /**
     * The list is kept as passed in, not copied; a null list counts as empty in getItemCount.
     */
    protected List<T> mData;

    public BaseRecyclerAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data;
    }

    public abstract int getItemLayoutId(int viewType);

    public abstract void bindData(RecyclerViewHolder holder, int position, T item);

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        int layoutId = getItemLayoutId(viewType);
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, parent, false);
        // When the layout has no binding, binding is null and the row is inflated a second time
        // without one.
        View view = binding != null ? binding.getRoot() : inflater.inflate(layoutId, parent, false);
        return new RecyclerViewHolder(view, binding);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        bindData(holder, position, mData.get(position));
        if (holder.getBinding() != null) {
            // Applies the values set in bindData now rather than on the next frame, so a recycled
            // row does not briefly show its previous item.
            holder.getBinding().executePendingBindings();
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
}
