/*
 * Changes the user's password. The new password and its confirmation are each checked against the
 * same length and format rules and must match before SettingPresenter.updatePassword is called.
 * handleUpdatePasswordResult shows the server message and closes the screen on success. The other
 * SettingWrapper callbacks are empty here.
 */
package com.ixsafen.dznews.activity;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsafen.dznews.R;

import mobile.xinhuamm.common.util.ValidateInputUtil;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.user.CaptchaResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.user.setting.SettingPresenter;
import mobile.xinhuamm.presenter.user.setting.SettingWrapper;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

/**
 * 修改密码
 */
public class ModifyPwdActivity extends BaseActivity implements SettingWrapper.ViewModel {
    private SettingWrapper.Presenter mPresenter;
    private TextView tvTitle;
    private EditText etPwd;
    private EditText etCheckPwd;

    protected boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);

        // 头部相关设置
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setLeftBtnOnlyImage(R.mipmap.detail_back_normal);
        titleBar.setLeftBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("修改密码");
        etPwd = (EditText) findViewById(R.id.etPwd);
        etCheckPwd = (EditText) findViewById(R.id.etCheckPwd);

        mPresenter = new SettingPresenter(this, this);
    }

    /**
     * 父布局点击
     */
    public void onParentClick(View v) {
        closeInput(v);
    }

    /**
     * 关闭输入键盘
     */
    private void closeInput(View v) {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 提交按钮点击事件
     */
    public void onSubmitBtnClick(View v) {
        closeInput(v);
        String pwd = "" + etPwd.getText();
        String checkPwd = "" + etCheckPwd.getText();
        // The new password must be 6 to 16 characters long and pass checkPassWord.
        if (pwd.length() < 6 || pwd.length() > 16 || !ValidateInputUtil.checkPassWord(pwd)) {
            Toast.makeText(this, "请输入符合要求的密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The confirmation must meet the same rules and shows the same toast, so the message does
        // not say which field failed.
        if (checkPwd.length() < 6 || checkPwd.length() > 16 || !ValidateInputUtil.checkPassWord(checkPwd)) {
            Toast.makeText(this, "请输入符合要求的密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Matching is checked only after both fields pass the rules. A well-formed but different
        // confirmation gets the mismatch toast.
        if (pwd.equals(checkPwd)) {
            mPresenter.updatePassword(pwd);
        } else {
            Toast.makeText(this, "密码不一致", Toast.LENGTH_SHORT).show();
        }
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
        if (baseResponse != null) {
            // Appending "" always hands Toast a String, even when Message is null.
            Toast.makeText(this, baseResponse.Message + "", Toast.LENGTH_SHORT).show();
            if (baseResponse.isSuccessful()) {
                finish();
            }
        }
    }

    @Override
    public void handleLogoutResult(BaseResponse baseResponse) {

    }

    @Override
    public void handleCaptchaResult(CaptchaResult captchaResult) {

    }

    @Override
    public void setPresenter(SettingWrapper.Presenter presenter) {

    }

    @Override
    public void showErrorTips(String errorMessage) {

    }
}
