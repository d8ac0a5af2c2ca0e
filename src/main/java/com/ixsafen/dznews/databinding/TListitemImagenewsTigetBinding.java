/*
 * Binds one list-item layout to a BaseNewsNode, copying the node's count and title into two
 * TextViews and exposing the layout's other views as fields. An instance comes from inflate or
 * bind, and the node arrives through setNode or setVariable. The framework later runs
 * executeBindings to write the views. The long mDirtyFlags, touched only while synchronized on
 * this, carries pending work from the setters to that pass: bit 0x1 marks a new node and bit 0x2 a
 * full refresh.
 */
package com.ixsafen.dznews.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsafen.dznews.BR;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.model.news.BaseNewsNode;

public class TListitemImagenewsTigetBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives slots in the mapBindings array to views that have ids but no binding expression; slots
     * 0 to 2 hold the views found by their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.t_listitem_imagenews_rat, 3);
        sViewsWithIds.put(R.id.t_listitem_imagenews_rat_image1, 4);
        sViewsWithIds.put(R.id.llRightWrapper, 5);
        sViewsWithIds.put(R.id.t_listitem_imagenews_rat_icon, 6);
    }
    // views
    @NonNull
    public final LinearLayout llRightWrapper;
    @NonNull
    public final RelativeLayout tListitemImagenewsRat;
    @NonNull
    public final ImageView tListitemImagenewsRatIcon;
    @NonNull
    public final SimpleDraweeView tListitemImagenewsRatImage1;
    @NonNull
    public final TextView tListitemImagenewsRatImagecount;
    @NonNull
    public final TextView tListitemImagenewsTigerTitle;
    // variables
    @Nullable
    private BaseNewsNode mNode;

    /**
     * Root LinearLayout in slot 0, held so its binding tag can be cleared.
     */
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * The super constructor is told there are 0 observed fields, so this always answers false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2 before any
     * pass runs.
     */
    private long mDirtyFlags = -1L;

    public TListitemImagenewsTigetBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
        // 7 slots: three tagged views at 0 to 2, and four id-only views at 3 to 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.llRightWrapper = (LinearLayout) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tListitemImagenewsRat = (RelativeLayout) bindings[3];
        this.tListitemImagenewsRatIcon = (ImageView) bindings[6];
        this.tListitemImagenewsRatImage1 = (SimpleDraweeView) bindings[4];
        this.tListitemImagenewsRatImagecount = (TextView) bindings[1];
        this.tListitemImagenewsRatImagecount.setTag(null);
        this.tListitemImagenewsTigerTitle = (TextView) bindings[2];
        this.tListitemImagenewsTigerTitle.setTag(null);
        setRootTag(root);
        // Comes last, so the first scheduled pass sees every assigned view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed: 0x2 alone triggers every write, since executeBindings tests
                // the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass clears the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than BR.node returns false and changes nothing.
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

    public void setNode(@Nullable BaseNewsNode Node) {
        // Null is accepted; the next pass then writes null to both TextViews.
        this.mNode = Node;
        synchronized(this) {
            // ORed so that a pending 0x2 survives; for example, 0x2 becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.node);
        super.requestRebind();
    }
    @Nullable
    public BaseNewsNode getNode() {
        return mNode;
    }

    /**
     * The flags are copied and zeroed under the lock, so a setNode that arrives mid-pass sets a
     * fresh bit and gets its own later pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String nodeCount = null;
        java.lang.String nodeTitle = null;
        com.ixsafen.dznews.model.news.BaseNewsNode node = mNode;

        // Example: after setNode alone the flags are 0x1, and 0x1 & 0x3 is nonzero, so the getters
        // run; with flags 0 nothing happens.
        if ((dirtyFlags & 0x3L) != 0) {
                if (node != null) {
                    // read node.count
                    nodeCount = node.getCount();
                    // read node.title
                    nodeTitle = node.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tListitemImagenewsRatImagecount, nodeCount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tListitemImagenewsTigerTitle, nodeTitle);
        }
    }
    @NonNull
    public static TListitemImagenewsTigetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TListitemImagenewsTigetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Attaches the inflated layout to root only when attachToRoot is true.
        return DataBindingUtil.<TListitemImagenewsTigetBinding>inflate(inflater, R.layout.t_listitem_imagenews_tiget, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TListitemImagenewsTigetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TListitemImagenewsTigetBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then hands the view to bind for the tag check.
        return bind(inflater.inflate(R.layout.t_listitem_imagenews_tiget, null, false), bindingComponent);
    }
    @NonNull
    public static TListitemImagenewsTigetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TListitemImagenewsTigetBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, including null, throws a RuntimeException that names the tag found.
        if (!"layout/t_listitem_imagenews_tiget_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TListitemImagenewsTigetBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): node
        flag 1 (0x2L): null
    flag mapping end*/
}
