/*
 * Displays a web page in a WapView with a title bar, an optional share button and an optional
 * bottom bar, all set from intent extras. The page loads only if the network is up, and a login
 * flow started from it can make onActivityResult load it again. Sharing builds its text from a
 * resource string and reports success to WebNewsDetailPresenter as a forward, whose reply is shown
 * as a toast. On back, push launches start SplashActivity when DZApp reports that the app has not
 * been opened.
 */
package com.ixsafen.dznews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixsafen.dznews.DZApp;
import com.ixsafen.dznews.JavaScriptInterface;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.Share;
import com.ixsafen.dznews.ShareUtil;
import com.ixsafen.dznews.view.WapView;

import mobile.xinhuamm.common.network.status.NetWork;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.news.SimpleNewsDetailResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.news.detail.WebNewsDetailPresenter;
import mobile.xinhuamm.presenter.news.detail.WebNewsDetailWrapper;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

/**
 * wap显示界面
 */
public class WapActivity extends BaseActivity implements ShareUtil.IShareCallBack, WebNewsDetailWrapper.ViewModel {

    private TitleBar titleBar;
    private boolean isPush;
    private String url;
    private String title;
    private String img;
    private View bottomView;
    private WapView wapView;
    private WebNewsDetailWrapper.Presenter mPresenter;
    /**
     * True by default; an isShowBar extra of false hides both the WapView's bottom part and
     * bottomView.
     */
    private boolean isShowBar = true;

    protected boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_wap);
        wapView = (WapView) findViewById(R.id.wapView);
        mPresenter = new WebNewsDetailPresenter(this, this);
        bottomView = findViewById(R.id.bottomView);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        isPush = getIntent().getBooleanExtra("isPush", false);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        img = getIntent().getStringExtra("img");
        isShowBar = getIntent().getBooleanExtra("isShowBar", isShowBar);
        // Sharing stays on unless the extra is explicitly false.
        boolean isShare = getIntent().getBooleanExtra("isShare", true);
        titleBar.setLeftBtnOnlyImage(R.mipmap.detail_back_normal);
        titleBar.setLeftBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling onBackPressed first runs its push check before the activity finishes.
                onBackPressed();
                finish();
            }
        });
        if (!isShowBar) {
            wapView.isShowBottom(isShowBar);
            bottomView.setVisibility(View.GONE);
        }
        titleBar.setTitle(title);
        if (isShare) {
            titleBar.setRightBtnOnlyImage(R.mipmap.web_share_icon);
            titleBar.setRightBtnOnClickListen(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content = getResources()
                            .getString(R.string.share_content);
                    String appName = getResources().getString(R.string.app_name);
                    GlobalCache globalCache = DataManager.getInstance(
                            WapActivity.this).getGlobalCache();
                    String urlIndex = globalCache.UrlIndex;
                    // A null or empty image becomes an empty string before sharing.
                    if (TextUtils.isEmpty(img)) {
                        img = "";
                    }
                    // share_content is filled, in order, with the title and URL joined by a space,
                    // the app name and the cached UrlIndex.
                    String meno = String.format(content, title + " " + url,
                            appName, urlIndex);
                    Share newsshare = Share.getInstance(WapActivity.this,
                            WapActivity.this);
                    newsshare.shareNews(title + " ", meno, url, img);

                }
            });
        }
        // Without network only a toast is shown; the WapView stays empty and nothing retries.
        if (NetWork.getNetworkStatus(this)) {
            wapView.loadUrl(url);
        } else {
            Toast.makeText(this, "当前网络不给力", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the page only when the login request comes back with result code 10002.
        if (requestCode == JavaScriptInterface.REQUEST_LOGIN) {
            if (resultCode == 10002) {
                wapView.loadUrl(url);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isPush && !DZApp.getInstance().isHasOpenApp()) {
            Intent intent = new Intent();
            intent.setClass(this, SplashActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void shareSuccess(SHARE_MEDIA platform) {
        int shareType = ShareUtil.changePlatform(platform);
        // Reported with news id 0 and the share type number that ShareUtil maps from the platform.
        mPresenter.forwordNews(0L, shareType);
    }

    @Override
    public void handleNewsDetailResult(SimpleNewsDetailResult ret) {

    }

    @Override
    public void handlePraiseNews(long newID, boolean isPraise) {

    }

    @Override
    public void handleHateNews(long newID, boolean isHate) {

    }

    @Override
    public void handleCommentResult(BaseResponse response) {

    }

    @Override
    public void handleCollectResult(BaseResponse response) {

    }

    @Override
    public void setPresenter(WebNewsDetailWrapper.Presenter presenter) {

    }

    @Override
    public void showErrorTips(String errorMessage) {

    }

    @Override
    public void handleForwordNews(BaseResponse response) {
        // The server's message is shown only on success; failures show nothing.
        if (response != null && response.isSuccessful()) {
            Toast.makeText(this, response.Message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void handleLoginUserDataResult(LoginUserDataResult response) {

    }
}
