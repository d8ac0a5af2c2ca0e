/*
 * Holds one row's root view and caches lookups of its child views by id, so a found view is
 * searched for only once per holder. The typed getters and setClickListener all go through that
 * cache. The row's binding, if it has one, is kept for the adapter to flush after binding.
 */
package mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A row: its views found once by id, and its data binding when the row's layout has one.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<View>();
    private final ViewDataBinding mBinding;

    public RecyclerViewHolder(View itemView, ViewDataBinding binding) {
        super(itemView);
        mBinding = binding;
    }

    /** The row's view with that id, or null. */
    public View getView(int id) {
        // An id that is not in the row is cached as null, and SparseArray.get also returns null,
        // so a missing id is searched for again on every call.
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return view;
    }

    public SimpleDraweeView getDraweeView(int id) {
        // Throws ClassCastException if the id names a view of another type.
        return (SimpleDraweeView) getView(id);
    }

    public TextView getTextView(int id) {
        return (TextView) getView(id);
    }

    public ViewDataBinding getBinding() {
        return mBinding;
    }

    public void setClickListener(int id, View.OnClickListener listener) {
        View view = getView(id);
        // An id that is not in this row is ignored instead of failing.
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
