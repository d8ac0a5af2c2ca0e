/*
 * Shows a paged list of news items for one topic theme, whose id and title come from the launching
 * intent. A TopicContentPresenter fetches pages, and results come back in handleThemeContent,
 * which turns each item into a BaseNewsNode in mNodeList. The adapter shows that list directly, so
 * each change to it is followed by notifyDataSetChanged. Pull-down reloads page one and replaces
 * the list, while load-more asks for the page after mCurrentPage and appends. Item clicks, read
 * marks and like or dislike callbacks all find nodes in that same list by news id.
 */
package com.ixsafen.dznews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.adapter.NewsListAdapter;
import com.ixsafen.dznews.model.news.BaseNewsNode;
import com.ixsafen.dznews.view.VideoPlayerView;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.model.news.TopicThemeContentResult;
import mobile.xinhuamm.presenter.news.TopicContentPresenter;
import mobile.xinhuamm.presenter.news.TopicContentPresenterWrapper;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.DividerItemDecoration;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerMode;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerViewManager;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnBothRefreshListener;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

/**
 * 特别专题内容
 *
 */
public class TopicThemeContentActivity extends BaseActivity implements TopicContentPresenterWrapper.ViewModel {

    private RefreshRecyclerView mTopicList;
    private NewsListAdapter mAdapter;

    /**
     * Number of the last page loaded, 0 until the first successful result. A refresh sets it to 1
     * and each successful append adds one; failed loads leave it unchanged, and load-more relies
     * on that.
     */
    private int mCurrentPage = 0;
    private long mThemeId;
    private String mTitleText;
    private TopicContentPresenterWrapper.Presenter mPresenter;
    /**
     * Handed to the adapter at construction and afterwards only cleared or appended to, never
     * reassigned.
     */
    private List<BaseNewsNode> mNodeList;
    // time of the last accepted item click, used to ignore rapid repeated clicks
    private long lastClick = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_content);

        Intent intent = getIntent();
        mThemeId = intent.getLongExtra("themeID", 0);
        mTitleText = intent.getStringExtra("titleText");

        TitleBar titleBar
                = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setLeftBtnOnlyImage(R.mipmap.detail_back_normal);
        titleBar.setLeftBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle(mTitleText);

        mNodeList = new ArrayList<BaseNewsNode>();
        mAdapter = new NewsListAdapter(this, mNodeList);
        mPresenter = new TopicContentPresenter(TopicThemeContentActivity.this, this);
        // The first load asks for page 1 as a non-refresh, so on success handleThemeContent
        // appends to the empty list and raises mCurrentPage from 0 to 1.
        mPresenter.getMoreThemeContent(mThemeId, 1, false);
        // The adapter gets the presenter created just above; a later setPresenter call replaces
        // only this activity's reference.
        mAdapter.setTopicPresenter(mPresenter);
        mTopicList = (RefreshRecyclerView) findViewById(R.id.topic_list);
        RecyclerViewManager.with(mAdapter, new LinearLayoutManager(this))
                .setMode(RecyclerMode.BOTH)
                .addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL,
                        getResources().getColor(R.color.listitem_line)))
                .setOnBothRefreshListener(new OnBothRefreshListener() {
                    @Override
                    public void onPullDown() {
                        // Pull-down always restarts at page 1 with isRefresh true, so its result
                        // replaces the whole list.
                        mPresenter.getMoreThemeContent(mThemeId, 1, true);
                    }

                    @Override
                    public void onLoadMore() {
                        // Example: after pages 1 and 2 have loaded, mCurrentPage is 2, so this
                        // asks for page 3.
                        mPresenter.getMoreThemeContent(mThemeId, mCurrentPage + 1, false);
                    }
                })
                .setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                        // lastClick moves only when a click is accepted, so taps 300 ms apart let
                        // every second one through.
                        if ((System.currentTimeMillis() - lastClick) > 500) {
                            lastClick = System.currentTimeMillis();
                            BaseNewsNode node = mNodeList.get(position);
                            // The read mark is requested from the presenter; the node itself
                            // changes only in handleReadNews.
                            mPresenter.haveReadNews(node.getId(), true);
                            UITemplateMatcher.getInstance().handleItemOnclick(TopicThemeContentActivity.this, mNodeList.get(position), false);
                        }
                    }
                })
                .into(mTopicList, this);
        mTopicList.real().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Rows without this player view return null and are skipped; for the others the
                // player is released once the row leaves the window.
                VideoPlayerView videoPlayerView = (VideoPlayerView) view.findViewById(R.id.t_listitem_videonews_rat_player);
                if (videoPlayerView != null) {
                    videoPlayerView.release();
                }
            }
        });
    }

    @Override
    public void handleThemeContent(TopicThemeContentResult ret, boolean isRefresh) {
        // Null, data-less or unsuccessful results leave the list and the page count untouched, but
        // the spinner is still stopped below.
        if (ret != null && ret.Data != null && ret.isSuccessful()) {
            if (isRefresh) {
                // On refresh the list is cleared before the new items are added. If the result has
                // an empty or no Contents, the list stays empty.
                mNodeList.clear();
                mCurrentPage = 1;
            } else {
                // The page count rises on any successful append, even one whose Contents is empty
                // or null.
                mCurrentPage++;
            }
            if (ret.Data.Contents != null) {
                if (ret.Data.Contents.size() == 0) {
                    Toast.makeText(TopicThemeContentActivity.this, "暂无更新", Toast.LENGTH_LONG).show();
                } else {

                    UITemplateMatcher templateMatcher = UITemplateMatcher.getInstance();
                    BaseNewsNode node;
                    for (SimpleNews info : ret.Data.Contents) {
                        node = templateMatcher.buildNewsNode(info, "", 0L);
                        mNodeList.add(node);
                    }
                }
            }
            mAdapter.notifyDataSetChanged();

        }
        // Reached on every path, so the pull-down or load-more indicator always ends.
        mTopicList.onRefreshCompleted();
    }

    @Override
    public void handleReadNews(long newID, boolean isSuccess) {
        // Only the first node with a matching id changes, and isSuccess is not checked.
        for (BaseNewsNode info : mNodeList) {
            if (info.data.Id == newID) {
                info.data.haveRead = true;
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void handlePraiseNews(long newID, boolean doOrNot) {
        // If no node matches, nothing changes, but the adapter is still notified.
        for (BaseNewsNode info : mNodeList) {
            if (info.data.Id == newID) {
                if (doOrNot) {
                    // doOrNot decides the direction of the change: a like adds one and an undone
                    // like takes one away, without any check on the current count.
                    info.data.Likes = info.data.Likes + 1L;
                } else {
                    info.data.Likes = info.data.Likes - 1L;
                }
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleHateNews(long newID, boolean doOrNot) {
        for (BaseNewsNode info : mNodeList) {
            if (info.data.Id == newID) {
                if (doOrNot) {
                    // Same rule as likes, with no lower bound, so repeated undos can push Hates
                    // below zero.
                    info.data.Hates = info.data.Hates + 1L;
                } else {
                    info.data.Hates = info.data.Hates - 1L;
                }
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(TopicContentPresenterWrapper.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showErrorTips(String errorMessage) {

    }
}
