/*
 * Hosts a pull-to-refresh news list that acts as the view side of NewsListWrapper: pull-down and
 * load-more gestures ask the attached presenter for a page, and the presenter's handle callbacks
 * fill mNewsList, which the adapter draws. Inflation has to come first, because onFinishInflate
 * builds the recycler, adapter and mAdapterMgr that setPresenter, start and the callbacks use. A
 * HomePagePresenter is asked for home-page data and gets a footer, while a NewsListPresenter is
 * asked for the list with id mPageId. A refresh response rebuilds the header and replaces the
 * list, and a load-more response appends to it and advances mPage. The same view also shows update
 * prompts and opens a downloaded package.
 */
package com.ixsafen.dznews.template;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.adapter.NewsListAdapter;
import com.ixsafen.dznews.model.news.BaseNewsNode;
import com.ixsafen.dznews.view.HomePageFooter;
import com.ixsafen.dznews.view.VideoPlayerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.model.news.HomePageResult;
import mobile.xinhuamm.model.news.NewsListResult;
import mobile.xinhuamm.model.news.TopicNewsDetailResult;
import mobile.xinhuamm.presenter.news.HomePagePresenter;
import mobile.xinhuamm.presenter.news.NewsListPresenter;
import mobile.xinhuamm.presenter.news.NewsListWrapper;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.DividerItemDecoration;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerMode;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerViewManager;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerAdapterManager;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnBothRefreshListener;

/**
 * 新闻列表：包括上方的（轮播图，滚动新闻，最新推荐等）
 *
 */
public class Navigator_Template_List extends FrameLayout implements NewsListWrapper.ViewModel {

    private Context mContext;
    /**
     * Set by the first start or startHome call so that later calls do not request the first page
     * again.
     */
    private boolean mIsInit = false;
    /**
     * Id sent with every list request; it is replaced on each start call and is reused by
     * pull-down and load-more.
     */
    private long mPageId = 0;
    private TextView mStickyHeaderView;
    private View mStickyContainer;
    private TextView mStickyMoreView;
    private ProgressDialog mProgressDialog;
    private View loading;
    private RefreshRecyclerView mList;
    private HomePageFooter mHomePageFooter;
    /**
     * 是否展示轮播以及相关内容
     */
    private boolean mShowFocus;
    private boolean mShowMore;

    /**
     * Time in milliseconds of the last accepted item click, used to drop any click that comes
     * within 500 ms of it.
     */
    private long lastClick = 0;

    private NewsListWrapper.Presenter mPresenter;
    /**
     * 当前加载的新闻列表
     */
    private List<BaseNewsNode> mNewsList = new ArrayList<>();
    /**
     * 上拉更多的第几页的标识
     */
    private int mPage = 0;
    /**
     * 数据适配器
     */
    private NewsListAdapter mAdapter;

    private LinearLayoutManager mLayoutManager;
    /**
     * 刷新和上拉加载更多处理
     */
    private RefreshRecyclerAdapterManager mAdapterMgr;

    /**
     * 头部布局：包括轮播图以及其他
     */
    private T_ListHeader_Recommend mHeader;


    public Navigator_Template_List(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutManager = new LinearLayoutManager(mContext);
        mContext = context;
    }

