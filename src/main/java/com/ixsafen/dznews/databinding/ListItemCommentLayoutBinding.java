/*
 * Holds typed references to the seven views of a list_item_comment_layout row: a root
 * RelativeLayout, a source container, a SimpleDraweeView and four TextViews. The node variable is
 * accepted by setVariable but neither stored nor read, and executeBindings only clears the dirty
 * bits. So nothing in this class writes view content, and the public fields give direct access to
 * each view. Both inflation and bind route to the constructor after the root tag check.
 */
package com.ixsafen.dznews.databinding;

import com.ixsafen.dznews.BR;
import com.ixsafen.dznews.R;

public class ListItemCommentLayoutBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child's view id to its slot in the bindings array; the root, which has no entry,
     * takes slot 0.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.comment_source, 1);
        sViewsWithIds.put(R.id.userHeader, 2);
        sViewsWithIds.put(R.id.tvNickName, 3);
        sViewsWithIds.put(R.id.tvCommentUp, 4);
        sViewsWithIds.put(R.id.tvCommentTime, 5);
        sViewsWithIds.put(R.id.tvComent, 6);
    }

    public final android.widget.RelativeLayout commentRootContainer;
    public final android.widget.RelativeLayout commentSource;
    public final android.widget.TextView tvComent;
    public final android.widget.TextView tvCommentTime;
    public final android.widget.TextView tvCommentUp;
    public final android.widget.TextView tvNickName;
    public final com.facebook.drawee.view.SimpleDraweeView userHeader;
    private long mDirtyFlags = -1;

    public ListItemCommentLayoutBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root plus the six ids registered above, so the size must grow with any
        // id added to the map.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.commentRootContainer = (android.widget.RelativeLayout) bindings[0];
        // Only the root was found by tag, so it is the only view whose tag is cleared; the
        // id-mapped children keep theirs.
        this.commentRootContainer.setTag(null);
        this.commentSource = (android.widget.RelativeLayout) bindings[1];
        this.tvComent = (android.widget.TextView) bindings[6];
        this.tvCommentTime = (android.widget.TextView) bindings[5];
        this.tvCommentUp = (android.widget.TextView) bindings[4];
        this.tvNickName = (android.widget.TextView) bindings[3];
        this.userHeader = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With no bound variables, setting 0x2 only makes hasPendingBindings report true until
            // the next executeBindings clears it.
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
                // BR.node is reported as handled even though the value is discarded, so the caller
                // sees no error for it.
                return true;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setNode(mobile.xinhuamm.model.comment.CommentListResult.CommentItem node) {
    }

    public mobile.xinhuamm.model.comment.CommentListResult.CommentItem getNode() {
        return null;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags under the lock is this method's only effect, which lets
        // hasPendingBindings return false afterwards.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static ListItemCommentLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ListItemCommentLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ListItemCommentLayoutBinding>inflate(inflater, R.layout.list_item_comment_layout, root, attachToRoot, bindingComponent);
    }

    public static ListItemCommentLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ListItemCommentLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_item_comment_layout, null, false), bindingComponent);
    }

    public static ListItemCommentLayoutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ListItemCommentLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the layout tag for list_item_comment_layout; a view from another
        // layout, or one with no tag, throws with the tag it actually had.
        if (!"layout/list_item_comment_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemCommentLayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): node
        flag 1 (0x2L): null
    flag mapping end*/
}
