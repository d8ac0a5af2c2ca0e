package com.ixsafen.dznews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixsafen.dznews.DZApp;

import mobile.xinhuamm.presenter.LifeCycleNotify;

/**
 * Base of the app's screens: registers each with {@link DZApp} and passes its life cycle on to the
 * presenters that listen through {@link #getLifeCycleNotify()}.
 */
public class BaseActivity extends AppCompatActivity {

    private final LifeCycleNotify mLifeCycleNotify = new LifeCycleNotify();

    private boolean mSwipeBackEnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DZApp.getInstance().addActivity(this);
        mSwipeBackEnable = isSupportSwipeBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLifeCycleNotify.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mLifeCycleNotify.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        DZApp.getInstance().removeActivity(this);
        super.onDestroy();
    }

    protected boolean isSupportSwipeBack() {
        return false;
    }

    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    public LifeCycleNotify getLifeCycleNotify() {
        return mLifeCycleNotify;
    }
}
