/*
 * Shows one navigator page inside a titled screen, either a web link or a news list, chosen by the
 * intent extras. onCreate reads the extras, attaches the content layout named by viewId into the
 * container, and then getData starts the R.id.content view inside it. getData maps the template
 * code to a layout id through UITemplateMatcher to pick how to start that view. When isShare is
 * set, the title bar's right button builds share text and hands it to Share. A successful share
 * comes back through shareSuccess to the web news detail presenter, and handleForwordNews toasts
 * the forward result; the other ViewModel callbacks do nothing.
 */
package com.ixsafen.dznews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixsafen.dznews.JavaScriptInterface;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.Share;
import com.ixsafen.dznews.ShareUtil;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.template.Navigator_Template_Link;
import com.ixsafen.dznews.template.Navigator_Template_List;
import com.ixsafen.dznews.view.ViewContainer;

import mobile.xinhuamm.common.network.status.NetWork;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.news.SimpleNewsDetailResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.news.NewsListPresenter;
import mobile.xinhuamm.presenter.news.NewsListWrapper;
import mobile.xinhuamm.presenter.news.detail.WebNewsDetailPresenter;
import mobile.xinhuamm.presenter.news.detail.WebNewsDetailWrapper;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

public class OutdoorActivity extends BaseActivity implements ShareUtil.IShareCallBack, WebNewsDetailWrapper.ViewModel {

    private ViewContainer mContent;
    private TitleBar mTitle;
    private String mLink;
    private String mTemplate;
    private long mContentId;
    private boolean isShare;
    private View mReallyContent;
    private WebNewsDetailWrapper.Presenter mPresenter;

    protected boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outdoor);

        mTitle = (TitleBar) findViewById(R.id.outdoor_titleBar);
        mContent = (ViewContainer) findViewById(R.id.outdoor_content);
        // The activity is both context and view model. setPresenter ignores its argument, so this
        // field is the only presenter that shareSuccess uses.
        mPresenter = new WebNewsDetailPresenter(this, this);

        Intent intent = getIntent();
        mTemplate = intent.getStringExtra("template");
        // Defaults to 0 when absent; only the list templates read it.
        mContentId = intent.getLongExtra("contentId", 0);
        mLink = intent.getStringExtra("link");
        isShare= intent.getBooleanExtra("isShare",false);
        // Final so the anonymous share listener can capture it; it is also the title bar text.
        final String title = getIntent().getStringExtra("title");
        if (isShare){
            mTitle.setRightBtnOnlyImage(R.mipmap.web_share_icon);
            mTitle.setRightBtnOnClickListen(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String	content =getResources().getString(R.string.share_content);
                    	String		name = getResources().getString(R.string.app_name);
                    GlobalCache globalCache =DataManager.getInstance(OutdoorActivity.this).getGlobalCache();
                    	String		url =globalCache.UrlIndex;
                   // share_content is filled with three arguments: the title, a space and the
                   // link; the app name; and the cached index URL.
                   String  meno = String.format(content, title+" "+mLink,name, url);
                    Share.getInstance(OutdoorActivity.this, OutdoorActivity.this).shareNews(title+" ", meno,mLink,"");
                }
            });
        }
        // With viewId 0 nothing is attached and mReallyContent stays null. getData searches it for
        // R.id.content in both template branches, so both need a nonzero viewId.
        int viewId = intent.getIntExtra("viewId", 0);
        if (viewId != 0) {
            mReallyContent = mContent.attachContentId(viewId);
        }

        mTitle.setLeftBtnOnlyImage(R.mipmap.detail_back_normal);
        mTitle.setLeftBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTitle.setTitle(title);
        // Loading starts before the network check, so the toast that follows only informs the user
        // and blocks nothing.
        getData();
        if (!NetWork.getNetworkStatus(this)) {
            Toast.makeText(this, "当前网络不给力", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resolves mTemplate to a navigator layout id. The link layout starts with mLink. The list
     * layout gets a NewsListPresenter bound to the list view, and only TCOL001 or TCOL002 then
     * start it. Any other layout id does nothing.
     */
    private void getData() {
        int templateID = UITemplateMatcher.getInstance().getNavigatorTemplate(mTemplate);
        switch (templateID) {
            case R.layout.template_navigator_link_wrapper:

                Navigator_Template_Link linkView = (Navigator_Template_Link) mReallyContent.findViewById(R.id.content);
                linkView.start(mLink);
                break;
            case R.layout.template_navigator_list_wrapper:
                Navigator_Template_List list = (Navigator_Template_List) mReallyContent.findViewById(R.id.content);
                NewsListWrapper.Presenter presenter = new NewsListPresenter(this, list);
                list.setPresenter(presenter);
                // Both codes load mContentId and differ only in the boolean. For example, TCOL001
                // with contentId 42 calls start(42, true); any other code that maps to the list
                // layout gets a presenter but is never started.
                if (mTemplate.equals("TCOL001")) {
                    list.start(mContentId, true);
                } else if (mTemplate.equals("TCOL002")) {
                    list.start(mContentId, false);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads the link view when the login request returns result 10002; list templates are
        // not refreshed.
        if (requestCode == JavaScriptInterface.REQUEST_LOGIN && resultCode == 10002) {
            // Recomputes the mapping instead of storing it from getData, so it always follows the
            // current mTemplate.
            int templateID = UITemplateMatcher.getInstance().getNavigatorTemplate(mTemplate);
            if (templateID == R.layout.template_navigator_link_wrapper) {
                Navigator_Template_Link linkView = (Navigator_Template_Link) mReallyContent.findViewById(R.id.content);
                linkView.start(mLink);
            }
        }
    }

    @Override
    public void shareSuccess(SHARE_MEDIA platform) {
        // The share platform is converted to the presenter's integer code, and the forward is
        // reported with news id 0.
        int plat = ShareUtil.changePlatform(platform);
        //会回调到 handleForwordNews
        mPresenter.forwordNews(0, plat);
    }

    @Override
    public void handleNewsDetailResult(SimpleNewsDetailResult ret) {
    }

    @Override
    public void handlePraiseNews(long newsId, boolean isLiked) {
    }

    @Override
    public void handleHateNews(long newsId, boolean isHated) {
    }

    @Override
    public void handleCommentResult(BaseResponse baseResult) {
    }

    @Override
    public void handleCollectResult(BaseResponse baseResult) {
    }

    @Override
    public void handleForwordNews(BaseResponse baseResult) {
        // Only successful responses toast the server's Message; null or failed responses are
        // silent.
        if (baseResult != null && baseResult.isSuccessful()) {
            Toast.makeText(this, baseResult.Message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void handleLoginUserDataResult(LoginUserDataResult loginUserDataResult) {

    }

    @Override
    public void showErrorTips(String errorMessage) {

    }

    @Override
    public void setPresenter(WebNewsDetailWrapper.Presenter presenter) {
    }
}
