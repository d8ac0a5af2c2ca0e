/*
 * On every scroll event, reads the content description of the RecyclerView's first attached child
 * and shows it in a pinned header. A missing or empty description hides the whole container.
 * Otherwise the container is shown, and the "more" view too if showMore was set. The header's text
 * serves as the only state, so the callback fires only when the group name changes.
 */
package mobile.xinhuamm.uibase.control.refresh_recyclerview.listener;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Keeps a header pinned above a grouped list: the top row's group name (its content description)
 * is shown in the header; rows without a group hide it.
 */
public class StickHeaderRecyclerListener extends RecyclerView.OnScrollListener {

    public interface StickHeaderChangerListener {
        void onHeaderChanger(String header);
    }

    private final View mContainer;
    private final TextView mHeader;
    private final TextView mMore;
    private final boolean mShowMore;
    private final StickHeaderChangerListener mListener;

    public StickHeaderRecyclerListener(View container, TextView header, TextView more, boolean showMore,
                                       StickHeaderChangerListener listener) {
        mContainer = container;
        mHeader = header;
        mMore = more;
        mShowMore = showMore;
        mListener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // This is the first laid-out child, which may be a partly scrolled-off row, not
        // necessarily adapter position 0.
        View top = recyclerView.getChildAt(0);
        CharSequence group = top == null ? null : top.getContentDescription();
        if (TextUtils.isEmpty(group)) {
            mContainer.setVisibility(View.GONE);
            return;
        }
        mContainer.setVisibility(View.VISIBLE);
        mMore.setVisibility(mShowMore ? View.VISIBLE : View.GONE);
        // Comparing with the text on screen keeps the callback from firing on every scrolled
        // pixel; if the header text is set elsewhere to the same group, that group is not
        // reported.
        if (!TextUtils.equals(group, mHeader.getText())) {
            mHeader.setText(group);
            if (mListener != null) {
                mListener.onHeaderChanger(group.toString());
            }
        }
    }
}
