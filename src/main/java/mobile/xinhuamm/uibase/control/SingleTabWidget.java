/*
 * Keeps two matching lists, the tabs and their inflated views, in the order addTab was called, so
 * the position a tab was added at is its index in selectTab and in the listener. A click either
 * reports that index to the listener, which leaves selection to the caller, or selects the tab
 * itself when no listener is set. Each change of state sets the icon, text colour and selected
 * flag from the Tab's resource ids, and setLayout must come before the first addTab.
 */
package mobile.xinhuamm.uibase.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsafen.dznews.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs, one selected at a time; each tab is inflated from the layout given to
 * {@link #setLayout(int)}, which holds an icon {@code tab_icon} and a label {@code tab_text}.
 */
public class SingleTabWidget extends LinearLayout {

    public interface OnTabChangedListener {
        void onTabChanged(int tabIndex);
    }

    public static class Tab {
        public View tabView;
        public int viewLayoutResId;
        int textResId;
        int normalIconResId;
        int focusIconResId;
        int normalTextColorId;
        int focusTextColorId;

        public Tab(int viewLayoutResId, int textResId, int normalIconResId, int focusIconResId,
                   int normalTextColorId, int focusTextColorId) {
            this.viewLayoutResId = viewLayoutResId;
            this.textResId = textResId;
            this.normalIconResId = normalIconResId;
            this.focusIconResId = focusIconResId;
            this.normalTextColorId = normalTextColorId;
            this.focusTextColorId = focusTextColorId;
        }
    }

    /**
     * This must be set before addTab, because its default of 0 names no layout.
     */
    private int mLayout;
    /**
     * When set, a click only reports the index, and the listener has to call selectTab to change
     * how the tabs look.
     */
    private OnTabChangedListener mListener;
    /**
     * mTabs and mTabViews stay the same length with matching positions; only addTab and
     * removeAllViewsInLayout change them, and each changes both together.
     */
    private final List<Tab> mTabs = new ArrayList<Tab>();
    private final List<View> mTabViews = new ArrayList<View>();

    public SingleTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setLayout(int layout) {
        mLayout = layout;
    }

    public void setOnTabChangedListener(OnTabChangedListener listener) {
        mListener = listener;
    }

    public void addTab(Tab tab) {
        // The view is inflated without attaching it, so the LayoutParams passed to addView below
        // replace those from the resource.
        View view = LayoutInflater.from(getContext()).inflate(mLayout, this, false);
        ((TextView) view.findViewById(R.id.tab_text)).setText(tab.textResId);
        // The index is taken before the add, so the first tab is 0 and the second is 1, and the
        // click listener keeps that value.
        final int index = mTabs.size();
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onTabChanged(index);
                } else {
                    selectTab(index);
                }
            }
        });
        mTabs.add(tab);
        mTabViews.add(view);
        // Zero width with weight 1 makes the tabs share the row equally, so four tabs each get a
        // quarter.
        addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        // A new tab starts unfocused, and adding it does not change which other tab is selected.
        updateTab(index, false);
    }

    @Override
    public void removeAllViewsInLayout() {
        // The lists are cleared along with the child views, so the next addTab starts again at
        // index 0.
        super.removeAllViewsInLayout();
        mTabs.clear();
        mTabViews.clear();
    }

    public void selectTab(int index) {
        // An index in range focuses exactly one tab, while an out-of-range index such as -1 leaves
        // every tab unfocused and does not throw.
        for (int i = 0; i < mTabs.size(); i++) {
            updateTab(i, i == index);
        }
    }

    private void updateTab(int index, boolean focused) {
        // The index must be valid in both lists, or get throws.
        Tab tab = mTabs.get(index);
        View view = mTabViews.get(index);
        view.setSelected(focused);
        ((ImageView) view.findViewById(R.id.tab_icon)).setImageResource(focused ? tab.focusIconResId : tab.normalIconResId);
        ((TextView) view.findViewById(R.id.tab_text)).setTextColor(
                getResources().getColor(focused ? tab.focusTextColorId : tab.normalTextColorId));
    }
}
