/*
 * Shows the settings screen, which has an about entry and, only for a signed-in user, a logout
 * button. It learns this from its intent extras isLogin and loginResult; without both, the button
 * is hidden. The about entry opens WapActivity on the aboutUrl extra. Logout goes through the
 * settings presenter, whose answer closes the screen; the other presenter callbacks are not used
 * here and do nothing.
 */
package com.ixsafen.dznews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ixsafen.dznews.R;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.user.CaptchaResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.user.setting.SettingPresenter;
import mobile.xinhuamm.presenter.user.setting.SettingWrapper;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

/**
 * 设置: the about page, and logout when a user is signed in (extras aboutUrl, isLogin, loginResult
 * from the me tab).
 */
public class SettingActivity extends BaseActivity implements SettingWrapper.ViewModel {
    private SettingWrapper.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        mPresenter = new SettingPresenter(this, this);
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setLeftBtnOnlyImage(R.mipmap.detail_back_normal);
        titleBar.setLeftBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("设置");
        Button btLogout = (Button) findViewById(R.id.btLogout);
        // May be null when the caller passed no user; the check below then hides the button.
        LoginUserDataResult loginResult = (LoginUserDataResult) getIntent().getSerializableExtra("loginResult");
        if (getIntent().getBooleanExtra("isLogin", false) && loginResult != null) {
            // Reads Data.Username, so a loginResult whose Data is null would fail here.
            btLogout.setText("退出登录（" + loginResult.Data.Username + "）");
        } else {
            btLogout.setVisibility(View.GONE);
        }
    }

    public void onAboutBtnClick(View v) {
        Intent intent = new Intent();
        // Passed on unchanged; if the caller sent no aboutUrl, WapActivity gets a null url.
        intent.putExtra("url", getIntent().getStringExtra("aboutUrl"));
        intent.putExtra("title", "关于我们");
        intent.putExtra("isShare", false);
        intent.setClass(this, WapActivity.class);
        startActivity(intent);
    }

    public void onLogoutBtnClick(View v) {
        mPresenter.logout();
    }

    @Override
    public void handleLogoutResult(BaseResponse baseResponse) {
        // The toast and finish run for any answer, including a null or failed one, because
        // baseResponse is never checked.
        Toast.makeText(this, "已退出登录", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void handleUploadAvatarResult(LoginUserDataResult uploadAvatarResult) {
    }

    @Override
    public void handleUpdateUserNameResult(LoginUserDataResult updateNameResult) {
    }

    @Override
    public void handleUpdatePhoneResult(LoginUserDataResult updatePhoneResult) {
    }

    @Override
    public void handleUpdatePasswordResult(BaseResponse baseResponse) {
    }

    @Override
    public void handleCaptchaResult(CaptchaResult captchaResult) {
    }

    @Override
    public void setPresenter(SettingWrapper.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showErrorTips(String errorMessage) {
    }
}
