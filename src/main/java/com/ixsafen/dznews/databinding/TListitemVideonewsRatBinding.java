/*
 * Binds one list-item layout to a BaseNewsNode, copying the node's title, up count and down count
 * strings into three TextViews. It also exposes the player view, the up and down icons and their
 * containers as fields. An instance comes from inflate or bind, and setNode or setVariable
 * supplies the node. The framework's later executeBindings pass writes the text. The long
 * mDirtyFlags, accessed only inside synchronized(this), hands pending work from the setters to
 * that pass, with 0x1 for a new node and 0x2 for a full refresh.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsafen.dznews.BR;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.model.news.BaseNewsNode;
import com.ixsafen.dznews.view.VideoPlayerView;

public class TListitemVideonewsRatBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-only views take slots 4 to 10 in the mapBindings array; slots 0 to 3 go to the views
     * located by binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.t_listitem_videonews_rat, 4);
        sViewsWithIds.put(R.id.t_listitem_videonews_rat_image_wrapper, 5);
        sViewsWithIds.put(R.id.t_listitem_videonews_rat_player, 6);
        sViewsWithIds.put(R.id.up_container, 7);
        sViewsWithIds.put(R.id.t_listitem_videonews_rat_up, 8);
        sViewsWithIds.put(R.id.down_container, 9);
        sViewsWithIds.put(R.id.t_listitem_videonews_rat_down, 10);
    }
    // views
    @NonNull
    public final LinearLayout downContainer;
    @NonNull
    public final RelativeLayout tListitemVideonewsRat;
    @NonNull
    public final ImageView tListitemVideonewsRatDown;
    @NonNull
    public final TextView tListitemVideonewsRatDownCount;
    @NonNull
    public final FrameLayout tListitemVideonewsRatImageWrapper;
    @NonNull
    public final VideoPlayerView tListitemVideonewsRatPlayer;
    @NonNull
    public final TextView tListitemVideonewsRatTitle;
    @NonNull
    public final ImageView tListitemVideonewsRatUp;
    @NonNull
    public final TextView tListitemVideonewsRatUpCount;
    @NonNull
    public final LinearLayout upContainer;
    // variables
    @Nullable
    private BaseNewsNode mNode;

    /**
     * Root LinearLayout at slot 0, held so its binding tag can be cleared.
     */
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Nothing is observed, because 0 fields are given to the super constructor, so this never
     * requests a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * Every bit is set at first; the constructor's invalidateAll then narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public TListitemVideonewsRatBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
        // 11 slots: four tagged views at 0 to 3, plus seven id-only views at 4 to 10.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.downContainer = (LinearLayout) bindings[9];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tListitemVideonewsRat = (RelativeLayout) bindings[4];
        this.tListitemVideonewsRatDown = (ImageView) bindings[10];
        this.tListitemVideonewsRatDownCount = (TextView) bindings[3];
        this.tListitemVideonewsRatDownCount.setTag(null);
        this.tListitemVideonewsRatImageWrapper = (FrameLayout) bindings[5];
        // Taken from slot 6; executeBindings assigns this view but never writes to it.
        this.tListitemVideonewsRatPlayer = (VideoPlayerView) bindings[6];
        this.tListitemVideonewsRatTitle = (TextView) bindings[1];
        this.tListitemVideonewsRatTitle.setTag(null);
        this.tListitemVideonewsRatUp = (ImageView) bindings[8];
        this.tListitemVideonewsRatUpCount = (TextView) bindings[2];
        this.tListitemVideonewsRatUpCount.setTag(null);
        this.upContainer = (LinearLayout) bindings[7];
        setRootTag(root);
        // Placed after all field assignments, so the first scheduled pass finds each view set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting just 0x2 is enough, because executeBindings acts on any bit in 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true after construction until a pass zeroes the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case BR.node :
                // Throws a ClassCastException if the value is not a BaseNewsNode.
                setNode((BaseNewsNode) variable);
                break;
            default:
                variableSet = false;
                break;
            }
        return variableSet;
    }

    public void setNode(@Nullable BaseNewsNode Node) {
        // Null is allowed; the next pass then writes null into all three TextViews.
        this.mNode = Node;
        synchronized(this) {
            // The OR keeps any pending refresh; for example, 0x2 becomes 0x3.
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
     * Snapshots and zeroes the flags under the lock before touching the node, so a setNode that
     * lands during the pass leaves a bit set and is served by a later pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String nodeDownCount = null;
        java.lang.String nodeTitle = null;
        java.lang.String nodeUpCount = null;
        com.ixsafen.dznews.model.news.BaseNewsNode node = mNode;

        // Example: flags of 0x1 after setNode give 0x1 & 0x3 = 0x1, so the three getters run;
        // flags of 0 skip both the reads and the writes.
        if ((dirtyFlags & 0x3L) != 0) {
                if (node != null) {
                    // read node.downCount
                    nodeDownCount = node.getDownCount();
                    // read node.title
                    nodeTitle = node.getTitle();
                    // read node.upCount
                    nodeUpCount = node.getUpCount();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Counts are written as the strings the getters return; no number formatting happens
            // here.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tListitemVideonewsRatDownCount, nodeDownCount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tListitemVideonewsRatTitle, nodeTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tListitemVideonewsRatUpCount, nodeUpCount);
        }
    }
    @NonNull
    public static TListitemVideonewsRatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TListitemVideonewsRatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The inflated layout is attached to root only when attachToRoot is true.
        return DataBindingUtil.<TListitemVideonewsRatBinding>inflate(inflater, R.layout.t_listitem_videonews_rat, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TListitemVideonewsRatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TListitemVideonewsRatBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and passes the result to bind for the tag check.
        return bind(inflater.inflate(R.layout.t_listitem_videonews_rat, null, false), bindingComponent);
    }
    @NonNull
    public static TListitemVideonewsRatBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TListitemVideonewsRatBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, null included, ends in a RuntimeException that reports the tag.
        if (!"layout/t_listitem_videonews_rat_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TListitemVideonewsRatBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): node
        flag 1 (0x2L): null
    flag mapping end*/
}
