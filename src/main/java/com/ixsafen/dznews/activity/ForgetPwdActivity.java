package com.ixsafen.dznews.activity;

/**
 * 忘记密码: phone, captcha sent to it, new password; the register screen with another last step.
 */
public class ForgetPwdActivity extends RegisterActivity {

    @Override
    protected String getTitleText() {
        return "找回密码";
    }

    /**
     * The input checks are the same as for registering; only the final request differs, which here
     * is a password reset.
     */
    @Override
    protected void submit(String phone, String captcha, String pwd) {
        mPresenter.resetPassword(phone, captcha, pwd);
    }
}
