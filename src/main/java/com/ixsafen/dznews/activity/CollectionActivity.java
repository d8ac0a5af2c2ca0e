/*
 * Loads the user's collected items once from api/user/collections, wraps each as a list node and
 * shows them in swipe-menu rows, with an empty-state view when none remain. A tap on a row's
 * content opens the item through UITemplateMatcher. A row's delete button posts an uncollect
 * request and, once the server confirms it, removes that node from mNodes and tells the adapter
 * which position went. mNodes is the one list that the adapter, the loader and uncollect all
 * share.
 */
package com.ixsafen.dznews.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.databinding.ListItemNewsCollectionBinding;
import com.ixsafen.dznews.model.news.BaseNewsNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.model.user.CollectionListResult;
import mobile.xinhuamm.uibase.control.swip.SwipeHorizontalMenuLayout;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

/**
 * The signed-in user's collected news. A row opens its item; swiped left it shows a delete button
 * that takes the item out of the collection on the server.
 */
public class CollectionActivity extends BaseActivity {

    /**
     * Backs the adapter. Items are added only by the initial load and removed only by a confirmed
     * uncollect.
     */
    private final List<BaseNewsNode> mNodes = new ArrayList<BaseNewsNode>();
    private RecyclerView mList;
    private View mNoData;

    /**
     * Turns on BaseActivity's left-edge swipe to close this screen.
     */
    @Override
    protected boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setTitle(R.string.collection_title);
        titleBar.setLeftBtnOnlyImage(R.mipmap.detail_back_normal);
        titleBar.setLeftBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mNoData = findViewById(R.id.tvNoData);
        mList = (RecyclerView) findViewById(R.id.collection_list);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setAdapter(new CollectionAdapter());
        DataManager.getInstance(this).get("api/user/collections", CollectionListResult.class,
                new DataManager.Callback<CollectionListResult>() {
                    @Override
                    public void onResult(CollectionListResult result) {
                        if (result != null && result.isSuccessful() && result.Data != null) {
                            for (SimpleNews news : result.Data) {
                                // Collection rows carry no topic theme, so the group name is empty
                                // and the theme id is 0.
                                mNodes.add(UITemplateMatcher.getInstance().buildNewsNode(news, "", 0L));
                            }
                            mList.getAdapter().notifyDataSetChanged();
                        }
                        // Runs even when the request fails, so a failed load shows the empty-state
                        // view.
                        mNoData.setVisibility(mNodes.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /**
     * Sends the id and do=0 to api/news/collect. The row position is looked up only when the reply
     * arrives, because rows may have been removed in the meantime. A node no longer in the list, a
     * failed reply or no reply shows a toast instead: "网络错误" for a null result, or the server's
     * message otherwise. For example, deleting the third of five rows removes index 2 and animates
     * only that row.
     */
    private void uncollect(final BaseNewsNode node) {
        Map<String, String> form = new HashMap<String, String>();
        form.put("id", String.valueOf(node.getId()));
        form.put("do", "0");
        DataManager.getInstance(this).post("api/news/collect", form, BaseResponse.class,
                new DataManager.Callback<BaseResponse>() {
                    @Override
                    public void onResult(BaseResponse result) {
                        int position = mNodes.indexOf(node);
                        if (result == null || !result.isSuccessful() || position < 0) {
                            Toast.makeText(CollectionActivity.this, result == null ? "网络错误" : result.Message,
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        mNodes.remove(position);
                        mList.getAdapter().notifyItemRemoved(position);
                        mNoData.setVisibility(mNodes.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    private class CollectionAdapter extends RecyclerView.Adapter<CollectionHolder> {

        @Override
        public CollectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final CollectionHolder holder = new CollectionHolder(
                    ListItemNewsCollectionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            // Click listeners are set once per holder and read the news bound at click time, so a
            // recycled holder acts on its new item.
            holder.mBinding.smContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UITemplateMatcher.getInstance().handleItemOnclick(CollectionActivity.this,
                            holder.mBinding.getNews(), false);
                }
            });
            holder.mBinding.btDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uncollect(holder.mBinding.getNews());
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(CollectionHolder holder, int position) {
            ((SwipeHorizontalMenuLayout) holder.mBinding.getRoot()).closeMenu();
            holder.mBinding.setNews(mNodes.get(position));
            // Applies the new binding now instead of on the next frame, so the recycled row does
            // not briefly show the old item.
            holder.mBinding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return mNodes.size();
        }
    }

    private static class CollectionHolder extends RecyclerView.ViewHolder {

        final ListItemNewsCollectionBinding mBinding;

        CollectionHolder(ListItemNewsCollectionBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }
}
