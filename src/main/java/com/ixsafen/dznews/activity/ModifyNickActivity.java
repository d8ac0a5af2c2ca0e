/*
 * Changes the user's nickname. A submit checks the text locally and calls
 * SettingPresenter.updateUserName, and handleUpdateUserNameResult reports the outcome. On success
 * the nickname is returned to the caller in the "nickName" extra with result code 11002. Of the
 * SettingWrapper callbacks, only the nickname handler does anything; the rest are empty here.
 */
package com.ixsafen.dznews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsafen.dznews.R;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.user.CaptchaResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.user.setting.SettingPresenter;
import mobile.xinhuamm.presenter.user.setting.SettingWrapper;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

/**
 * 修改昵称
 */
public class ModifyNickActivity extends BaseActivity implements SettingWrapper.ViewModel {
    private SettingWrapper.Presenter mPresenter;
    private TextView tvTitle;
    private EditText etNickName;

    protected boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_nick);
        etNickName = (EditText) findViewById(R.id.etNickName);
        // 头部相关设置
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setLeftBtnOnlyImage(R.mipmap.detail_back_normal);
        titleBar.setLeftBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("修改昵称");
        // The presenter is first used in onSubmitBtnClick, so creating it at the end of setup is
        // enough.
        mPresenter = new SettingPresenter(this, this);
    }

    /**
     * 在父布局上面设置点击关闭软键盘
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
     * 提交按钮点击
     */
    public void onSubmitBtnClick(View v) {
        closeInput(v);
        String nickName = etNickName.getText() + "";
        // Blank or whitespace-only input is rejected, but the untrimmed text is what gets
        // length-checked and sent. "  ab" counts as 4 characters.
        if (TextUtils.isEmpty(nickName.trim())) {
            Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
        } else if (nickName.length() > 11) {
            Toast.makeText(this, "昵称请输入1-11个字符", Toast.LENGTH_SHORT).show();
        } else {
            mPresenter.updateUserName(nickName);
        }
    }

    @Override
    public void handleUploadAvatarResult(LoginUserDataResult uploadAvatarResult) {

    }

    @Override
    public void handleUpdateUserNameResult(LoginUserDataResult updateNameResult) {
        if (updateNameResult != null) {
            Toast.makeText(this, updateNameResult.Message, Toast.LENGTH_SHORT).show();
            if (updateNameResult.isSuccessful()) {
                Intent intent = new Intent();
                // The field is read again when the result arrives, so the returned nickname is
                // whatever the field holds at that moment.
                intent.putExtra("nickName", "" + etNickName.getText());
                setResult(11002, intent);
                finish();
            }
        }
        System.out.println();
    }

    @Override
    public void handleUpdatePhoneResult(LoginUserDataResult updatePhoneResult) {

    }

    @Override
    public void handleUpdatePasswordResult(BaseResponse baseResponse) {

    }

    @Override
    public void handleLogoutResult(BaseResponse baseResponse) {

    }

    @Override
    public void showErrorTips(String errorMessage) {

    }

    @Override
    public void handleCaptchaResult(CaptchaResult captchaResult) {

    }

    @Override
    public void setPresenter(SettingWrapper.Presenter presenter) {

    }

}
