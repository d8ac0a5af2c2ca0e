/*
 * Shows one topic page: the topic detail is requested by news id through the presenter, and
 * handleTopicDetail fills the header (image, title, description and an optional carousel). It also
 * builds one tag per channel and a single flat list of news nodes taken from all the channels,
 * with sticky headers. Tapping a tag pushes the app bar up and jumps the list to that channel's
 * first node, while the sticky-header callback keeps the tag highlight in step with scrolling.
 * Pull-down asks for the same detail again, and each successful reply rebuilds the tags, the list
 * and the adapter from scratch. Read, like and hate callbacks edit the matching node in place, and
 * a successful share is reported back to the presenter.
 */
package com.ixsafen.dznews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixsafen.dznews.DZApp;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.Share;
import com.ixsafen.dznews.ShareUtil;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.adapter.NewsListAdapter;
import com.ixsafen.dznews.model.news.BaseNewsNode;
import com.ixsafen.dznews.template.CarouselHolderView;
import com.ixsafen.dznews.view.RefreshContainer;
import com.ixsafen.dznews.view.VideoPlayerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.model.news.HomePageResult;
import mobile.xinhuamm.model.news.NewsListResult;
import mobile.xinhuamm.model.news.TopicNewsDetailResult;
import mobile.xinhuamm.presenter.news.NewsListPresenter;
import mobile.xinhuamm.presenter.news.NewsListWrapper;
import mobile.xinhuamm.uibase.control.CusConvenientBanner;
import mobile.xinhuamm.uibase.control.convenientbanner.ConvenientBanner;
import mobile.xinhuamm.uibase.control.convenientbanner.holder.CBViewHolderCreator;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.DividerItemDecoration;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerMode;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerViewManager;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnPullDownListener;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.StickHeaderRecyclerListener;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

public class TopicNewsActivity extends BaseActivity implements NewsListWrapper.ViewModel, ShareUtil.IShareCallBack {
    /**
     * Seconds between carousel pages, multiplied by 1000 when passed to startTurning.
     */
    private final int TURNING_TIME = 3;
    private CusConvenientBanner mBanner;
    private SimpleDraweeView mImage;
    private TextView mTitle;
    private TextView mDetail;
    private LinearLayout mTagContainer;
    private AppBarLayout mAppBar;
    private CoordinatorLayout mCoLayout;
    private List<TextView> mTagViews;
    private TitleBar mTitlebar;
    private RefreshContainer mRefreshContainer;
    /**
     * mImgUrl, mMeno, mShareUrl and mTitleText are filled by handleTopicDetail and read by
     * onShareBtnClick to build the share text.
     */
    private String mImgUrl;
    private String mMeno;
    private String mShareUrl;
    private String mTitleText;

    private RefreshRecyclerView mList;
    /**
     * Flat list of every channel's nodes in channel order, so an index here is what item clicks
     * and tag jumps use as a list position.
     */
    private List<BaseNewsNode> mNodeList = new ArrayList<>();
    /**
     * Null until the first successful detail reply; changeColor walks it to bind the sticky "more"
     * view.
     */
    List<TopicNewsDetailResult.ThemeData> mChannels;

    private long mNewsId;

    private NewsListWrapper.Presenter mPresenter;
    private NewsListAdapter mAdapter;

    /**
     * Time of the last accepted item click, used for the 500 ms debounce.
     */
    private long lastClick;

    private boolean mShowMore;

    //sticky stuff
    private View mStickyContainer;
    private TextView mStickyHeaderView;
    private TextView mStickyMoreView;
    private LinearLayoutManager mLinearLayoutManager;

