/*
 * Shows the news tab. After inflation it sets up the title bar, the channel editor and the cross
 * button, then starts a NavigationPresenter that delivers the channel list to
 * handleNavigatorResult. That method inflates a template view for each channel, attaches a
 * SimpleTabPagerAdapter to the pager, links the TabLayout and selects page 0. Selecting a page
 * enlarges that tab's text and calls getNewsListData, which attaches a presenter chosen by the
 * channel's template and starts loading. While the editor is open, tabs and pager are hidden. Its
 * close callback shows them again and jumps to the channel whose Id it returns.
 */
package com.ixsafen.dznews.template;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.activity.AreaCenterActivity;
import com.ixsafen.dznews.adapter.SimpleTabPagerAdapter;
import com.ixsafen.dznews.view.CustomViewPager;
import com.ixsafen.dznews.view.NavigationEditorView;
import com.ixsafen.dznews.view.VideoPlayerView;

import java.util.List;

import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;
import mobile.xinhuamm.presenter.news.HomePagePresenter;
import mobile.xinhuamm.presenter.news.NewsListPresenter;
import mobile.xinhuamm.presenter.news.NewsListWrapper;
import mobile.xinhuamm.presenter.ui.navigation.NavigationPresenter;
import mobile.xinhuamm.presenter.ui.navigation.NavigationWrapper;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

public class Footer_Tab_News extends LinearLayout implements NavigationWrapper.ViewModel, ViewPager.OnPageChangeListener {
    private NavigationWrapper.Presenter mPresenter;

    private TabLayout mTagLayout;

    private NavigationEditorView mTabEditor;

    private ImageButton mCrossView;

    /**
     * The channel list, pager, tab layout and adapter are all set in handleNavigatorResult. Until
     * a non-null result arrives they remain null.
     */
    private List<NavigationItemWrapper> mNavigationItemList;

    private CustomViewPager mViewPager;

    private SimpleTabPagerAdapter mViewPageAdapter;

    private TitleBar mTitleBar;

    private Context mContext;


