/*
 * Shows the user's comment rows through a data-binding layout. The row's binding takes the item
 * for name and time. Comment text and up count are set by hand. The avatar shows only when the
 * adapter was built with showAvatar.
 */
package com.ixsafen.dznews.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.databinding.MyCommentListItemLayoutBinding;

import java.util.List;

import mobile.xinhuamm.model.user.GetUserCommentResult;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.BaseRecyclerAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RecyclerViewHolder;

/**
 * The user's comments: name and time through the row's binding, then the text, the up count and,
 * when showAvatar is set, the avatar.
 */
public class MyCommentListAdapter extends BaseRecyclerAdapter<GetUserCommentResult.CommentItem> {

    /**
     * Fixed for the adapter's lifetime; every row uses the same setting.
     */
    private final boolean mShowAvatar;

    public MyCommentListAdapter(Context context, List<GetUserCommentResult.CommentItem> data, boolean showAvatar) {
        super(context, data);
        mShowAvatar = showAvatar;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.my_comment_list_item_layout;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, GetUserCommentResult.CommentItem item) {
        // The cast depends on the layout from getItemLayoutId being the one whose generated
        // binding is MyCommentListItemLayoutBinding.
        MyCommentListItemLayoutBinding binding = (MyCommentListItemLayoutBinding) holder.getBinding();
        binding.setNode(item);
        binding.tvComent.setText(item.Content);
        binding.tvCommentUp.setText(String.valueOf(item.Ups));
        // Visibility is set on every bind, because recycled rows keep what an earlier bind left.
        binding.userHeader.setVisibility(mShowAvatar ? View.VISIBLE : View.GONE);
        // With an empty Avatar, this call does not set an image.
        if (mShowAvatar && !TextUtils.isEmpty(item.Avatar)) {
            binding.userHeader.setImageURI(item.Avatar);
        }
    }
}
