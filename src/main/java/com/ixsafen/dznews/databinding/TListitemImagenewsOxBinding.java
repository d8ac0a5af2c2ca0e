/*
 * Binds a BaseNewsNode to an image-news list item, but only two of the views are written: the
 * image-count text from getCount and the title from getTitle. It also exposes a wrapper layout, an
 * icon and three SimpleDraweeViews without setting them. setNode or setVariable stores the node,
 * raises bit 0x1 in mDirtyFlags and requests a rebind. executeBindings consumes the bits under a
 * lock and copies both strings, or nulls when no node is set. New instances pass through bind,
 * which insists on this layout's root tag.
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

public class TListitemImagenewsOxBinding extends ViewDataBinding {

    /**
     * The layout includes no bound sub-layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Six id-only views are mapped to slots 3 to 8, after the three tagged views in slots 0 to 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.t_listitem_imagenews_ox, 3);
        sViewsWithIds.put(R.id.t_listitem_imagenews_ox_image1, 4);
        sViewsWithIds.put(R.id.t_listitem_imagenews_ox_image2, 5);
        sViewsWithIds.put(R.id.t_listitem_imagenews_ox_image3, 6);
        sViewsWithIds.put(R.id.llRightWrapper, 7);
        sViewsWithIds.put(R.id.t_listitem_imagenews_ox_icon, 8);
    }
    // views
    public final android.widget.LinearLayout llRightWrapper;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.LinearLayout tListitemImagenewsOx;
    public final android.widget.ImageView tListitemImagenewsOxIcon;
    public final com.facebook.drawee.view.SimpleDraweeView tListitemImagenewsOxImage1;
    public final com.facebook.drawee.view.SimpleDraweeView tListitemImagenewsOxImage2;
    public final com.facebook.drawee.view.SimpleDraweeView tListitemImagenewsOxImage3;
    public final android.widget.TextView tListitemImagenewsOxImagecount;
    public final android.widget.TextView tListitemImagenewsOxTitle;
    // variables
    private BaseNewsNode mNode;
    /**
     * Bit 0x1 means the node changed and bit 0x2 means rebind everything. The initial -1 is
     * replaced by 0x2 in the constructor.
     */
    private long mDirtyFlags = -1L;
    public TListitemImagenewsOxBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots in total: three tagged (root, image count, title) plus six from
        // sViewsWithIds. A mismatch with the layout would leave slots null or throw at the casts.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.llRightWrapper = (android.widget.LinearLayout) bindings[7];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Slot 0 is the root. Clearing its tag makes a second bind on the same view fail the tag
        // check.
        this.mboundView0.setTag(null);
        this.tListitemImagenewsOx = (android.widget.LinearLayout) bindings[3];
        this.tListitemImagenewsOxIcon = (android.widget.ImageView) bindings[8];
        this.tListitemImagenewsOxImage1 = (com.facebook.drawee.view.SimpleDraweeView) bindings[4];
        this.tListitemImagenewsOxImage2 = (com.facebook.drawee.view.SimpleDraweeView) bindings[5];
        this.tListitemImagenewsOxImage3 = (com.facebook.drawee.view.SimpleDraweeView) bindings[6];
        this.tListitemImagenewsOxImagecount = (android.widget.TextView) bindings[1];
        this.tListitemImagenewsOxImagecount.setTag(null);
        this.tListitemImagenewsOxTitle = (android.widget.TextView) bindings[2];
        this.tListitemImagenewsOxTitle.setTag(null);
        // Records this binding on the root so it can be retrieved from that view.
        setRootTag(root);
        // Guarantees a first pass that writes both texts, null until a node is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 over any existing bits is harmless, since either bit alone
                // triggers the full pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the lock shared with every writer.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts only BR.node and returns false for anything else. A value that is not a
        // BaseNewsNode throws ClassCastException at the cast.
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
        // The node is written before the dirty bit, so the scheduled pass reads the new node.
        this.mNode = Node;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Fires a change for the node property to this binding's listeners, then schedules
        // executeBindings.
        notifyPropertyChanged(BR.node);
        super.requestRebind();
    }
    public BaseNewsNode getNode() {
        return mNode;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given zero observed-field slots, so no field change can arrive and
        // this returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and reset in one lock, so a setNode during this pass is
            // kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String nodeCount = null;
        java.lang.String nodeTitle = null;
        // A single read of the field keeps both getters on the same node.
        BaseNewsNode node = mNode;

        // Example: construction leaves 0x2, and setNode makes it 0x3. The mask test passes and
        // getCount and getTitle run. A later invalidateAll (0x2) passes it again.
        if ((dirtyFlags & 0x3L) != 0) {

            // For a null node both strings stay null, clearing the count and title views.
            if (node != null) {
                // read node.getCount()
                nodeCount = node.getCount();
                // read node.getTitle()
                nodeTitle = node.getTitle();
            }
        }
        // Writes the views only when the strings above were refreshed.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tListitemImagenewsOxImagecount, nodeCount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tListitemImagenewsOxTitle, nodeTitle);
        }
    }

    public static TListitemImagenewsOxBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static TListitemImagenewsOxBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates this layout into root, attaching it if requested, and returns
        // the typed binding.
        return DataBindingUtil.<TListitemImagenewsOxBinding>inflate(inflater, R.layout.t_listitem_imagenews_ox, root, attachToRoot, bindingComponent);
    }
    public static TListitemImagenewsOxBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static TListitemImagenewsOxBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates parentless and unattached, then lets bind verify the root tag.
        return bind(inflater.inflate(R.layout.t_listitem_imagenews_ox, null, false), bindingComponent);
    }
    public static TListitemImagenewsOxBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static TListitemImagenewsOxBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Anything other than an unbound root of this layout is rejected with a RuntimeException
        // quoting its tag. Rebinding an already bound root reports "null".
        if (!"layout/t_listitem_imagenews_ox_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new TListitemImagenewsOxBinding(bindingComponent, view);
    }
}