    //记录当前选中的tab
    private String mClickText;
    private boolean isPush;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_news);

        Intent intent = getIntent();
        // Falls back to 0 when the extra is missing; the same id is used for refreshes and for
        // forwardNews after sharing.
        mNewsId = intent.getLongExtra("newsId", 0);

        // Read in onBackPressed to decide whether the splash screen must be started.
        isPush = intent.getBooleanExtra("isPush", false);
        setContentView(R.layout.activity_topic_news);
        mTagViews = new ArrayList<>();

        mRefreshContainer = (RefreshContainer) findViewById(R.id.refresh_container);
        mBanner = (CusConvenientBanner) findViewById(R.id.t_header_topic_banner);
        mImage = (SimpleDraweeView) findViewById(R.id.t_header_topic_image);
        mTitle = (TextView) findViewById(R.id.t_header_topic_title);
        mDetail = (TextView) findViewById(R.id.t_header_topic_detail);
        mTagContainer = (LinearLayout) findViewById(R.id.t_header_topic_tag_container);
        mTitlebar = (TitleBar) findViewById(R.id.topic_news_detail_title);

        mList = (RefreshRecyclerView) findViewById(R.id.activity_topic_news_detail_list);
        mStickyContainer = findViewById(R.id.sticky_container);
        mStickyHeaderView = (TextView) findViewById(R.id.tv_sticky_header_view);
        mStickyMoreView = (TextView) findViewById(R.id.tv_sticky_header_more);
        mCoLayout = (CoordinatorLayout) findViewById(R.id.co_layout);
        mAppBar = (AppBarLayout) findViewById(R.id.main_appbar);


        mTitlebar.setTitle(R.string.topic_detail_title);
        mTitlebar.setLeftBtn(null, R.mipmap.detail_back_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed runs this activity's push check before finish is called.
                onBackPressed();
                finish();
            }
        });

        mTitlebar.setRightBtn(null, R.mipmap.web_share_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareBtnClick();
            }
        });

        mRefreshContainer.attachCoordinatorLayout(mAppBar);
        mRefreshContainer.setOnPullDownListener(new OnPullDownListener() {
            @Override
            public void onPullDown() {
                // Re-requests the same topic; handleTopicDetail always calls onRefreshCompleted,
                // so the pull indicator stops even when the reply fails.
                mPresenter.getTopicDetail(mNewsId);
            }
        });

        // The activity is the presenter's view, so replies come back through the ViewModel
        // callbacks below, mainly handleTopicDetail.
        mPresenter = new NewsListPresenter(TopicNewsActivity.this, this);
        mPresenter.start();
        mPresenter.getTopicDetail(mNewsId);
    }

    //二维数组用来存放tag
    private ArrayList<LinearLayout> items = new ArrayList<>();

    /**
     * Row size used by addTag. The test runs after the tag is added, so the first row holds 4 tags
     * and each later row holds 5: tag 5 (size 5) starts row 2, and tag 10 starts row 3.
     */
    int countSize = 5;
    int widthSize = 0;
    private boolean isNext = false;

    /**
     * Creates an outlined, single-line tag in the unselected colours and registers it in
     * mTagViews, so changeColor can restyle it later. It then appends the tag to the last row in
     * items, starting a new horizontal row first when none exists or the count reaches a multiple
     * of countSize.
     */
    public void addTag(String tagName, View.OnClickListener listener) {
        TextView tag = new TextView(this);
        tag.setText(tagName);
        tag.setTextColor(getResources().getColor(R.color.tab_text_focus));
        tag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tag.setMaxLines(1);
        tag.setGravity(Gravity.CENTER_VERTICAL);
        tag.setPadding(10, 10, 10, 10);

        tag.setBackgroundResource(R.drawable.blue_stoke_bg);
        tag.setOnClickListener(listener);
        mTagViews.add(tag);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (items.size() == 0 || mTagViews.size() % countSize == 0) {//是第一行并且是第一个标签，或者是换行后第一个标签
            isNext = false;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout item = new LinearLayout(this);
            item.setOrientation(LinearLayout.HORIZONTAL);
            layoutParams.setMargins(10, 30, 10, 0);
            item.setLayoutParams(layoutParams);
            items.add(item);
            mTagContainer.addView(item);
        }
        // Each tag gets only a left margin from the dimension resource, which spaces the tags out
        // inside a row.
        int margin = (int) getResources().getDimension(R.dimen.topic_margin);
        lp.setMargins(margin, 0, 0, 0);
        items.get(items.size() - 1).addView(tag, lp);
    }

    /**
     * The share_content format takes three arguments: the text, the app name and the download URL
     * from GlobalCache.UrlIndex. The topic description is used as the text when it is not empty,
     * and the title is used otherwise, with the share URL appended directly to either one.
     */
    private void onShareBtnClick() {
        String shareContent = getResources().getString(R.string.share_content);
        String appName = getResources().getString(R.string.app_name);
        GlobalCache cache = DataManager.getInstance(TopicNewsActivity.this).getGlobalCache();
        String downLoadUrl = cache.UrlIndex;

        String share = "";
        if (TextUtils.isEmpty(mMeno)) {
            share = String.format(shareContent, mTitleText + mShareUrl, appName, downLoadUrl);
        } else {
            share = String.format(shareContent, mMeno + mShareUrl, appName, downLoadUrl);
        }
        Share.getInstance(TopicNewsActivity.this, this).shareNews(mTitleText, share, mShareUrl, mImgUrl);
    }

    /**
     * 点击tab改变当前tab颜色
     *
     * @param text
     */
    private void changeColor(final String text) {
        // Matches by exact text equality, so every tag whose text equals the given title is
        // highlighted and all the others are reset.
        for (int i = 0; i < mTagViews.size(); i++) {
            TextView textView = mTagViews.get(i);
            if (textView.getText().equals(text)) {
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.blue_stoke_focus_bg);
            } else {
                textView.setTextColor(getResources().getColor(R.color.tab_text_focus));
                textView.setBackgroundResource(R.drawable.blue_stoke_bg);
            }
        }
        // Binds the sticky "more" view to the first channel whose title equals the text. If no
        // channel matches, the listener set for an earlier title stays in place.
        for (final TopicNewsDetailResult.ThemeData themeData : mChannels) {
            if (themeData.Title.equals(text)) {
                mStickyMoreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(TopicNewsActivity.this, TopicThemeContentActivity.class);
                        intent.putExtra("themeID", themeData.Id);
                        intent.putExtra("titleText", themeData.Title);
                        startActivity(intent);
                    }
                });
                return;
            }
        }

    }

    @Override
    public void handleListData(NewsListResult data, boolean finishRefresh, boolean showFocus, boolean refresh) {

    }

    @Override
    public void handleHomePageData(HomePageResult data, boolean finishRefresh, boolean showFocus, boolean refresh) {

    }

    @Override
    public void handleTopicDetail(TopicNewsDetailResult tp) {
        // Everything is rebuilt only when the reply is non-null, successful and has Data.
        // Otherwise the method goes straight to onRefreshCompleted.
        if (tp != null && tp.Data != null && tp.isSuccessful()) {
            mChannels = tp.Data.ThemeData;
            mImgUrl = tp.Data.ImgUrl;
            mTitleText = tp.Data.Title;
            mMeno = tp.Data.Meno;
            mShareUrl = tp.Data.ShareUrl;
            setTopicImage(mImgUrl);
            setTitle(mTitleText);
            setTopicDetail(mMeno);
            UITemplateMatcher matcher = UITemplateMatcher.getInstance();
            int tagCount = 0;
            // The lists, the rows and the container are cleared together, so a refresh does not
            // duplicate tags or nodes. Clearing items also makes addTag start a fresh first row.
            mNodeList.clear();
            mTagViews.clear();
            items.clear();
            mTagContainer.removeAllViewsInLayout();
            for (int i = 0; i < mChannels.size(); i++) {
                final TopicNewsDetailResult.ThemeData topic = mChannels.get(i);

                // Captures how many nodes the earlier channels added, which is the mNodeList index
                // of this channel's first node. With channels of 3 and 2 items, the second tag
                // jumps to index 3.
                final int count = tagCount;
                addTag(topic.Title, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int[] loc = new int[2];
                        // loc[1] is the tag row's on-screen y. Passing it as dy to the app bar's
                        // behavior scrolls the header up by that amount before the list jumps, so
                        // the target is not hidden under the expanded app bar.
                        mTagContainer.getLocationOnScreen(loc);
                        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mAppBar.getLayoutParams();
                        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
                        behavior.onNestedPreScroll(mCoLayout, mAppBar, mTagContainer, 0, loc[1], new int[]{0, 0});
                        // Offset 0 puts the channel's first node at the top of the list.
                        // mLinearLayoutManager is only assigned further down in this method,
                        // before any tag can be tapped.
                        mLinearLayoutManager.scrollToPositionWithOffset(count, 0);
                        changeColor(topic.Title);
                        // Remembered so onHeaderChanger keeps this tag highlighted when the
                        // jump lands under another channel's header.
                        mClickText = topic.Title;
                    }
                });
                // Each node is tagged with its channel's title and id, and tagCount advances once
                // per node so the next channel's captured count is correct.
                for (SimpleNews data : topic.ContentList) {
                    BaseNewsNode node = matcher.buildNewsNode(data, topic.Title, topic.Id);
                    mNodeList.add(node);
                    tagCount++;
                }
            }
            // A new adapter and layout manager are made on every successful reply, and they
            // replace the ones from any earlier refresh.
            mAdapter = new NewsListAdapter(TopicNewsActivity.this, mNodeList);
            mAdapter.setPresenter(mPresenter);
            mAdapter.enableStickHeader(true);
            mLinearLayoutManager = new LinearLayoutManager(this);
            RecyclerViewManager.with(mAdapter, mLinearLayoutManager)
                    .setMode(RecyclerMode.NONE)
                    .addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, getResources().getColor(R.color.listitem_line)))
                    .enableStickHeader(mStickyContainer, mStickyHeaderView, mStickyMoreView, true, new StickHeaderRecyclerListener.StickHeaderChangerListener() {
                        @Override
                        public void onHeaderChanger(String header) {
                            // changeColor first highlights the tag whose text exactly equals the
                            // header and rebinds the "more" view to that channel.
                            changeColor(header);
                            // The header is matched with endsWith, so it may carry extra text
                            // before the channel title. If the first header after a tap differs
                            // from the clicked title, the clicked tag stays highlighted over
                            // changeColor's choice. The mark is then dropped either way so normal
                            // scrolling takes over.
                            if (mClickText != null && !header.endsWith(mClickText)) {
                                for (int i = 0; i < mTagViews.size(); i++) {
                                    TextView textView = mTagViews.get(i);
                                    if (textView.getText().equals(mClickText)) {
                                        textView.setTextColor(getResources().getColor(R.color.white));
                                        textView.setBackgroundResource(R.drawable.blue_stoke_focus_bg);
                                    } else {
                                        textView.setTextColor(getResources().getColor(R.color.tab_text_focus));
                                        textView.setBackgroundResource(R.drawable.blue_stoke_bg);
                                    }
                                }
                            }
                            mClickText = null;
                        }
                    })
                    .setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                            // Clicks within 500 ms of the last accepted one are ignored, which
                            // stops double taps from opening a news item twice.
                            if (System.currentTimeMillis() - lastClick > 500) {
                                lastClick = System.currentTimeMillis();
                                BaseNewsNode node = mNodeList.get(position);
                                // Asks the presenter to mark the item as read; the result arrives
                                // in handleReadNews, which updates the node.
                                mPresenter.haveReadNews(node.getId(), true);
                                UITemplateMatcher.getInstance().handleItemOnclick(TopicNewsActivity.this, node, false);
                            }
                        }
                    })
                    .into(mList, this);

            // All attach-state listeners on the inner RecyclerView are removed before one is
            // added, so repeated refreshes do not stack release handlers.
            mList.real().clearOnChildAttachStateChangeListeners();
            mList.real().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {

                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    // Rows without a video player return null here. Rows with one release the
                    // player as soon as they leave the window.
                    VideoPlayerView player = (VideoPlayerView) view.findViewById(R.id.t_listitem_videonews_rat_player);
                    if (player != null) {
                        player.release();
                    }
                }
            });
            // When FocusData is null the banner is left in whatever state it already had.
            if (tp.Data != null && tp.Data.FocusData != null) {
                List<CarouselNews> carouselNews = tp.Data.FocusData;
                mBanner.setPages(new CBViewHolderCreator<CarouselHolderView>() {
                    @Override
                    public CarouselHolderView createHolder() {
                        return new CarouselHolderView();
                    }
                }, carouselNews).setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
                mBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
                mBanner.startTurning(TURNING_TIME * 1000);
                // The banner is shown only when there is at least one carousel item, and it is
                // hidden otherwise.
                if (carouselNews != null && carouselNews.size() > 0) {
                    mBanner.setVisibility(View.VISIBLE);
                    for (CarouselNews news : carouselNews) {
                        View indicatorItem = LayoutInflater.from(this).inflate(R.layout.imageindicator_item_layout, null);
                        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) indicatorItem.findViewById(R.id.ivHeadImg);
                        DraweeController controller = Fresco.newDraweeControllerBuilder().
                                setUri(news.ImgUrl).
                                setAutoPlayAnimations(true).build();
                        simpleDraweeView.setController(controller);
                    }
                } else {
                    mBanner.setVisibility(View.GONE);
                }
            }
        }
        // Runs after both successful and failed replies, ending the pull-down indicator either
        // way.
        mRefreshContainer.onRefreshCompleted();
    }

    /**
     * Sets the header's title TextView, not the window title. A String argument selects this
     * overload over Activity's setTitle(CharSequence).
     */
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTopicDetail(String detail) {
        mDetail.setText(detail);
    }

    /**
     * Loads the topic image through Fresco with animation autoplay, so animated images play once
     * they have loaded.
     */
    public void setTopicImage(String uri) {
        DraweeController controller = Fresco.newDraweeControllerBuilder().
                setUri(uri).
                setAutoPlayAnimations(true).build();
        mImage.setController(controller);
    }

    @Override
    public void handleReadNews(long id, boolean success) {
        for (BaseNewsNode node : mNodeList) {
            if (node.data.Id == id) {
                node.data.haveRead = true;
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void handlePraiseNews(long id, boolean doOrNot) {
        for (BaseNewsNode node : mNodeList) {
            if (node.data.Id != id) {
                continue;
            }
            if (doOrNot) {
                node.data.Likes += 1;
            } else {
                node.data.Likes -= 1;
            }
            break;
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleHateNews(long id, boolean doOrNot) {
        for (BaseNewsNode node : mNodeList) {
            if (node.data.Id != id) {
                continue;
            }
            if (doOrNot) {
                node.data.Hates += 1;
            } else {
                node.data.Hates -= 1;
            }
            break;
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleCollectNews(boolean success) {

    }

    @Override
    public void handleForwordNews(BaseResponse response) {
        // The server's message is shown only when the forward reply is present and successful.
        if (response != null && response.isSuccessful()) {
            Toast.makeText(this, response.Message, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void handleUpdateData(int type, String content, File apkPath) {

    }

    @Override
    public void setPresenter(NewsListWrapper.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showErrorTips(String errorMessage) {

    }

    @Override
    public void onBackPressed() {
        // The push check runs after super. Because the title bar's back button calls this method
        // too, both exit paths can start the splash screen.
        super.onBackPressed();
        /**
         * 只有第一次启动，推送在启动页面跳转
         */
        if (isPush && !DZApp.getInstance().isHasOpenApp()) {
            Intent intent = new Intent();
            intent.setClass(this, SplashActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void shareSuccess(SHARE_MEDIA media) {
        // Maps the share platform to a numeric type and reports the forward for mNewsId; the reply
        // comes back in handleForwordNews.
        int type = ShareUtil.changePlatform(media);
        mPresenter.forwordNews(mNewsId, type);
    }
}
