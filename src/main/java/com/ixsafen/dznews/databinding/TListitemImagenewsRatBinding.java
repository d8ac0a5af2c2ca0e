/*
 * Copies the date, first tag and title of a BaseNewsNode into three text views of an image-news
 * list item. The root RelativeLayout, an image container and three SimpleDraweeViews are exposed
 * but never set. setNode or setVariable stores the node, raises bit 0x1 in mDirtyFlags and
 * requests a rebind; invalidateAll raises bit 0x2. executeBindings takes and clears both bits in
 * one locked step, then rereads the node and writes its strings, or nulls if none is set.
 * Instances reach the constructor only through bind, which checks the root's layout tag.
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

public class TListitemImagenewsRatBinding extends ViewDataBinding {

    /**
     * No bound layouts are included, so there is no includes table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The image container and the three images have ids but no binding expressions. They take
     * slots 4 to 7, after tagged slots 0 to 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.t_listitem_imagenews_tiger_images, 4);
        sViewsWithIds.put(R.id.t_listitem_imagenews_tiger_image1, 5);
        sViewsWithIds.put(R.id.t_listitem_imagenews_tiger_image2, 6);
        sViewsWithIds.put(R.id.t_listitem_imagenews_tiger_image3, 7);
    }
    // views
    public final android.widget.RelativeLayout tListitemImagenewsTiger;
    public final android.widget.TextView tListitemImagenewsTigerFrom;
    public final com.facebook.drawee.view.SimpleDraweeView tListitemImagenewsTigerImage1;
    public final com.facebook.drawee.view.SimpleDraweeView tListitemImagenewsTigerImage2;
    public final com.facebook.drawee.view.SimpleDraweeView tListitemImagenewsTigerImage3;
    public final android.widget.RelativeLayout tListitemImagenewsTigerImages;
    public final com.ixsafen.dznews.view.TagTextView tListitemImagenewsTigerTag;
    public final android.widget.TextView tListitemImagenewsTigerTitle;
    // variables
    private BaseNewsNode mNode;
    /**
     * Bit 0x1 is the node and bit 0x2 is a full pass. -1 sets everything at first, but the
     * constructor resets it to 0x2.
     */
    private long mDirtyFlags = -1L;
    public TListitemImagenewsRatBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root, title, date and tag views from their binding tags, plus four
        // id-only views.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.tListitemImagenewsTiger = (android.widget.RelativeLayout) bindings[0];
        // Slot 0 is the root here, exposed as a public field. Its tag is nulled, so bind cannot be
        // called on it again.
        this.tListitemImagenewsTiger.setTag(null);
        this.tListitemImagenewsTigerFrom = (android.widget.TextView) bindings[2];
        this.tListitemImagenewsTigerFrom.setTag(null);
        this.tListitemImagenewsTigerImage1 = (com.facebook.drawee.view.SimpleDraweeView) bindings[5];
        this.tListitemImagenewsTigerImage2 = (com.facebook.drawee.view.SimpleDraweeView) bindings[6];
        this.tListitemImagenewsTigerImage3 = (com.facebook.drawee.view.SimpleDraweeView) bindings[7];
        this.tListitemImagenewsTigerImages = (android.widget.RelativeLayout) bindings[4];
        this.tListitemImagenewsTigerTag = (com.ixsafen.dznews.view.TagTextView) bindings[3];
        this.tListitemImagenewsTigerTag.setTag(null);
        this.tListitemImagenewsTigerTitle = (android.widget.TextView) bindings[1];
        this.tListitemImagenewsTigerTitle.setTag(null);
        // Attaches this binding to the root so it can be found from that view.
        setRootTag(root);
        // Forces the first pass so all three texts are set, to null if no node has been given yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 in place of OR-ing is harmless, since executeBindings reacts the
                // same to either bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Uses the same lock as the flag writers, so updates from other threads are seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only BR.node is handled. Unknown ids return false and change nothing, and a
        // non-BaseNewsNode value throws at the cast.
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
        // The node is stored before the dirty bit, so the triggered pass reads the new value.
        this.mNode = Node;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies node-property listeners on this binding, then schedules executeBindings.
        notifyPropertyChanged(BR.node);
        super.requestRebind();
    }
    public BaseNewsNode getNode() {
        return mNode;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This binding registers no observed fields, so there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing in one lock keeps a concurrent setNode's bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String nodeFirstTag = null;
        java.lang.String nodeDate = null;
        java.lang.String nodeTitle = null;
        // Reads the field once so the three getters work on one node.
        com.ixsafen.dznews.model.news.BaseNewsNode node = mNode;

        // Example: flags 0x2 after construction become 0x3 after setNode. 0x3 & 0x3 is nonzero, so
        // the first tag, date and title are read.
        if ((dirtyFlags & 0x3L) != 0) {

            // With no node every string stays null and the views are blanked.
            if (node != null) {
                // read node.getFirstTag()
                nodeFirstTag = node.getFirstTag();
                // read node.getDate()
                nodeDate = node.getDate();
                // read node.getTitle()
                nodeTitle = node.getTitle();
            }
        }
        // Applies the texts only in a pass where they were recomputed above.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tListitemImagenewsTigerFrom, nodeDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tListitemImagenewsTigerTag, nodeFirstTag);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tListitemImagenewsTigerTitle, nodeTitle);
        }
    }

    public static TListitemImagenewsRatBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Passes on DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static TListitemImagenewsRatBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates this layout into root, optionally attached, and returns the
        // typed binding.
        return DataBindingUtil.<TListitemImagenewsRatBinding>inflate(inflater, R.layout.t_listitem_imagenews_rat, root, attachToRoot, bindingComponent);
    }
    public static TListitemImagenewsRatBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static TListitemImagenewsRatBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then routes the root through bind for
        // validation.
        return bind(inflater.inflate(R.layout.t_listitem_imagenews_rat, null, false), bindingComponent);
    }
    public static TListitemImagenewsRatBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static TListitemImagenewsRatBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Only an unbound root of this layout has this tag. Any other view, including one already
        // bound, throws a RuntimeException with its tag, such as "view tag isn't correct on
        // view:null".
        if (!"layout/t_listitem_imagenews_rat_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new TListitemImagenewsRatBinding(bindingComponent, view);
    }
}
