/*
 * Lists local areas, fetched once from api/local, in a recycler view under a title bar with a back
 * button. The fetched items are appended to mAreas, the same list the adapter renders, and the
 * adapter is then notified; a failed or empty response leaves the list blank. Each row binds its
 * item as the node variable and opens the item's screen through UITemplateMatcher.
 */
package com.ixsafen.dznews.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixsafen.dznews.BR;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.search.GetLocalSearchResult;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.BaseRecyclerAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RecyclerViewHolder;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

/**
 * 地方频道: the local areas the server lists; a tap opens the area by its template.
 */
public class AreaCenterActivity extends BaseActivity {

    /**
     * Shared with the adapter, which reads it directly, so any change to it needs a matching
     * notify call.
     */
    private final List<GetLocalSearchResult.LocalItem> mAreas = new ArrayList<GetLocalSearchResult.LocalItem>();
    private BaseRecyclerAdapter<GetLocalSearchResult.LocalItem> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_center);
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setTitle(R.string.area_center_title);
        titleBar.setLeftBtnOnlyImage(R.mipmap.detail_back_normal);
        titleBar.setLeftBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RecyclerView list = (RecyclerView) findViewById(R.id.area_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseRecyclerAdapter<GetLocalSearchResult.LocalItem>(this, mAreas) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.list_item_area_search;
            }

            @Override
            public void bindData(RecyclerViewHolder holder, int position, final GetLocalSearchResult.LocalItem item) {
                // Sets the item on the list_item_area_search binding under BR.node, the variable
                // with id 2.
                holder.getBinding().setVariable(BR.node, item);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passing isChannel as true makes a TLINK001 area skip the web-page branch
                        // and open OutdoorActivity with the link wrapper layout. TCOL001 or
                        // TCOL002 open OutdoorActivity with the list wrapper, and an unknown
                        // template does nothing.
                        UITemplateMatcher.getInstance().handleItemOnclick(AreaCenterActivity.this, item.Id, item.Template,
                                item.LinkUrl, item.Title, false, true);
                    }
                });
            }
        };
        list.setAdapter(mAdapter);

        DataManager.getInstance(this).get("api/local", GetLocalSearchResult.class,
                new DataManager.Callback<GetLocalSearchResult>() {
                    @Override
                    public void onResult(GetLocalSearchResult result) {
                        // Null, unsuccessful or data-less responses are ignored without any
                        // message.
                        if (result != null && result.isSuccessful() && result.Data != null) {
                            mAreas.addAll(result.Data);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