    /**
     * Called only from onFinishInflate, so the list, adapter and mAdapterMgr exist only when this
     * view is inflated from XML.
     */
    private void init() {
        inflate(mContext, R.layout.template_navigator_list, this);

        loading = findViewById(R.id.loading);
        mStickyHeaderView = (TextView) findViewById(R.id.tv_sticky_header_view);
        mStickyContainer = findViewById(R.id.sticky_container);
        mStickyMoreView = (TextView) findViewById(R.id.tv_sticky_header_more);
        mList = (RefreshRecyclerView) findViewById(R.id.template_news_home_rat_list);
        mAdapter = new NewsListAdapter(mContext, mNewsList);

        // BOTH mode enables both pull-down refresh and load-more, which fire the two callbacks
        // below.
        mAdapterMgr = RecyclerViewManager.with(mAdapter, mLayoutManager)
                .setMode(RecyclerMode.BOTH)
                .addItemDecoration(new DividerItemDecoration(mContext,
                        LinearLayoutManager.VERTICAL,
                        mContext.getResources().getColor(R.color.listitem_line)));
        mAdapterMgr.setOnBothRefreshListener(new OnBothRefreshListener() {
            @Override
            public void onPullDown() {
                if (mPresenter instanceof HomePagePresenter) {
                    // Pull-down always asks for page 1 with refresh true, so the response replaces
                    // the list and resets mPage to 1.
                    mPresenter.getHomePageData(1, true);
                } else if (mPresenter instanceof NewsListPresenter) {
                    mPresenter.getListData(mPageId, 1, mShowFocus, true);
                }
            }

            @Override public void onLoadMore() {
                if (mPresenter instanceof HomePagePresenter) {
                    // Load-more asks for the page after mPage without refresh, and mPage only
                    // moves when a non-empty page comes back: with mPage 2 it requests page 3, and
                    // an empty answer leaves mPage at 2, so the next load-more asks for page 3
                    // again.
                    mPresenter.getHomePageData(mPage + 1, false);
                } else if (mPresenter instanceof NewsListPresenter) {
                    mPresenter.getListData(mPageId, mPage + 1, mShowFocus, false);
                }
            }
        })
                .enableStickHeader(mStickyContainer, mStickyHeaderView, mStickyMoreView, mShowMore, null
                )

                .setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {
                    @Override public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                        // A click within 500 ms of the last accepted one is ignored; for example,
                        // clicks at 1000 ms and 1300 ms open only one item.
                        if (System.currentTimeMillis() - lastClick > 500) {
                            lastClick = System.currentTimeMillis();
                            // The adapter position is used directly as an index into mNewsList.
                            BaseNewsNode newsNode = mNewsList.get(position);
                            UITemplateMatcher.getInstance().handleItemOnclick(mContext,
                                    newsNode, false);
                            // Asks the presenter to record the read; the local node's haveRead
                            // flag is set in handleReadNews.
                            mPresenter.haveReadNews(newsNode.getId(), true);

                        }
                    }


                })
                .into(mList, mContext);

        mList.real().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override public void onChildViewAttachedToWindow(View view) {
            }

            // Any video player in a row that leaves the window is released here, so a detached row
            // does not keep its player.
            @Override public void onChildViewDetachedFromWindow(View view) {
                VideoPlayerView player = (VideoPlayerView) view.findViewById(
                        R.id.t_listitem_videonews_rat_player);
                if (player != null) {
                    player.release();
                }
            }
        });

        // Created here but attached only in setPresenter, and only for a HomePagePresenter.
        mHomePageFooter = new HomePageFooter(mContext);
    }

    /**
     * 初始化轮播图等一系列数据
     *
     * @param focus     轮播图的数据加载
     * @param rolling   文字列表
     * @param recommend 快讯
     * @param showFocus 是否展示轮播以及相关内容
     */

    private void handleFocusData(List<CarouselNews> focus, List<CarouselNews> rolling,
            List<CarouselNews> recommend, boolean showFocus) {

        // The header is built lazily on the first refresh and then reused; until then stopTurning
        // and startTurning do nothing.
        if (mHeader == null) {
            mHeader = new T_ListHeader_Recommend(mContext);
        }
        // showRecommend runs before initRecommendView, so an empty recommend list still hides the
        // recommend view even when showFocus is true.
        mHeader.showRecommend(showFocus);
        if (focus != null) {

            mHeader.initCarousel(focus, mList);
        }
        if (rolling != null) {
            mHeader.initRollingView(rolling);
        }
        if (recommend != null) {
            mHeader.initRecommendView(recommend);
        }
        // Called on every refresh with the same header instance.
        mAdapterMgr.addHeaderView(mHeader);
    }

    /**
     * Runs once the XML children exist, which the findViewById calls in init need.
     */
    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    @Override public void handleListData(NewsListResult data, boolean finishRefresh,
            boolean showFocus, boolean refresh) {
        // A null result or null Data skips all updates but still reaches onRefreshCompleted at the
        // end, so a failed request also ends the refresh.
        if (data != null && data.Data != null) {
            // Stored so that later pull-down and load-more requests send the same flag.
            mShowFocus = showFocus;
            // The spinner is hidden as soon as a non-null result arrives, even an empty one.
            loading.setVisibility(GONE);
            UITemplateMatcher matcher = UITemplateMatcher.getInstance();
            NewsListResult.DataWrapper dataWrapper = data.Data;
            // Only a refresh touches the header, and list pages pass null for rolling and
            // recommend, so those parts keep what they showed before.
            if (refresh) {

                //处理头部轮播图等数据
                handleFocusData(data.Data.Focus, null, null, mShowFocus);
            }

            // An empty page leaves both the list and mPage unchanged, and the no-more-data toast
            // appears only when items are already listed, so an empty first load shows no toast.
            if (dataWrapper.Contents.size() == 0) {
                if (mNewsList.size() > 0) {
                    Toast.makeText(mContext, R.string.no_more_data, Toast.LENGTH_LONG).show();
                }
            } else {
                // A refresh replaces the list and restarts paging at 1; otherwise the new items
                // are appended and mPage goes up by one.
                if (refresh) {
                    mPage = 1;
                    mNewsList.clear();
                } else {
                    mPage++;
                }

                for (SimpleNews news : dataWrapper.Contents) {
                    BaseNewsNode node = matcher.buildNewsNode(news, "", 0);
                    mNewsList.add(node);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
        mList.onRefreshCompleted();
    }

    /**
     * Follows the same flow as handleListData, but the items come from IndexContent and a refresh
     * also fills the rolling and recommend parts of the header.
     */
    @Override public void handleHomePageData(HomePageResult data, boolean finishRefresh,
            boolean showFocus, boolean refresh) {
        if (data != null && data.Data != null) {

            mShowFocus = showFocus;

            UITemplateMatcher matcher = UITemplateMatcher.getInstance();
            List<SimpleNews> homeNewsData = data.Data.IndexContent;
            if (refresh) {
                //处理头部轮播图等数据
                handleFocusData(data.Data.Focus, data.Data.Rolling, data.Data.Recommend,
                        mShowFocus);
            }

            loading.setVisibility(GONE);
            //处理新闻列表数据
            if (homeNewsData.size() == 0) {
                if (mNewsList.size() > 0) {
                    Toast.makeText(mContext, R.string.no_more_data, Toast.LENGTH_LONG).show();
                }
            } else {

                if (refresh) {
                    mPage = 1;
                    mNewsList.clear();
                } else {
                    mPage++;
                }

                for (SimpleNews news : homeNewsData) {
                    BaseNewsNode node = matcher.buildNewsNode(news, "", 0);
                    mNewsList.add(node);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
        mList.onRefreshCompleted();
    }

    /**
     * Finds the first node whose Id matches and adds or removes one like; with no match nothing
     * changes, but the adapter is still redrawn.
     */
    @Override public void handlePraiseNews(long id, boolean doOrNot) {
        for (BaseNewsNode node : mNewsList) {
            if (node.data.Id == id) {
                if (doOrNot) {
                    node.data.Likes += 1;
                } else {
                    node.data.Likes -= 1;
                }
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Works like handlePraiseNews but adjusts the Hates count instead.
     */
    @Override public void handleHateNews(long id, boolean doOrNot) {
        for (BaseNewsNode node : mNewsList) {
            if (node.data.Id == id) {
                if (doOrNot) {
                    node.data.Hates += 1;
                } else {
                    node.data.Hates -= 1;
                }
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Only redraws; no node is changed here.
     */
    @Override public void handleCollectNews(boolean success) {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Marks the first node with this id as read whatever success says.
     */
    @Override public void handleReadNews(long id, boolean success) {

        for (BaseNewsNode node : mNewsList) {
            if (node.data.Id == id) {
                node.data.haveRead = true;
                break;
            }
        }
        mAdapter.notifyDataSetChanged();

    }

    @Override public void handleTopicDetail(TopicNewsDetailResult result) {

    }

    /**
     * With apkPath null this is the prompt stage: type 1 shows nothing, type 4 a non-cancelable
     * dialog with only a download button, type 2 a cancelable dialog with download and cancel, and
     * any other type a message with no buttons. With apkPath set, the download is done and the
     * file is opened.
     */
    @Override public void handleUpdateData(int type, String content, File apkPath) {
        if (apkPath == null) {
            if (type != 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage(content);
                builder.setTitle("更新提示");
                if (type == 4) {
                    builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            // The user cannot dismiss this progress dialog; it stays up until
                            // handleUpdateData is called again with a file.
                            mProgressDialog = new ProgressDialog(mContext);
                            mProgressDialog.setCancelable(false);
                            mProgressDialog.show();
                            mPresenter.downloadAPK();
                        }
                    });

                    builder.setCancelable(false);
                } else if (type == 2) {
                    builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            mProgressDialog = new ProgressDialog(mContext);
                            mProgressDialog.setCancelable(false);
                            mProgressDialog.show();
                            mPresenter.downloadAPK();
                        }
                    });
                    builder.setCancelable(true);
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        } else {
            // Expects mProgressDialog to exist, which holds only if a download button was pressed
            // earlier.
            mProgressDialog.dismiss();
            openFile(apkPath, mContext);
        }
    }

    public String getMIMEType(File file) {
        String fileName = file.getName();
        // Takes the lower-cased text after the last dot, e.g. "news.APK" gives "apk"; a name with
        // no dot yields the whole name, since lastIndexOf returns -1 and the substring starts at
        // 0. MimeTypeMap returns null for an unknown extension.
        String extension = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    public void openFile(File file, Context context) {
        Intent intent = new Intent();
        // NEW_TASK lets the intent start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        String mimeType = this.getMIMEType(file);
        intent.setDataAndType(Uri.fromFile(file), mimeType);

        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "没有找到打开此类文件的程序", Toast.LENGTH_SHORT).show();
        }
    }

    @Override public void handleForwordNews(BaseResponse response) {

    }

    /**
     * Needs init to have run, since mAdapterMgr is created only there; the adapter also receives
     * the presenter.
     */
    @Override public void setPresenter(NewsListWrapper.Presenter presenter) {
        mPresenter = presenter;
        if (mAdapter != null) {
            mAdapter.setPresenter(mPresenter);
        }

        if (mPresenter instanceof HomePagePresenter) {
            mAdapterMgr.addFooterView(mHomePageFooter);
        }
    }

    @Override public void showErrorTips(String errorMessage) {
        Log.i("", "");
    }

    //对外开放
    public void start(long id, boolean showFocus) {
        // mPageId is updated on every call, but only the first call sends a request; after that,
        // pull-down and load-more use the new id.
        mPageId = id;
        if (!mIsInit) {
            if (mPresenter != null) {
                mPresenter.getListData(mPageId, 1, showFocus, true);
            }
            // Set even when no presenter is attached, so a start before setPresenter means later
            // start calls never send the first request.
            mIsInit = true;
        }
    }

    //对外开放
    public void startHome() {
        // Shares mIsInit with start, so only the first call to either method loads anything.
        if (!mIsInit) {
            if (mPresenter != null) {
                mPresenter.startHomePage();
            }
            mIsInit = true;
        }
    }

    //对外开放
    public void stopTurning() {
        // Does nothing before the first refresh has built the header.
        if (mHeader != null && mHeader.isTurning()) {
            mHeader.stopTurning();
        }
    }

    //对外开放
    public void startTurning() {
        if (mHeader != null && !mHeader.isTurning()) {
            mHeader.startTuring();
        }
    }
}
