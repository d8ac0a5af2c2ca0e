package mobile.xinhuamm.uibase.control.refresh_recyclerview.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The pull-down header: tells whether releasing refreshes, and that a refresh runs.
 */
public class RefreshHeader extends TextView {

    public static final int STATE_PULL = 0;
    public static final int STATE_RELEASE = 1;
    public static final int STATE_REFRESHING = 2;

    public RefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(0xff999999);
        setState(STATE_PULL);
    }

    public void setState(int state) {
        setText(state == STATE_PULL ? "下拉刷新" : state == STATE_RELEASE ? "释放立即刷新" : "正在刷新…");
    }
}
