package mobile.xinhuamm.uibase.control.refresh_recyclerview.listener;

/**
 * Adds a load-more callback to the pull-down callback, for lists that do both.
 */
public interface OnBothRefreshListener extends OnPullDownListener {
    void onLoadMore();
}
