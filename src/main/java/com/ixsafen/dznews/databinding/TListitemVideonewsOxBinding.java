/*
 * Binds one list-item layout to a BaseNewsNode, writing the node's title, date and first tag into
 * three text views and exposing the wrapper FrameLayout and the image view as fields. Instances
 * come from inflate or bind, and setNode or setVariable supplies the node. The framework's later
 * executeBindings pass fills the views. Pending work lives in mDirtyFlags, read and written only
 * under synchronized(this): 0x1 marks a new node and 0x2 a full refresh.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsafen.dznews.BR;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.model.news.BaseNewsNode;
import com.ixsafen.dznews.view.TagTextView;

public class TListitemVideonewsOxBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-only views get slots 4 and 5; slots 0 to 3 are the tagged views that binding expressions
     * fill.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.t_listitem_videonews_ox_wrapper, 4);
        sViewsWithIds.put(R.id.t_listitem_videonews_ox_image, 5);
    }
    // views
    @NonNull
    public final TextView tListitemVideonewsOxFrom;
    @NonNull
    public final SimpleDraweeView tListitemVideonewsOxImage;
    @NonNull
    public final TagTextView tListitemVideonewsOxTag;
    @NonNull
    public final TextView tListitemVideonewsOxTitle;
    @NonNull
    public final FrameLayout tListitemVideonewsOxWrapper;
    // variables
    @Nullable
    private BaseNewsNode mNode;

    /**
     * Root LinearLayout at slot 0, kept so its tag can be cleared.
     */
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * 0 observed fields are registered with the super constructor, so no field change ever asks
     * for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * All bits stay set until the constructor's invalidateAll leaves only 0x2.
     */
    private long mDirtyFlags = -1L;

    public TListitemVideonewsOxBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
        // 6 slots: four tagged views at 0 to 3, and two id-only views at 4 and 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tListitemVideonewsOxFrom = (TextView) bindings[2];
        this.tListitemVideonewsOxFrom.setTag(null);
        this.tListitemVideonewsOxImage = (SimpleDraweeView) bindings[5];
        // TagTextView is passed to TextViewBindingAdapter.setText below, so it is a TextView
        // subclass.
        this.tListitemVideonewsOxTag = (TagTextView) bindings[3];
        this.tListitemVideonewsOxTag.setTag(null);
        this.tListitemVideonewsOxTitle = (TextView) bindings[1];
        this.tListitemVideonewsOxTitle.setTag(null);
        this.tListitemVideonewsOxWrapper = (FrameLayout) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 replaces any pending bits, and on its own it passes the 0x3 test in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // A value that is not a BaseNewsNode fails the cast here with a ClassCastException.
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
        // Null is allowed, and the next pass then writes null into all three text views.
        this.mNode = Node;
        synchronized(this) {
            // ORed in, so a pending refresh bit is kept: 0x2 becomes 0x3.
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
     * Takes a snapshot of the flags and zeroes them inside the lock, so bits that a concurrent
     * setNode sets after this point trigger another pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String nodeFirstTag = null;
        java.lang.String nodeDate = null;
        java.lang.String nodeTitle = null;
        com.ixsafen.dznews.model.news.BaseNewsNode node = mNode;

        // Example: a pass with only the refresh bit computes 0x2 & 0x3 = 0x2, so the node is read
        // even if setNode never ran.
        if ((dirtyFlags & 0x3L) != 0) {
                if (node != null) {
                    // read node.firstTag
                    nodeFirstTag = node.getFirstTag();
                    // read node.date
                    nodeDate = node.getDate();
                    // read node.title
                    nodeTitle = node.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The date string goes into the view held in tListitemVideonewsOxFrom.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tListitemVideonewsOxFrom, nodeDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tListitemVideonewsOxTag, nodeFirstTag);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tListitemVideonewsOxTitle, nodeTitle);
        }
    }
    @NonNull
    public static TListitemVideonewsOxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TListitemVideonewsOxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Attaches the result to root only when attachToRoot is true.
        return DataBindingUtil.<TListitemVideonewsOxBinding>inflate(inflater, R.layout.t_listitem_videonews_ox, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TListitemVideonewsOxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TListitemVideonewsOxBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the view is inflated detached and then checked by bind.
        return bind(inflater.inflate(R.layout.t_listitem_videonews_ox, null, false), bindingComponent);
    }
    @NonNull
    public static TListitemVideonewsOxBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TListitemVideonewsOxBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A missing or different tag throws a RuntimeException that includes the tag found.
        if (!"layout/t_listitem_videonews_ox_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TListitemVideonewsOxBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): node
        flag 1 (0x2L): null
    flag mapping end*/
}
