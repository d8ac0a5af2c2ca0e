package mobile.xinhuamm.uibase.control.refresh_recyclerview.listener;

/**
 * A single no-argument callback for a pull-down refresh; OnBothRefreshListener extends it.
 */
public interface OnPullDownListener {
    void onPullDown();
}
