/*
 * Fills three text views of a news list item from a BaseNewsNode (date, first tag and title) and
 * exposes one SimpleDraweeView that it leaves untouched. setNode or setVariable records the node,
 * sets bit 0x1 in mDirtyFlags and requests a rebind. invalidateAll sets bit 0x2 for a full pass.
 * executeBindings takes and clears those bits under a lock and, if either was set, rereads the
 * node and writes its strings, or nulls when there is no node. Instances come from inflate, which
 * funnels into bind and its root-tag check.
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

public class TListitemBasenewsRatBinding extends ViewDataBinding {

    /**
     * There are no included bound layouts, so this is null.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the image view has an id without a binding expression; it goes to slot 4, after the
     * tagged views in slots 0 to 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.t_listitem_basenews_rat_image, 4);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView tListitemBasenewsRatFrom;
    public final com.facebook.drawee.view.SimpleDraweeView tListitemBasenewsRatImage;
    public final com.ixsafen.dznews.view.TagTextView tListitemBasenewsRatTag;
    public final android.widget.TextView tListitemBasenewsRatTitle;
    // variables
    private BaseNewsNode mNode;
    /**
     * Bit 0x1 is set by setNode and bit 0x2 by invalidateAll. The initial -1 is overwritten with
     * 0x2 by the constructor.
     */
    private long mDirtyFlags = -1L;
    public TListitemBasenewsRatBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: four tagged views (root, title, date, tag) and the image view from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Slot 0 is the root. Nulling its tag means the same view cannot be passed through bind a
        // second time.
        this.mboundView0.setTag(null);
        this.tListitemBasenewsRatFrom = (android.widget.TextView) bindings[2];
        this.tListitemBasenewsRatFrom.setTag(null);
        this.tListitemBasenewsRatImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[4];
        this.tListitemBasenewsRatTag = (com.ixsafen.dznews.view.TagTextView) bindings[3];
        this.tListitemBasenewsRatTag.setTag(null);
        this.tListitemBasenewsRatTitle = (android.widget.TextView) bindings[1];
        this.tListitemBasenewsRatTitle.setTag(null);
        // Attaches this binding to the root view for later lookup.
        setRootTag(root);
        // Forces an initial pass, so the texts are set (to null) even before any node arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replacing the flags with 0x2 loses nothing, because both bits trigger the same
                // work in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Guarded by the same lock as the writers, so a bit set on another thread is seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // BR.node is the only variable this layout declares. Other ids return false without side
        // effects, and a value of the wrong type throws at the cast.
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
        // The node is set before the dirty bit, so a rebind started by the bit picks it up.
        this.mNode = Node;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding's node property are told first, then executeBindings is
        // scheduled.
        notifyPropertyChanged(BR.node);
        super.requestRebind();
    }
    public BaseNewsNode getNode() {
        return mNode;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields registered, there is nothing to react to, so this always returns
        // false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset in one locked step: a setNode call racing with this pass re-marks
            // the flags instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String nodeFirstTag = null;
        java.lang.String nodeDate = null;
        java.lang.String nodeTitle = null;
        // A local copy keeps the three reads on one node even if the field is replaced during the
        // pass.
        BaseNewsNode node = mNode;

        // Example: a fresh binding (0x2) given a node becomes 0x3. The mask test passes, and the
        // title, date and first tag are read once.
        if ((dirtyFlags & 0x3L) != 0) {

            // A null node skips the getters, so every text is set to null.
            if (node != null) {
                // read node.getFirstTag()
                nodeFirstTag = node.getFirstTag();
                // read node.getDate()
                nodeDate = node.getDate();
                // read node.getTitle()
                nodeTitle = node.getTitle();
            }
        }
        // Same mask as above, so the views are written only when the strings were just recomputed.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tListitemBasenewsRatFrom, nodeDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tListitemBasenewsRatTag, nodeFirstTag);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tListitemBasenewsRatTitle, nodeTitle);
        }
    }

    public static TListitemBasenewsRatBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static TListitemBasenewsRatBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout under root, optionally attached, and return this
        // binding type.
        return DataBindingUtil.<TListitemBasenewsRatBinding>inflate(inflater, R.layout.t_listitem_basenews_rat, root, attachToRoot, bindingComponent);
    }
    public static TListitemBasenewsRatBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static TListitemBasenewsRatBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment, then validates and wraps the root through bind.
        return bind(inflater.inflate(R.layout.t_listitem_basenews_rat, null, false), bindingComponent);
    }
    public static TListitemBasenewsRatBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static TListitemBasenewsRatBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Only the untouched root of this layout carries this tag. Any other view, or a root
        // already bound (its tag was nulled), throws a RuntimeException showing the tag, for
        // example "view tag isn't correct on view:null".
        if (!"layout/t_listitem_basenews_rat_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new TListitemBasenewsRatBinding(bindingComponent, view);
    }
}
