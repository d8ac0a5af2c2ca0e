/*
 * Shows the user-center panel. After XML inflation it inflates its own layout, wires click
 * handlers, asks a CenterPresenter for the logged-in user's data and queues two wave animations
 * through a Handler. The presenter answers through handleLoginUserDataResult, which sets isLogin
 * and loginResult. handleOnClick reads that state to decide between opening a feature screen and
 * sending the user to login. The data is fetched again from handleOnActivityResult and OnResume,
 * which the hosting screen has to forward. Every click goes through NoDoubleClickListener, so a
 * repeat tap on the same view within one second is dropped.
 */
package com.ixsafen.dznews.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.activity.CollectionActivity;
import com.ixsafen.dznews.activity.LoginActivity;
import com.ixsafen.dznews.activity.MyCommentActivity;
import com.ixsafen.dznews.activity.SettingActivity;
import com.ixsafen.dznews.activity.UserInfoActivity;
import com.ixsafen.dznews.activity.WapActivity;

import java.util.Calendar;

import mobile.xinhuamm.common.util.UiUtils;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.user.CenterPresenter;
import mobile.xinhuamm.presenter.user.CenterWrapper;

public class Footer_Tab_Center extends RelativeLayout implements CenterWrapper.ViewModel {

    private TextView tvNickName;

    private View rlSetting;

    private View rlCollection;

    private SimpleDraweeView ivUserHead;

    private View rlCore;

    private View rlMyComments;

    /**
     * isLogin and loginResult are written only in handleLoginUserDataResult. They stay false and
     * null until the presenter first answers.
     */
    private boolean isLogin = false;

    private LoginUserDataResult loginResult = null;

    private Context mContext;

    private View leftOne;

    private View leftTwo;

    private View rightOne;

    private View rightTwo;

    /**
     * Message 0 starts the left wave and message 1 starts the right wave. Both are posted from
     * onFinishInflate.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                waveLeftAnim();
            } else if (1 == msg.what) {
                waveRightAnim();
            }

        }
    };

    private CenterWrapper.Presenter mPresenter;

    public Footer_Tab_Center(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }


    /**
     * The layout is inflated into this view first, so every findViewById below finds its child.
     */
    private void init() {
        inflate(mContext, R.layout.mine_center_layout, this);
        mPresenter = new CenterPresenter(getContext(), this);

        RelativeLayout rlMinTop = (RelativeLayout) findViewById(R.id.rlMinTop);
        // The header's height is two-thirds of the screen width. For example, a width of 1080
        // gives 720.
        rlMinTop.getLayoutParams().height = (int) (UiUtils.getWidth(getContext()) * 2.0f / 3);
        rlMinTop.requestLayout();

        tvNickName = (TextView) findViewById(R.id.tvNickName);
        // The nickname view gets a listener, but handleOnClick takes no action for it.
        tvNickName.setOnClickListener(new NoDoubleClickListener() {
            @Override
            void onNoDoubleClick(View v) {
                handleOnClick(v);
            }
        });

        rlSetting = findViewById(R.id.rlSetting);
        rlSetting.setOnClickListener(new NoDoubleClickListener() {
            @Override
            void onNoDoubleClick(View v) {
                handleOnClick(v);
            }
        });

        rlCollection = findViewById(R.id.rlCollection);
        rlCollection.setOnClickListener(new NoDoubleClickListener() {
            @Override
            void onNoDoubleClick(View v) {
                handleOnClick(v);
            }
        });


        ivUserHead = (SimpleDraweeView) findViewById(R.id.ivHead);
        ivUserHead.setOnClickListener(new NoDoubleClickListener() {
            @Override
            void onNoDoubleClick(View v) {
                handleOnClick(v);
            }
        });

        rlCore = findViewById(R.id.rlCore);
        rlCore.setOnClickListener(new NoDoubleClickListener() {
            @Override
            void onNoDoubleClick(View v) {
                handleOnClick(v);
            }
        });

        rlMyComments = findViewById(R.id.rlMyComments);
        rlMyComments.setOnClickListener(new NoDoubleClickListener() {
            @Override
            void onNoDoubleClick(View v) {
                handleOnClick(v);
            }
        });

        // The data is requested last, so every widget the result callback touches is already
        // bound.
        mPresenter.getLoginUserData();
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // init has to run before the messages are handled, because the wave methods look up views
        // that init inflated.
        init();
        handler.sendEmptyMessage(0);
        // A delay of 0 queues message 1 right behind message 0, so the right wave starts just
        // after the left one.
        handler.sendEmptyMessageDelayed(1, 0);
    }


    /**
     * The two wave views are looked up again on each call and stretched to the screen width. Each
     * one gets its own Animation instance loaded from the same resource, so the two views share no
     * animation state.
     */
    private void waveLeftAnim() {
        leftOne = findViewById(R.id.vMoveLeftOne);
        leftTwo = findViewById(R.id.vMoveLeftTwo);
        leftOne.getLayoutParams().width = UiUtils.getWidth(getContext());
        leftOne.requestLayout();

        leftTwo.getLayoutParams().width = UiUtils.getWidth(getContext());
        leftTwo.requestLayout();

        Animation animLeftOne = AnimationUtils.loadAnimation(getContext(),
                R.anim.anim_login_left);

        Animation animLeftTwo = AnimationUtils.loadAnimation(getContext(),
                R.anim.anim_login_left);

        leftOne.startAnimation(animLeftOne);
        leftTwo.startAnimation(animLeftTwo);
    }

