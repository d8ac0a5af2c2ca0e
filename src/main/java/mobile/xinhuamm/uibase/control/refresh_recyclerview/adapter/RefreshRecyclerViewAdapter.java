/*
 * Shows header views, then the wrapped adapter's rows, then footer views, as one list. Every
 * position crossing between this adapter and the wrapped one is shifted by the header count: view
 * types, binding and the wrapped adapter's change notices all add or subtract it. Each header or
 * footer gets its own view type from one of two reserved ranges and an empty holder that is never
 * bound. Row clicks are wired in onBindViewHolder and report the wrapped position.
 */
package mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list's adapter: header views above its rows, footer views below them, and row clicks
 * reported with the row's position in the wrapped adapter.
 */
public class RefreshRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder holder, int position);
    }

    /** View types of header i and footer i; the wrapped adapter's own types stay as they are. */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    /**
     * Header types count up from MIN_VALUE and footer types from MIN_VALUE / 2 (-1073741824), so
     * the two ranges stay apart below 2^30 headers, and the wrapped adapter's own types must not
     * fall in either range.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    private final RecyclerView.Adapter mInner;
    private final List<View> mHeaders = new ArrayList<View>();
    private final List<View> mFooters = new ArrayList<View>();
    private OnItemClickListener mListener;

    public RefreshRecyclerViewAdapter(RecyclerView.Adapter inner) {
        mInner = inner;
        // Forwards the wrapped adapter's changes with positions moved past the headers; with two
        // headers, an insert at 0 is announced at 2.
        mInner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + mHeaders.size(), count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + mHeaders.size(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + mHeaders.size(), count);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /** Adds a header; one already shown stays where it is. */
    public void addHeaderView(View view) {
        if (!mHeaders.contains(view)) {
            mHeaders.add(view);
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        // Footers follow the same rule as headers: contains uses equals, so adding a view already
        // in the list does nothing.
        if (!mFooters.contains(view)) {
            mFooters.add(view);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + mInner.getItemCount() + mFooters.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 2 headers, 5 rows and 1 footer (8 items): position 1 gives inner -1 and
        // type MIN_VALUE + 1; position 7 gives inner 5 and type MIN_VALUE / 2 + 0; position 3
        // takes the wrapped type of row 1.
        int inner = position - mHeaders.size();
        if (inner < 0) {
            return TYPE_HEADER + position;
        }
        if (inner >= mInner.getItemCount()) {
            return TYPE_FOOTER + inner - mInner.getItemCount();
        }
        return mInner.getItemViewType(inner);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View fixed = null;
        // The range checks turn a type back into an index in its list, using the current header
        // and footer counts; any other type goes to the wrapped adapter.
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaders.size()) {
            fixed = mHeaders.get(viewType - TYPE_HEADER);
        } else if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + mFooters.size()) {
            fixed = mFooters.get(viewType - TYPE_FOOTER);
        }
        if (fixed == null) {
            return mInner.onCreateViewHolder(parent, viewType);
        }
        // A view added without layout params gets full width and its own height; params already
        // set are kept.
        if (fixed.getLayoutParams() == null) {
            fixed.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(fixed) {
        };
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int inner = position - mHeaders.size();
        // Header and footer holders are not bound; their views show as they stand.
        if (inner < 0 || inner >= mInner.getItemCount()) {
            return;
        }
        mInner.onBindViewHolder(holder, inner);
        // This replaces any click listener the wrapped adapter set on the row's root view. The
        // position is read at click time, so a row that moved since binding still reports its
        // current place. NO_POSITION (-1) minus 2 headers gives -3, and that is not reported.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int at = holder.getAdapterPosition() - mHeaders.size();
                if (mListener != null && at >= 0 && at < mInner.getItemCount()) {
                    mListener.onItemClick(holder, at);
                }
            }
        });
    }
}
