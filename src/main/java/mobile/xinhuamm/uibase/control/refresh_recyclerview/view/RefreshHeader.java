/*
 * A centred text view that shows one of three states: pull, release or refreshing. setState picks
 * the string. The PtrUIHandler callbacks map the frame's phases to states: pull on reset, prepare
 * and completion, and refreshing on begin. While the finger drags in the prepare phase, the text
 * switches between pull and release.
 */
package mobile.xinhuamm.uibase.control.refresh_recyclerview.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.ixsafen.dznews.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * The pull-down header: tells whether releasing refreshes, and that a refresh runs. Lists set its
 * state themselves; a pull-to-refresh frame drives it as its UI handler.
 */
public class RefreshHeader extends TextView implements PtrUIHandler {

    public static final int STATE_PULL = 0;
    public static final int STATE_RELEASE = 1;
    public static final int STATE_REFRESHING = 2;

    public RefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(R.color.listitem_from_color));
        // 16dp in pixels; at density 2.0 that is 32 pixels above and below.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setState(STATE_PULL);
    }

    public void setState(int state) {
        // Any value other than 0 or 1 shows the refreshing text.
        setText(state == STATE_PULL ? R.string.pull_to_refresh
                : state == STATE_RELEASE ? R.string.release_to_refresh : R.string.refreshing);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        setState(STATE_PULL);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        setState(STATE_PULL);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        setState(STATE_REFRESHING);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        setState(STATE_PULL);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        // Changes only while touched and preparing; after release the text stays until begin or
        // reset changes it. With a refresh offset of 100 px, a position of 120 shows release and
        // 80 shows pull.
        if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            setState(indicator.getCurrentPosY() >= frame.getOffsetToRefresh() ? STATE_RELEASE : STATE_PULL);
        }
    }
}
