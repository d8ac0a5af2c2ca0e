/*
 * Connects one row of the list_item_area_search layout to a LocalItem search result, showing the
 * item's Title in the single TextView. Setting the node records a dirty bit and requests a rebind.
 * executeBindings later takes and clears the dirty bits under the object's lock, and writes the
 * text only when a bit it watches is set. The static inflate and bind methods all end in the
 * constructor, which locates the two views and schedules the first binding.
 */
package com.ixsafen.dznews.databinding;

import com.ixsafen.dznews.BR;
import com.ixsafen.dznews.R;

public class ListItemAreaSearchBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because both views are found through layout tags rather than ids: the root at slot 0
     * and the title TextView at slot 1.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    public final android.widget.TextView tvAreaAppName;
    // views
    private final android.widget.LinearLayout mboundView0;
    // variables
    private mobile.xinhuamm.model.search.GetLocalSearchResult.LocalItem mNode;
    /**
     * Bit 0x1 marks a changed node and bit 0x2 a full invalidation; the initial -1 is replaced by
     * invalidateAll at the end of the constructor.
     */
    private long mDirtyFlags = -1;

    public ListItemAreaSearchBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Two slots, the root LinearLayout and the TextView, matching the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAreaAppName = (android.widget.TextView) bindings[1];
        this.tvAreaAppName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR drops any pending node bit, but 0x2 alone still satisfies
            // the 0x3 mask in executeBindings, so the current node is rebound anyway.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id other than BR.node, so callers can tell the variable does not
        // belong to this layout; a node value of the wrong type fails the cast with
        // ClassCastException.
        boolean variableSet = true;
        switch (variableId) {
            case BR.node:
                setNode((mobile.xinhuamm.model.search.GetLocalSearchResult.LocalItem) variable);
                return true;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setNode(mobile.xinhuamm.model.search.GetLocalSearchResult.LocalItem node) {
        this.mNode = node;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.node);
        super.requestRebind();
    }

    public mobile.xinhuamm.model.search.GetLocalSearchResult.LocalItem getNode() {
        return mNode;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String nodeTitle = null;
        mobile.xinhuamm.model.search.GetLocalSearchResult.LocalItem node = mNode;

        // Example: after setNode on a clean binding the flags are 0x1, and 0x1 & 0x3 is nonzero,
        // so the title is read; with flags 0 nothing is read or written.
        if ((dirtyFlags & 0x3L) != 0) {


            // A null node leaves nodeTitle null, so the TextView is set to null text rather than
            // skipped.
            if (node != null) {
                // read node.title
                nodeTitle = node.Title;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAreaAppName, nodeTitle);
        }
    }

    public static ListItemAreaSearchBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ListItemAreaSearchBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ListItemAreaSearchBinding>inflate(inflater, R.layout.list_item_area_search, root, attachToRoot, bindingComponent);
    }
    public static ListItemAreaSearchBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ListItemAreaSearchBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_item_area_search, null, false), bindingComponent);
    }
    public static ListItemAreaSearchBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ListItemAreaSearchBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/list_item_area_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemAreaSearchBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): node
        flag 1 (0x2L): null
    flag mapping end*/
}
