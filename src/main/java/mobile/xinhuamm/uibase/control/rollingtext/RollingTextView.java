/*
 * Shows one item of a list at a time as single-line text and moves to the next every three
 * seconds, wrapping at the end. setData replaces the list and restarts the timer. The mRoll
 * runnable reschedules itself while there are at least two items. mIndex is shared by the rolling
 * and the click handler, so a tap reports the item on screen.
 */
package mobile.xinhuamm.uibase.control.rollingtext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A line of text that rolls through its items, one every few seconds, and reports a tap on the
 * item it shows.
 */
public class RollingTextView extends TextView {

    public interface OnRollingItemClickListener {
        void onRollingItemClick(Object data);
    }

    /**
     * Milliseconds between items.
     */
    private static final long ROLL_INTERVAL = 3000;

    private final List<Object> mItems = new ArrayList<Object>();
    private int mIndex;
    private OnRollingItemClickListener mListener;

    private final Runnable mRoll = new Runnable() {
        @Override
        public void run() {
            // With one item the runnable stops rescheduling, and that item stays.
            if (mItems.size() > 1) {
                // Example with three items: index 2 becomes (2 + 1) % 3 = 0, back to the first.
                show((mIndex + 1) % mItems.size());
                postDelayed(this, ROLL_INTERVAL);
            }
        }
    };

    public RollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bounds check covers a tap after setData with an empty list, where mIndex
                // keeps its old value.
                if (mListener != null && mIndex < mItems.size()) {
                    mListener.onRollingItemClick(mItems.get(mIndex));
                }
            }
        });
    }

    /** The items to roll through; each shows as its toString(). */
    public void setData(List<?> items) {
        // Removing the pending roll first keeps repeated setData calls from running two timers at
        // once.
        removeCallbacks(mRoll);
        mItems.clear();
        // A null list throws NullPointerException here.
        mItems.addAll(items);
        if (!mItems.isEmpty()) {
            show(0);
            postDelayed(mRoll, ROLL_INTERVAL);
        }
    }

    private void show(int index) {
        mIndex = index;
        super.setText(String.valueOf(mItems.get(index)));
    }

    public void setOnRollingItemClickListener(OnRollingItemClickListener listener) {
        mListener = listener;
    }
}
