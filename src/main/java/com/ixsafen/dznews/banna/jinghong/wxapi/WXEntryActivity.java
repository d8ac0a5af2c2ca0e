/*
 * Receives WeChat SDK requests and responses through the Umeng WXCallbackActivity base, passing
 * both on to the base class unchanged. It also serves as the view for a WebNewsDetailPresenter
 * built in onCreate. Of the presenter callbacks, only the forward result shows anything: a short
 * toast with the server message when the response reports success.
 */
package com.ixsafen.dznews.banna.jinghong.wxapi;

import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.news.SimpleNewsDetailResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.news.detail.WebNewsDetailPresenter;
import mobile.xinhuamm.presenter.news.detail.WebNewsDetailWrapper;

public class WXEntryActivity extends WXCallbackActivity implements WebNewsDetailWrapper.ViewModel {
    WebNewsDetailWrapper.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity fills both constructor arguments, so any results the presenter reports
        // arrive at the handle methods of this same activity.
        mPresenter = new WebNewsDetailPresenter(this, this);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Handing the response to the base class lets it process the WeChat result as it would
        // without this override.
        super.onResp(baseResp);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        super.onReq(baseReq);

    }

    @Override
    public void setPresenter(WebNewsDetailWrapper.Presenter presenter) {

    }

    @Override
    public void handleNewsDetailResult(SimpleNewsDetailResult result) {

    }

    @Override
    public void showErrorTips(String error) {

    }

    @Override
    public void handleForwordNews(BaseResponse response) {
        // A null response, or one that is not successful, produces no toast.
        if (response != null && response.isSuccessful()) {
            Toast.makeText(WXEntryActivity.this, response.Message,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void handleHateNews(long id, boolean isSuccess) {

    }

    @Override
    public void handlePraiseNews(long id, boolean isSuccess) {

    }

    @Override
    public void handleCommentResult(BaseResponse result) {

    }

    @Override
    public void handleCollectResult(BaseResponse result) {

    }

    @Override
    public void handleLoginUserDataResult(LoginUserDataResult result) {

    }

}