    private void waveRightAnim() {
        rightOne = findViewById(R.id.vMoveRightOne);
        rightTwo = findViewById(R.id.vMoveRightTwo);
        rightOne.getLayoutParams().width = UiUtils.getWidth(getContext());
        rightOne.requestLayout();

        rightTwo.getLayoutParams().width = UiUtils.getWidth(getContext());
        rightTwo.requestLayout();

        Animation animRithtOne = AnimationUtils.loadAnimation(getContext(),
                R.anim.anim_login_right);

        Animation animRightTwo = AnimationUtils.loadAnimation(getContext(),
                R.anim.anim_login_right);

        rightOne.startAnimation(animRithtOne);
        rightTwo.startAnimation(animRightTwo);
    }




    /**
     * The clicked view is matched by identity against the cached child views. Any other view does
     * nothing.
     */
    public void handleOnClick(View v) {
        if (v == rlSetting) {
            Intent intent = new Intent();
            String aboutUrl = mPresenter.getAboutUrl();
            // The settings screen receives the about URL, the login flag and the current result,
            // which is null when logged out.
            intent.putExtra("aboutUrl", aboutUrl);
            intent.putExtra("isLogin", isLogin);
            intent.putExtra("loginResult", loginResult);
            intent.setClass(mContext, SettingActivity.class);
            mContext.startActivity(intent);
        } else if (v == tvNickName) {
        } else if (v == rlCollection) {
            Intent intent = new Intent();
            intent.setClass(mContext, CollectionActivity.class);
            mContext.startActivity(intent);
        } else if (v == ivUserHead) {
            // When logged in, the avatar opens the user info screen. Otherwise it starts login for
            // a result.
            if (isLogin) {
                Intent intent = new Intent();
                intent.setClass(mContext, UserInfoActivity.class);
                mContext.startActivity(intent);
            } else {
                // Only this branch uses startActivityForResult, with request code 10001. The cast
                // requires mContext to be an Activity. A login that reports result code 10002 back
                // through handleOnActivityResult triggers a reload.
                Intent intent = new Intent();
                intent.setClass(mContext, LoginActivity.class);
                ((Activity) mContext).startActivityForResult(intent, 10001);
            }
        } else if (v == rlCore) {
            if (isLogin) {
                // The score page opens in WapActivity with a fixed title and sharing enabled.
                String scoreUrl = mPresenter.getMyScoreUrl();
                Intent intent = new Intent();
                intent.putExtra("url", scoreUrl);
                intent.putExtra("title", "我的积分");
                intent.putExtra("isShare", true);
                intent.setClass(mContext, WapActivity.class);
                mContext.startActivity(intent);
            } else {
                // Unlike the avatar path, this login is started without a result, so the refresh
                // after login comes from OnResume.
                Intent intent = new Intent();
                intent.setClass(mContext, LoginActivity.class);
                mContext.startActivity(intent);
            }

        } else if (v == rlMyComments) {
            if (isLogin) {
                Intent intent = new Intent();
                intent.setClass(mContext, MyCommentActivity.class);
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setClass(mContext, LoginActivity.class);
                mContext.startActivity(intent);
            }
        }
    }



    @Override
    public void handleLoginUserDataResult(LoginUserDataResult response) {
        // Success needs both isSuccessful() and non-null Data. In every other case the panel
        // resets to the logged-out state, with the fixed prompt text as the nickname and an empty
        // avatar URI.
        if (response.isSuccessful() && response.Data != null) {
            isLogin = true;
            loginResult = response;
            tvNickName.setText(response.Data.Username);
            ivUserHead.setImageURI(Uri.parse(response.Data.Avatar));
        } else {
            loginResult = null;
            isLogin = false;
            tvNickName.setText("注册/登录");
            ivUserHead.setImageURI("");
        }
    }

    @Override
    public void handleUploadAvatarResult(LoginUserDataResult response) {

    }

    @Override
    public void handleLogout(BaseResponse baseResponse) {

    }

    @Override
    public void handleForwordNews(BaseResponse response) {

    }

    @Override
    public void handleOnActivityResult (int requestCode, int resultCode, Intent data) {
        // Only resultCode 10002 triggers a reload. requestCode is not checked.
        if (resultCode == 10002) {
            mPresenter.getLoginUserData();
        }
    }

    @Override
    public void OnResume () {
        // Data is reloaded on every resume, so login or profile changes made on other screens show
        // up here.
        mPresenter.getLoginUserData();
        Log.i("Footer_Tab_Center","OnResume");
    }

    @Override
    public void setPresenter(CenterWrapper.Presenter presenter) {

    }

    @Override
    public void showErrorTips(String errorMessage) {

    }



    /**
     * Each listener instance keeps its own lastClickTime, so the one-second window applies per
     * view. A tap passes only if strictly more than 1000 ms have passed since the last accepted
     * tap. For example, after a tap at 5000 ms, a tap at 5800 is dropped (800) and a tap at 6001
     * passes (1001). Because lastClickTime starts at 0, the first tap always passes.
     */
    public abstract class NoDoubleClickListener implements OnClickListener {
        public static final int MIN_CLICK_DELAY_TIME = 1000;
        private long lastClickTime = 0;

        @Override
        public void onClick (View v) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onNoDoubleClick(v);
            }
        }

        abstract void onNoDoubleClick (View v);
    }
}
