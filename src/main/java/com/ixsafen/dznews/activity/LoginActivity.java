/*
 * Login screen: it reads an account and password, checks them locally, and hands them to a
 * LoginPresenter, whose answer arrives in handleLoginResult. The underlined links open the
 * forget-password and register screens. Every click handler, including taps on the outer layout,
 * hides the soft keyboard first. A successful login evicts the user's avatar URI from Fresco's
 * caches and finishes the screen with result code 10002.
 */
package com.ixsafen.dznews.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.ixsafen.dznews.R;

import mobile.xinhuamm.common.util.ValidateInputUtil;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.user.CaptchaResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.user.login.LoginPresenter;
import mobile.xinhuamm.presenter.user.login.LoginWrapper;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

/**
 * 登陆
 */
public class LoginActivity extends BaseActivity implements LoginWrapper.ViewModel {
    private LoginWrapper.Presenter mPresenter;
    private TextView tvTitle;
    private TextView tvForgetPwd;
    private TextView tvQuickRegister;
    private Button btLoginBtn;
    private EditText etAccount, etPassword;

    protected boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mPresenter = new LoginPresenter(this, this);

        // 头部相关设置
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);

        titleBar.setLeftBtnOnlyImage(R.mipmap.detail_back_normal);
        titleBar.setLeftBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle(R.string.login);

        tvForgetPwd = (TextView) findViewById(R.id.tvForgetPwd);
        // setFlags replaces the paint's existing flags instead of adding to them, leaving only the
        // underline flag set.
        tvForgetPwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvQuickRegister = (TextView) findViewById(R.id.tvQuickRegister);
        tvQuickRegister.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvQuickRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRegisterBtnClick(v);
            }
        });


        btLoginBtn = (Button) findViewById(R.id.bnLoginBtn);

        etAccount = (EditText) findViewById(R.id.etAccount);
        etPassword = (EditText) findViewById(R.id.etPassword);

        // A tap on the outer layout hides the keyboard.
        findViewById(R.id.longParent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeInput(v);
            }
        });
    }

    private void closeInput(View v) {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Flag 0 passes no extra hide options.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 登陆按钮点击事件
     */
    public void onLoginBtnClick(View v) {
        closeInput(v);
        // Appending "" converts the Editable to a String; a null would become the text "null".
        String account = etAccount.getText() + "";
        String pwd = etPassword.getText() + "";
        if (!ValidateInputUtil.checkMobile(account)) {

        }
        // The account must be 3 to 11 characters long and pass checkMobile. A 12-digit entry fails
        // the length test before checkMobile is reached, because || short-circuits.
        if (account.length() < 3 || account.length() > 11 || !ValidateInputUtil.checkMobile(account)) {
            Toast.makeText(this, "请输入正确的号码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The password must be 6 to 16 characters long and pass checkPassWord. A 5-character entry
        // is rejected at once.
        if (pwd.length() < 6 || pwd.length() > 16 || !ValidateInputUtil.checkPassWord(pwd)) {
            Toast.makeText(this, "请输入符合要求的密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reads the fields again rather than reusing account and pwd; the text is the same unless
        // it changed in between.
        mPresenter.login(etAccount.getText().toString(), etPassword.getText().toString());
    }

    /**
     * 忘记密码按钮点击事件
     */
    public void onForgetPwdBtnClick(View v) {
        closeInput(v);
        Intent intent = new Intent();
        intent.setClass(this, ForgetPwdActivity.class);
        startActivity(intent);
    }

    /**
     * 注册按钮点击
     */
    public void onRegisterBtnClick(View v) {
        closeInput(v);
        Intent intent = new Intent();
        intent.setClass(this, RegisterActivity.class);
        startActivity(intent);
    }

    @Override
    public void setPresenter(LoginWrapper.Presenter presenter) {
        mPresenter = presenter;
    }


    @Override
    public void showErrorTips(String tips) {

    }

    @Override
    public void handleLoginResult(LoginUserDataResult loginUserDataResult) {
        // The server message is shown for both success and failure. A null result shows nothing
        // and keeps the screen open.
        if (loginUserDataResult != null) {
            Toast.makeText(this, loginUserDataResult.Message, Toast.LENGTH_SHORT).show();
            if (loginUserDataResult.isSuccessful()) {
                // Evicting the avatar URI from the memory and disk caches makes the next load of
                // that URI fetch it again instead of serving a cached image.
                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                Uri uri = Uri.parse(loginUserDataResult.Data.Avatar);
                imagePipeline.evictFromMemoryCache(uri);
                imagePipeline.evictFromDiskCache(uri);


                // Only a successful login sets result code 10002 and closes the screen. Any other
                // result leaves the user here to retry.
                setResult(10002);
                finish();
            }
        }
    }

    @Override
    public void handleCaptchaResult(CaptchaResult captchaResult) {

    }

    @Override
    public void handleResetPasswordResult(BaseResponse baseResponse) {

    }

}
