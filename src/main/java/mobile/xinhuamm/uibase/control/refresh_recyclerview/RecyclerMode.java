package mobile.xinhuamm.uibase.control.refresh_recyclerview;

/**
 * What a RefreshRecyclerView offers: pull-down refresh and load-more at the end (BOTH), or neither.
 */
public enum RecyclerMode {
    /**
     * NONE is the default in both the manager and the view.
     */
    BOTH, NONE
}
