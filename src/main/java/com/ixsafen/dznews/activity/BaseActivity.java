package com.ixsafen.dznews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

import com.ixsafen.dznews.DZApp;

import mobile.xinhuamm.presenter.LifeCycleNotify;

/**
 * Base of the app's screens: registers each with {@link DZApp} and passes its life cycle on to the
 * presenters that listen through {@link #getLifeCycleNotify()}.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Each screen has one notifier. Presenters that register with it hear this screen's onResume
     * and onActivityResult.
     */
    private final LifeCycleNotify mLifeCycleNotify = new LifeCycleNotify();

    private boolean mSwipeBackEnable;

    /** Where a touch at the screen's left edge went down; x is -1 for a touch elsewhere. */
    private float mSwipeStartX = -1;
    private float mSwipeStartY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every screen registers here so DZApp.finishAll can close it, and onDestroy unregisters
        // it.
        DZApp.getInstance().addActivity(this);
        // Read once at creation. setSwipeBackEnable can still change it later.
        mSwipeBackEnable = isSupportSwipeBack();
    }

    /**
     * While swipe back is on, a drag from the left edge that ends a third of the screen further right,
     * more right than down, closes the screen as its back button does; other touches go on as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mSwipeBackEnable && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A swipe starts only from a down within 20dp of the left edge, e.g. 60px at density
            // 3. Any other down sets -1, which cancels an earlier start.
            mSwipeStartX = ev.getX() < 20 * getResources().getDisplayMetrics().density ? ev.getX() : -1;
            mSwipeStartY = ev.getY();
        } else if (mSwipeBackEnable && ev.getActionMasked() == MotionEvent.ACTION_UP && mSwipeStartX >= 0
                && ev.getX() - mSwipeStartX > getWindow().getDecorView().getWidth() / 3f
                && ev.getX() - mSwipeStartX > Math.abs(ev.getY() - mSwipeStartY)) {
            // The up event is consumed here, so the views below never receive it.
            onBackPressed();
            finish();
            return true;
        }
        return super.dispatchTouchEvent(ev);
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
        // The screen unregisters before the base class destroys it.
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
