/*
 * Binds a row of my_comment_list_item_layout to a GetUserCommentResult.CommentItem, writing the
 * item's UserName into tvNickName and its CommentTime into tvCommentTime. Those two TextViews are
 * located by layout tag in slots 1 and 2. The avatar, tvCommentUp and tvComent are found by id and
 * are only exposed as public fields. setNode marks bit 0x1 and invalidateAll bit 0x2.
 * executeBindings snapshots and clears the bits under the lock, then reads both strings and writes
 * them together when either bit is set.
 */
package com.ixsafen.dznews.databinding;

import com.ixsafen.dznews.BR;
import com.ixsafen.dznews.R;

public class MyCommentListItemLayoutBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Registers the three id-located views at slots 3 to 5; slots 0 to 2 are reserved for the root
     * and the two tag-located text views.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.userHeader, 3);
        sViewsWithIds.put(R.id.tvCommentUp, 4);
        sViewsWithIds.put(R.id.tvComent, 5);
    }

    public final android.widget.TextView tvComent;
    public final android.widget.TextView tvCommentTime;
    public final android.widget.TextView tvCommentUp;
    public final android.widget.TextView tvNickName;
    public final com.facebook.drawee.view.SimpleDraweeView userHeader;
    // views
    private final android.widget.LinearLayout mboundView0;
    // variables
    private mobile.xinhuamm.model.user.GetUserCommentResult.CommentItem mNode;
    private long mDirtyFlags = -1;

    public MyCommentListItemLayoutBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Six slots: root, nickname, time and the three id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvComent = (android.widget.TextView) bindings[5];
        this.tvCommentTime = (android.widget.TextView) bindings[2];
        // Only views found by tag have their tag cleared, which is why tvCommentUp, tvComent and
        // userHeader are not touched here.
        this.tvCommentTime.setTag(null);
        this.tvCommentUp = (android.widget.TextView) bindings[4];
        this.tvNickName = (android.widget.TextView) bindings[1];
        this.tvNickName.setTag(null);
        this.userHeader = (com.facebook.drawee.view.SimpleDraweeView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The constructor calls this, so the first executeBindings sees at least bit 0x2 and
            // fills both text views even before any node is set.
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
        boolean variableSet = true;
        switch (variableId) {
            case BR.node:
                // The cast throws ClassCastException for any other type; ids other than BR.node
                // return false through the default branch.
                setNode((mobile.xinhuamm.model.user.GetUserCommentResult.CommentItem) variable);
                return true;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setNode(mobile.xinhuamm.model.user.GetUserCommentResult.CommentItem node) {
        this.mNode = node;
        synchronized (this) {
            // OR keeps a pending 0x2 from invalidateAll, so both reasons for rebinding survive
            // until executeBindings clears them together.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.node);
        super.requestRebind();
    }

    public mobile.xinhuamm.model.user.GetUserCommentResult.CommentItem getNode() {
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
        java.lang.String nodeCommentTime = null;
        java.lang.String nodeUserName = null;
        mobile.xinhuamm.model.user.GetUserCommentResult.CommentItem node = mNode;

        if ((dirtyFlags & 0x3L) != 0) {


            // Example: with node null, both strings stay null and both TextViews are set to null
            // text; with a node whose UserName is set and CommentTime is null, only the nickname
            // shows text.
            if (node != null) {
                // read node.commentTime
                nodeCommentTime = node.CommentTime;
                // read node.userName
                nodeUserName = node.UserName;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The two setText calls share one mask check, so neither view is updated without the
            // other.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCommentTime, nodeCommentTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvNickName, nodeUserName);
        }
    }

    public static MyCommentListItemLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static MyCommentListItemLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<MyCommentListItemLayoutBinding>inflate(inflater, R.layout.my_comment_list_item_layout, root, attachToRoot, bindingComponent);
    }

    public static MyCommentListItemLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static MyCommentListItemLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.my_comment_list_item_layout, null, false), bindingComponent);
    }

    public static MyCommentListItemLayoutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static MyCommentListItemLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag check rejects views inflated from any other layout and reports the tag found;
        // this guards the fixed slot casts in the constructor.
        if (!"layout/my_comment_list_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MyCommentListItemLayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): node
        flag 1 (0x2L): null
    flag mapping end*/
}
