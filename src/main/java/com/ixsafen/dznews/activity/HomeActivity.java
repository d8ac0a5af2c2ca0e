/*
 * Runs the main screen: a bottom tab bar built from the footer presenter's result and a content
 * container that swaps in the selected tab's view. onCreate marks the app as opened, sets up the
 * tab widget and an empty tab list, then creates, registers and starts the FooterPresenter.
 * initFooter turns a footer result into tabs and selects the first one. Each tab choice goes from
 * the widget listener through selectTab to the container, and every Tab caches its attached view
 * for reuse. Both the back key and the init-failure dialog ask the presenter to exit, and
 * handleExitApp tears the app down.
 */
package com.ixsafen.dznews.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixsafen.dznews.DZApp;
import com.ixsafen.dznews.ExitAppEvent;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.model.FooterTabItem;
import com.ixsafen.dznews.view.ViewContainer;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.ui.FooterResult;
import mobile.xinhuamm.presenter.PresenterManager;
import mobile.xinhuamm.presenter.ui.footer.FooterPresenter;
import mobile.xinhuamm.presenter.ui.footer.FooterWrapper;
import mobile.xinhuamm.uibase.control.SingleTabWidget;

/**
 * 主页Activity
 */
public class HomeActivity extends BaseActivity implements FooterWrapper.ViewModel {

    /**
     * Container that holds whichever tab's content view is currently attached.
     */
    private ViewContainer mContent;
    private SingleTabWidget mFooterTabWidget;

    private FooterWrapper.Presenter mPresenter;
    /**
     * Tabs in the order they were added to mFooterTabWidget, so an index reported by the widget is
     * also an index into this list.
     */
    private List<SingleTabWidget.Tab> mTabData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Set to true here and back to false in handleExitApp.
        DZApp.getInstance().setHasOpenApp(true);
        init();
        setSwipeBackEnable(false);
        // init() must run before this because initFooter and selectTab dereference mTabData and
        // mFooterTabWidget, which init() assigns.
        mPresenter = new FooterPresenter(this, this, getLifeCycleNotify());
        //注册Presenter
        PresenterManager.getInstance().registerPresenter(FooterPresenter.class.getName(), mPresenter);
        mPresenter.start();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    private void init() {
        mContent = (ViewContainer) findViewById(R.id.home_content);
        mFooterTabWidget = (SingleTabWidget) findViewById(R.id.home_bottom_tab);
        mFooterTabWidget.setLayout(R.layout.tab_item_layout);
        mFooterTabWidget.setOnTabChangedListener(new SingleTabWidget.OnTabChangedListener() {
            @Override
            public void onTabChanged(int tabIndex) {
                selectTab(tabIndex);
            }
        });
        // Starts empty, so a selectTab call before initFooter fills it attaches no content but
        // still selects in the widget.
        mTabData = new ArrayList<SingleTabWidget.Tab>();
    }

    @Override
    public void selectTab(final int index) {
        // Only the upper bound is checked. With three tabs, selectTab(3) skips attaching content
        // and goes straight to the widget.
        if (mTabData != null && index < mTabData.size()) {
            SingleTabWidget.Tab tab = mTabData.get(index);
            // The first selection inflates the tab's layout id and caches the view in tab.tabView.
            // Later selections reattach that same view, so its state survives switching tabs.
            if (tab.tabView == null) {
                tab.tabView = mContent.attachContentId(tab.viewLayoutResId);
            } else {
                tab.tabView = mContent.attachContentView(tab.tabView);
            }
        }

        // Runs even when the index was out of range for mTabData.
        if (mFooterTabWidget != null) {
            mFooterTabWidget.selectTab(index);
        }
    }

    @Override
    public void showFooter() {
        // Both footer animations are forced to 400 ms, overriding any duration set in the
        // animation resource.
        Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_in);
        loadAnimation.setDuration(400);
        // fillAfter holds the final frame, and the bar is marked VISIBLE once the slide-in ends.
        loadAnimation.setFillAfter(true);
        loadAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mFooterTabWidget != null) {
                    mFooterTabWidget.setVisibility(View.VISIBLE);
                }
            }
        });
        mFooterTabWidget.startAnimation(loadAnimation);
    }

    @Override
    public void hideFooter() {
        // There is no fillAfter here. At the end the bar becomes INVISIBLE, which keeps its layout
        // space.
        Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_out);
        loadAnimation.setDuration(400);
        loadAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mFooterTabWidget != null) {
                    mFooterTabWidget.setVisibility(View.INVISIBLE);
                }
            }
        });
        mFooterTabWidget.startAnimation(loadAnimation);
    }

    @Override
    public void initFooter(FooterResult footerResult, boolean failed) {
        // When footer setup failed, the dialog's only button exits the app, and no
        // tabs are built.
        if (failed) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.init_error_title)
                    .setMessage(R.string.init_error_tips)
                    .setPositiveButton(R.string.init_error_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPresenter.exitApp();
                        }
                    }).create().show();
            return;
        }
        // A null result or null Data leaves the existing tabs as they are, but selectTab(0) below
        // still runs.
        if (footerResult != null && footerResult.Data != null) {
            // Clearing both the list and the widget's views keeps them aligned and stops a
            // repeated call from duplicating tabs.
            mTabData.clear();
            mFooterTabWidget.removeAllViewsInLayout();
            mFooterTabWidget.setVisibility(View.VISIBLE);
            for (int i = 0; i < footerResult.Data.size(); i++) {
                CarouselNews news = footerResult.Data.get(i);
                // Entries whose template has no footer item are skipped, so a tab index can differ
                // from the position in Data. For example, with three entries and the second
                // unmatched, tabs 0 and 1 come from entries 0 and 2.
                FooterTabItem footerTabItem = UITemplateMatcher.getInstance().getFooterItem(news.Template);
                if (footerTabItem != null) {
                    SingleTabWidget.Tab tab = new SingleTabWidget.Tab(footerTabItem.layoutResId, footerTabItem.defaultTextResId, footerTabItem.selectedDrawableId, footerTabItem.focusDrawableIconId,
                            footerTabItem.normalTextColorId, footerTabItem.focusTextColorId);
                    footerTabItem.setTitleText(news.Title);
                    mTabData.add(tab);
                    mFooterTabWidget.addTab(tab);
                }
            }
        }
        // The first tab is selected after every non-failed call, including when no tabs were
        // built.
        selectTab(0);
    }

    @Override
    public void showErrorTips(String tips) {

    }

    @Override
    public void handleExitApp() {
        // Clears the opened flag, sets the closing transition, finishes every activity through
        // DZApp, then ends the process with System.exit(0).
        DZApp.getInstance().setHasOpenApp(false);
        overridePendingTransition(0, R.anim.shrink_fade_out);
        DZApp.getInstance().finishAll();
        System.exit(0);
    }

    @Override
    public void setPresenter(FooterWrapper.Presenter presenter) {
        mPresenter = presenter;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When ExitAppEvent.exit() returns false, the back press is consumed and nothing else
            // happens. Otherwise the presenter is asked to exit, and the key event is still passed
            // to super.
            if(!ExitAppEvent.exit()){
                return true;
            }
            mPresenter.exitApp();
        }
        return super.onKeyDown(keyCode, event);
    }

}
