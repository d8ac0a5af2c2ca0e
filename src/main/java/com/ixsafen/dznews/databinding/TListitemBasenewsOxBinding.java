/*
 * Binds a BaseNewsNode to a list-item layout by copying the node's date, first tag and title into
 * three text views. It also exposes a RelativeLayout and a SimpleDraweeView that it never writes
 * to. Callers get an instance through inflate or bind, then pass a node with setNode or
 * setVariable. Each setter marks a bit in mDirtyFlags and requests a rebind. executeBindings later
 * reads and clears those bits under the same lock and pushes the node's strings into the views; a
 * null node clears all three texts.
 */
package com.ixsafen.dznews.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.ixsafen.dznews.BR;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.model.news.BaseNewsNode;

public class TListitemBasenewsOxBinding extends ViewDataBinding {

    /**
     * The layout includes no other bound layouts, so there is no includes table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have an id but no binding expression to their slots in the
     * bindings array: slots 4 and 5, after the tagged slots 0 to 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.t_listitem_basenews_ox, 4);
        sViewsWithIds.put(R.id.t_listitem_basenews_ox_image, 5);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.RelativeLayout tListitemBasenewsOx;
    public final android.widget.TextView tListitemBasenewsOxFrom;
    public final com.facebook.drawee.view.SimpleDraweeView tListitemBasenewsOxImage;
    public final com.ixsafen.dznews.view.TagTextView tListitemBasenewsOxTag;
    public final android.widget.TextView tListitemBasenewsOxTitle;
    // variables
    private BaseNewsNode mNode;
    /**
     * Bit 0x1 marks the node as changed and bit 0x2 forces a full pass. Starting at -1 sets every
     * bit, but the constructor's invalidateAll replaces that with 0x2 before any binding runs.
     */
    private long mDirtyFlags = -1L;
    public TListitemBasenewsOxBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Walks the view tree under root and fills six slots, which is why the count is 6: tagged
        // views land in slots 0 to 3 and the two id-only views in slots 4 and 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag that mapBindings matched on means a later bind call on this same root
        // fails the tag check in bind.
        this.mboundView0.setTag(null);
        this.tListitemBasenewsOx = (android.widget.RelativeLayout) bindings[4];
        this.tListitemBasenewsOxFrom = (android.widget.TextView) bindings[2];
        this.tListitemBasenewsOxFrom.setTag(null);
        this.tListitemBasenewsOxImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[5];
        this.tListitemBasenewsOxTag = (com.ixsafen.dznews.view.TagTextView) bindings[3];
        this.tListitemBasenewsOxTag.setTag(null);
        this.tListitemBasenewsOxTitle = (android.widget.TextView) bindings[1];
        this.tListitemBasenewsOxTitle.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Ensures the first pass writes all three texts even if setNode is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, which loses nothing: executeBindings treats bits 0x1
                // and 0x2 alike under its 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from setNode or invalidateAll, counts as pending until
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only BR.node is accepted; any other id leaves the binding untouched and returns false. A
        // value that is not a BaseNewsNode makes the cast throw ClassCastException.
        boolean variableSet = true;
        switch (variableId) {
            case BR.node :
                setNode((BaseNewsNode) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setNode(BaseNewsNode Node) {
        // The node is stored before the dirty bit is set, so the rebind that the bit triggers
        // reads the new value.
        this.mNode = Node;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding's node property, then schedules executeBindings
        // through requestRebind.
        notifyPropertyChanged(BR.node);
        super.requestRebind();
    }
    public BaseNewsNode getNode() {
        return mNode;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the superclass was given zero local field slots,
        // so there is never a change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing happen under one lock, so a bit set by a setter after this
            // point survives into the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String nodeFirstTag = null;
        java.lang.String nodeDate = null;
        java.lang.String nodeTitle = null;
        // The field is read once so all three getters see the same node even if setNode runs
        // meanwhile.
        com.ixsafen.dznews.model.news.BaseNewsNode node = mNode;

        // Example: after construction the flags are 0x2, and setNode ORs them to 0x3. 0x3 & 0x3 is
        // nonzero, so the getters run, and the flags were already reset to 0 above.
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null node the three strings stay null, so the text views are cleared.
            if (node != null) {
                // read node.getFirstTag()
                nodeFirstTag = node.getFirstTag();
                // read node.getDate()
                nodeDate = node.getDate();
                // read node.getTitle()
                nodeTitle = node.getTitle();
            }
        }
        // Repeats the mask test so the views are written only when the values above were
        // recomputed.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tListitemBasenewsOxFrom, nodeDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tListitemBasenewsOxTag, nodeFirstTag);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tListitemBasenewsOxTitle, nodeTitle);
        }
    }

    public static TListitemBasenewsOxBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Falls back to the default DataBindingComponent set through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static TListitemBasenewsOxBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root, attached or not as requested, and returns
        // it typed as this binding.
        return DataBindingUtil.<TListitemBasenewsOxBinding>inflate(inflater, R.layout.t_listitem_basenews_ox, root, attachToRoot, bindingComponent);
    }
    public static TListitemBasenewsOxBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static TListitemBasenewsOxBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes the new root to bind for the
        // tag check.
        return bind(inflater.inflate(R.layout.t_listitem_basenews_ox, null, false), bindingComponent);
    }
    public static TListitemBasenewsOxBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static TListitemBasenewsOxBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The layout root carries this tag until a binding clears it. A view from another layout
        // fails with a RuntimeException naming its tag, and so does a second bind of the same view
        // ("view tag isn't correct on view:null").
        if (!"layout/t_listitem_basenews_ox_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new TListitemBasenewsOxBinding(bindingComponent, view);
    }
}
