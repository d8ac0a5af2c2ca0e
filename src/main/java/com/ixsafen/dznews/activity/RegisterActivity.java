/*
 * Registers an account from a phone number, a captcha sent to it and a password, checking the
 * three fields on the screen before the login presenter sends anything. The captcha button and the
 * submit button use the same phone check. Submit stops at the first field that fails and shows a
 * toast for it. The last step goes through submit and the title through getTitleText;
 * ForgetPwdActivity overrides both to reset a password on the same form. The presenter answers
 * through the ViewModel callbacks: login and reset answers show the server's message and close the
 * screen on success, and captcha answers only show the message.
 */
package com.ixsafen.dznews.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ixsafen.dznews.R;

import mobile.xinhuamm.common.util.ValidateInputUtil;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.user.CaptchaResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.user.login.LoginPresenter;
import mobile.xinhuamm.presenter.user.login.LoginWrapper;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

/**
 * 注册: phone, captcha sent to it, password; the new account is signed in. The input rules are the
 * login screen's.
 */
public class RegisterActivity extends BaseActivity implements LoginWrapper.ViewModel {
    /**
     * Protected so a subclass's submit can call a different presenter method; setPresenter may
     * replace the instance made in onCreate.
     */
    protected LoginWrapper.Presenter mPresenter;
    private EditText etPhone, etCaptcha, etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        mPresenter = new LoginPresenter(this, this);
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setLeftBtnOnlyImage(R.mipmap.detail_back_normal);
        titleBar.setLeftBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle(getTitleText());
        etPhone = (EditText) findViewById(R.id.etPhone);
        etCaptcha = (EditText) findViewById(R.id.etCaptcha);
        etPassword = (EditText) findViewById(R.id.etPassword);
    }

    protected String getTitleText() {
        return "注册";
    }

    private boolean checkPhone(String phone) {
        // The length bounds allow 3 to 11 characters, but checkMobile also requires exactly 11
        // digits starting with 1, so a 7-digit number is rejected by checkMobile even though it is
        // within the bounds.
        if (phone.length() < 3 || phone.length() > 11 || !ValidateInputUtil.checkMobile(phone)) {
            Toast.makeText(this, "请输入正确的号码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public void onCaptchaBtnClick(View v) {
        // Appending "" turns the Editable into a String.
        String phone = etPhone.getText() + "";
        if (checkPhone(phone)) {
            mPresenter.getCaptcha("86", phone);
        }
    }

    public void onSubmitBtnClick(View v) {
        String phone = etPhone.getText() + "";
        String captcha = etCaptcha.getText() + "";
        String pwd = etPassword.getText() + "";
        if (!checkPhone(phone)) {
            return;
        }
        if (TextUtils.isEmpty(captcha)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        // checkPassWord already requires 6 to 16 letters or digits, so "abc12" (5 characters)
        // fails here on length and "abc 123" fails the pattern.
        if (pwd.length() < 6 || pwd.length() > 16 || !ValidateInputUtil.checkPassWord(pwd)) {
            Toast.makeText(this, "请输入符合要求的密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only when all three checks pass; register here, or the override's call in a
        // subclass.
        submit(phone, captcha, pwd);
    }

    protected void submit(String phone, String captcha, String pwd) {
        mPresenter.register(phone, captcha, pwd);
    }

    /** Shows the server's message and closes the screen when the answer is a success. */
    private void finishOn(BaseResponse response) {
        // A null response shows nothing and leaves the screen open, so a failed request keeps the
        // user's input.
        if (response != null) {
            Toast.makeText(this, response.Message, Toast.LENGTH_SHORT).show();
            if (response.isSuccessful()) {
                finish();
            }
        }
    }

    @Override
    public void handleLoginResult(LoginUserDataResult loginUserDataResult) {
        finishOn(loginUserDataResult);
    }

    @Override
    public void handleResetPasswordResult(BaseResponse baseResponse) {
        finishOn(baseResponse);
    }

    @Override
    public void handleCaptchaResult(CaptchaResult captchaResult) {
        // The captcha answer never closes the screen; the user still has to type the code and
        // submit.
        if (captchaResult != null) {
            Toast.makeText(this, captchaResult.Message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setPresenter(LoginWrapper.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showErrorTips(String tips) {
    }
}