    public Footer_Tab_News(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    private void init() {
        inflate(mContext,R.layout.template_news_rat, this);
        mTabEditor = (NavigationEditorView) findViewById(R.id.t_home_rat_tab_editor);
        // The close callback relies on the navigator result having arrived. It searches linearly
        // for the channel whose Id matches. If none matches, the pager stays on its current page.
        mTabEditor.setOnCloseCallback(new NavigationEditorView.TabEditorCloseCallback() {
            @Override
            public void onEditorClose(long indexId) {
                mTagLayout.setVisibility(VISIBLE);
                mViewPager.setVisibility(VISIBLE);
                mPresenter.showFooterBar();
                for (int index = 0; index < mNavigationItemList.size(); index++) {
                    long id = mNavigationItemList.get(index).getData().Id;
                    if (id == indexId) {
                        mViewPager.setCurrentItem(index);
                        break;
                    }
                }
            }
        });
        mTabEditor.setSubscribeHandler(new NavigationEditorView.SubscribeHandler() {
            @Override
            public void subscribeNavigation(int position, boolean yesOrNo) {
                mPresenter.subscribeNavigation(position, yesOrNo);
            }
            @Override
            public void setupSubscribeNavigationRanking() {
                mPresenter.setupSubscribeNavigationRanking();
            }
        });


        mCrossView = (ImageButton) findViewById(R.id.t_home_ox_cross);
        mCrossView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the first navigator result are ignored, because the pager is still
                // null.
                if (mViewPager != null) {
                    mPresenter.showNavigatorEditor(mViewPager.getCurrentItem());
                }
            }
        });

        mTitleBar = (TitleBar) findViewById(R.id.home_title_bar);
        mTitleBar.setRightBtnOnlyImage(R.mipmap.local_icon);

        mTitleBar.setTitle(R.string.app_simple_name);

        // The right button and a tap on the whole title bar both open the area center screen.
        mTitleBar.setRightBtnOnClickListen(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), AreaCenterActivity.class);
                getContext().startActivity(intent);
            }
        });

        mTitleBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), AreaCenterActivity.class);
                getContext().startActivity(intent);
            }
        });

        // The presenter is created and started last, so its callbacks find every view above
        // already bound. setPresenter can replace it later.
        mPresenter = new NavigationPresenter(mContext, this);
        mPresenter.start();
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    @Override
    public void handleNavigatorResult(List<NavigationItemWrapper> responseData) {
        // A null result is ignored and the current pager state is kept.
        if (responseData != null) {
            mNavigationItemList = responseData;
            for (NavigationItemWrapper navigation : responseData) {
                CarouselNews item = navigation.getData();
                int templateID = UITemplateMatcher.getInstance().getNavigatorTemplate(item.Template);
                // If a channel's template fails to inflate, the error is logged, that channel gets
                // no view and the loop moves on to the rest.
                try {
                    View view = View.inflate(mContext, templateID, null);
                    navigation.setView(view);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Footer_Tab_News", "Template = " + item.Template);
                }
            }

            mViewPager = (CustomViewPager) findViewById(R.id.t_home_rat_viewpager);
            // Old pages are cleared before the new adapter is attached, so a repeated result
            // rebuilds the pager from scratch.
            mViewPager.removeAllViewsInLayout();
            // Up to five pages on each side of the current one are kept alive, so channels already
            // loaded keep their content while swiping.
            mViewPager.setOffscreenPageLimit(5);
            mViewPager.setOnPageChangeListener(this);
            mViewPageAdapter = new SimpleTabPagerAdapter(mContext, responseData);
            mViewPager.setAdapter(mViewPageAdapter);

            mTagLayout = (TabLayout) findViewById(R.id.t_home_rat_sliding_tabs);
            mTagLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            // setupWithViewPager builds the tabs from the adapter, so tab indices match channel
            // indices in mNavigationItemList.
            mTagLayout.setupWithViewPager(mViewPager);

            // 默认显示首页
            onSelectedPage(0);
        }
    }

    @Override
    public void showNavigatorEditor(int index) {
        // The index comes from the pager's current item. A null or empty list leaves the editor
        // closed.
        if (mNavigationItemList != null && mNavigationItemList.size() != 0) {
            long id = mNavigationItemList.get(index).getData().Id;
            mTabEditor.open(id);
            mTagLayout.setVisibility(INVISIBLE);
            mViewPager.setVisibility(INVISIBLE);
            mPresenter.hideFooterBar();
        }
    }

    @Override
    public void handleSubscribeNavigation(int position) {
        // Pages are refreshed after a subscription change. If the changed position is the page on
        // screen, the pager jumps back to the first page.
        mViewPageAdapter.notifyDataSetChanged();
        if (position == mViewPager.getCurrentItem()) {
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    public void closeNavigatorEditor() {
        // The reset runs only when the editor reports a modification. Otherwise the page and
        // adapter stay as they were.
        if (mTabEditor.isModify()) {
            mViewPager.setCurrentItem(0);
            mViewPageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void handleTitleBar(String title) {
        mTitleBar.setTitle(title);
    }

    @Override
    public void setPresenter(NavigationWrapper.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showErrorTips(String errorMessage) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        onSelectedPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Each tab's text is rewritten with an absolute dip size: 19 for the selected tab and 16 for
     * the rest. Only the selected channel is loaded. For example, with four tabs and position 2,
     * tabs 0, 1 and 3 get 16dip, and tab 2 gets 19dip and starts loading. All videos are released
     * afterwards, so playback does not continue from the page just left.
     */
    private void onSelectedPage(int position) {
        // update tag size
        int size = mTagLayout.getTabCount();
        for (int i = 0; i < size; i++) {
            TabLayout.Tab tab = mTagLayout.getTabAt(i);
            CharSequence text = tab.getText();
            SpannableString sp = new SpannableString(text);
            if (i == position) {
                sp.setSpan(new AbsoluteSizeSpan(19, true), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                getNewsListData(position);
            } else {
                sp.setSpan(new AbsoluteSizeSpan(16, true), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tab.setText(sp);
        }

        VideoPlayerView.releaseAllVideos();
    }


    /**
     * This runs on every page selection, so each visit creates a new presenter and restarts
     * loading for that channel.
     */
    private void  getNewsListData(int index) {
        final NavigationItemWrapper itemModel = mNavigationItemList.get(index);
        CarouselNews item = itemModel.getData();
        int templateID = UITemplateMatcher.getInstance().getNavigatorTemplate(item.Template);
        // A channel with the fixed home title whose content is a Navigator_Template_List uses
        // HomePagePresenter. TCOL001 passes true and TCOL002 passes false; any other template
        // leaves the presenter null. It then calls startHome and returns before the switch below.
        if (item.Title.equals("首页")) {
            View contentView = itemModel.getTabView().findViewById(R.id.content);
            if (contentView instanceof Navigator_Template_List) {
                Navigator_Template_List list = (Navigator_Template_List)contentView;
                NewsListWrapper.Presenter presenter = null;
                if (item.Template.equals("TCOL001")) {
                    presenter = new HomePagePresenter(mContext, list, true);
                } else if (item.Template.equals("TCOL002")) {
                    presenter = new HomePagePresenter(mContext, list, false);
                }
                list.setPresenter(presenter);
                list.startHome();

                return;
            }
        }

        // List templates get a NewsListPresenter and start with the channel Id. TCOL001 passes
        // true, TCOL002 passes false, and any other template code is not started. Link templates
        // load their LinkUrl. Any other template layout loads nothing.
        switch(templateID) {
            case R.layout.template_navigator_list_wrapper:
                // A list channel with no tab view is skipped. The link branch below has no such
                // check.
                if (itemModel.getTabView() != null) {
                    Navigator_Template_List list = (Navigator_Template_List) itemModel.getTabView().findViewById(R.id.content);
                    NewsListWrapper.Presenter presenter = new NewsListPresenter(mContext, list);
                    list.setPresenter(presenter);

                    if (item.Template.equals("TCOL001")) {
                        list.start(item.Id, true);
                    } else if (item.Template.equals("TCOL002")) {
                        list.start(item.Id, false);
                    }
                }

                break;
            case R.layout.template_navigator_link_wrapper:
                Navigator_Template_Link linkView = (Navigator_Template_Link) itemModel.getTabView().findViewById(R.id.content);
                linkView.start(item.LinkUrl);
                break;
        }

    }
}
