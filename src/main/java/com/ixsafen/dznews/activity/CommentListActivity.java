/*
 * Pages through a news item's comments from api/news/comments, appending each page to mComments,
 * which the adapter renders directly. Page 1 loads in onCreate. After that, the scroll listener
 * asks for the next page whenever the last row is visible. mLoading keeps it to one request at a
 * time, and mNoMore ends paging after an empty page. The empty-state view shows once a successful
 * reply leaves the list empty.
 */
package com.ixsafen.dznews.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.databinding.ListItemCommentLayoutBinding;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.comment.CommentListResult;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

/**
 * A news item's comments (extra newsId), newest first, a page more each time the list is scrolled
 * to its end.
 */
public class CommentListActivity extends BaseActivity {

    private final List<CommentListResult.CommentItem> mComments = new ArrayList<CommentListResult.CommentItem>();
    private RecyclerView mList;
    private View mNoComment;
    /**
     * Read from the newsId extra; 0 when the extra is missing.
     */
    private long mNewsId;
    /**
     * The last page that loaded successfully; 0 until the first reply.
     */
    private int mPage;
    private boolean mLoading;
    private boolean mNoMore;

    @Override
    protected boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setTitle(R.string.comment_list_title);
        titleBar.setLeftBtnOnlyImage(R.mipmap.detail_back_normal);
        titleBar.setLeftBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mNoComment = findViewById(R.id.tvNoComment);
        mNewsId = getIntent().getLongExtra("newsId", 0L);
        mList = (RecyclerView) findViewById(R.id.comment_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mList.setLayoutManager(layoutManager);
        mList.setAdapter(new CommentAdapter());
        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // onScrolled fires many times per gesture, so the flags limit this to one request
                // at a time. With 20 comments loaded from page 1, reaching row 19 requests page 2.
                if (!mLoading && !mNoMore && layoutManager.findLastVisibleItemPosition() >= mComments.size() - 1) {
                    loadPage(mPage + 1);
                }
            }
        });
        loadPage(1);
    }

    private void loadPage(final int page) {
        mLoading = true;
        DataManager.getInstance(this).get("api/news/comments?id=" + mNewsId + "&page=" + page, CommentListResult.class,
                new DataManager.Callback<CommentListResult>() {
                    @Override
                    public void onResult(CommentListResult result) {
                        // Cleared before the success check, so after a failure mPage is unchanged
                        // and the next scroll retries the same page.
                        mLoading = false;
                        if (result == null || !result.isSuccessful()) {
                            return;
                        }
                        mPage = page;
                        // A null or empty page ends paging. Its items are not added, but mPage
                        // still advances to it.
                        mNoMore = result.Data == null || result.Data.isEmpty();
                        if (!mNoMore) {
                            mComments.addAll(result.Data);
                            mList.getAdapter().notifyDataSetChanged();
                        }
                        mNoComment.setVisibility(mComments.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /**
     * Inflates one comment binding per row and fills its views by hand rather than through binding
     * variables.
     */
    private class CommentAdapter extends RecyclerView.Adapter<CommentHolder> {

        @Override
        public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CommentHolder(ListItemCommentLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(CommentHolder holder, int position) {
            CommentListResult.CommentItem item = mComments.get(position);
            ListItemCommentLayoutBinding binding = holder.mBinding;
            binding.tvNickName.setText(item.UserName);
            binding.tvComent.setText(item.Content);
            // The comment time is shown as the server sends it; only the up count is converted
            // from a number.
            binding.tvCommentTime.setText(item.CommentTime);
            binding.tvCommentUp.setText(String.valueOf(item.Ups));
            // The avatar is loaded only when the item has a non-empty URL.
            if (!TextUtils.isEmpty(item.Avatar)) {
                binding.userHeader.setImageURI(item.Avatar);
            }
        }

        @Override
        public int getItemCount() {
            return mComments.size();
        }
    }

    private static class CommentHolder extends RecyclerView.ViewHolder {

        final ListItemCommentLayoutBinding mBinding;

        CommentHolder(ListItemCommentLayoutBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }
}
