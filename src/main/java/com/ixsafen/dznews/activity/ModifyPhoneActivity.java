/*
 * Changes the contact phone in two steps. First a captcha is requested for the typed phone, then
 * the phone and captcha go to SettingPresenter.updateContactPhone. Requesting a captcha starts a
 * countdown driven by a Handler that re-posts to itself each second, and it keeps the request
 * button disabled until the count runs out. handleCaptchaResult confirms the code was sent, and
 * handleUpdatePhoneResult closes the screen on success. onDestroy drops any pending countdown
 * messages.
 */
package com.ixsafen.dznews.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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
 * 修改联系方式
 */
public class ModifyPhoneActivity extends BaseActivity implements SettingWrapper.ViewModel {
    private SettingWrapper.Presenter mPresenter;
    private TextView tvTitle;
    private Button mRequestCaptchaBtn;
    private EditText etPhone;
    private EditText etCaptcha;

    protected boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_modify_phone);
        mPresenter = new SettingPresenter(this,this);

        mRequestCaptchaBtn = (Button) findViewById(R.id.mRequestCaptchaBtn);

        // 头部相关设置
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setLeftBtnOnlyImage(R.mipmap.detail_back_normal);
        titleBar.setLeftBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("修改联系方式");
        etPhone = (EditText) findViewById(R.id.etPhone);
        etCaptcha = (EditText) findViewById(R.id.etCaptcha);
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
     * 确定按钮点击事件监听
     */
    public void onSubmitBtnClick(View v) {
        closeInput(v);
        String phone = etPhone.getText()+"";
        String captcha = etCaptcha.getText()+"";
        // Only an empty captcha is caught here. The phone is sent as typed.
        if(TextUtils.isEmpty(captcha)){
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
        }else{
            mPresenter.updateContactPhone(phone,captcha);
        }

    }

    /**
     * Seconds left in the countdown. It is reset to 60 when the countdown ends, so the next
     * request starts from the full count.
     */
    private int count = 60;
    // 重新获取验证码倒计时
    private Handler handle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // While count is above zero, each tick re-posts itself one second later, decrements,
            // and shows the new value. With count at 60, the first tick shows "59s" and the tick
            // at count 1 shows "0s". The next tick sees 0, re-enables the button and resets the
            // count, about 61 seconds after the click.
            if (count > 0) {
                mRequestCaptchaBtn.setEnabled(false);
                handle.sendEmptyMessageDelayed(0, 1000);
                count--;
                mRequestCaptchaBtn.setText("发送验证码 " + count+"s");
            } else {
                mRequestCaptchaBtn.setEnabled(true);
                mRequestCaptchaBtn.setText("点击重新获取");
                count = 60;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The countdown stops with the screen.
        handle.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 获取验证码
     */
    public void onCaptchaBtnClick(View v){
        closeInput(v);
        String phone = etPhone.getText()+"";
        if(!ValidateInputUtil.checkMobile(phone)){

        }
        // Same phone rule as on the login screen: 3 to 11 characters and passing checkMobile.
        if(phone.length()<3||phone.length()>11||!ValidateInputUtil.checkMobile(phone)){
            Toast.makeText(this, "请输入正确的号码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The button is disabled right away because the first countdown tick only arrives one
        // second later.
        mRequestCaptchaBtn.setEnabled(false);
        handle.sendEmptyMessageDelayed(0,1000);
        // Country code "86" is always sent with the phone.
        mPresenter.getCaptcha("86",phone);
    }
    @Override
    public void handleUploadAvatarResult(LoginUserDataResult uploadAvatarResult) {

    }

    @Override
    public void handleUpdateUserNameResult(LoginUserDataResult updateNameResult) {

    }

    @Override
    public void handleUpdatePhoneResult(LoginUserDataResult updatePhoneResult) {
        System.out.println();
        // The server message is shown either way, and only a successful update closes the screen.
        if(updatePhoneResult!=null){
            Toast.makeText(this, updatePhoneResult.Message, Toast.LENGTH_SHORT).show();
            if(updatePhoneResult.isSuccessful()){
                finish();
            }
        }
    }

    @Override
    public void handleUpdatePasswordResult(BaseResponse baseResponse) {

    }

    @Override
    public void handleLogoutResult(BaseResponse baseResponse) {

    }

    @Override
    public void setPresenter(SettingWrapper.Presenter presenter) {

    }

    @Override
    public void showErrorTips(String errorMessage) {

    }

    @Override
    public void handleCaptchaResult(CaptchaResult captchaResult) {
        // Only a successful captcha result shows the "sent" toast. Failures and null results show
        // nothing, and the countdown keeps running.
        if(captchaResult!=null){
            if(captchaResult.isSuccessful()){
                Toast.makeText(this, "验证码已发送", Toast.LENGTH_SHORT).show();

            }
        }
    }
}
