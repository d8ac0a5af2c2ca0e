/*
 * Shows a ViewPager of banner pages over a centred row of indicator dots. setPages copies the
 * items and the holder factory. The adapter asks that factory for a fresh holder for each page it
 * builds. The page-change listener and notifyDataSetChanged both repaint the dots through
 * showIndicator, which does nothing until setPageIndicator supplies the two image ids.
 * startTurning posts a runnable that advances one page, wrapping from the last page to the first,
 * and reposts itself until stopTurning clears the flag and removes it.
 */
package mobile.xinhuamm.uibase.control.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.uibase.control.convenientbanner.holder.CBViewHolderCreator;
import mobile.xinhuamm.uibase.control.convenientbanner.holder.Holder;

/**
 * A banner: one page per item, each made by a holder, a row of dots telling the page, and turning
 * to the next page every so often while turning is on.
 */
public class ConvenientBanner<T> extends RelativeLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_RIGHT
    }

    protected final ViewPager mPager;
    private final LinearLayout mIndicator;
    private final List<T> mData = new ArrayList<T>();
    private CBViewHolderCreator<? extends Holder<T>> mCreator;
    /**
     * Holds the image ids as [other page, current page]; it is null until setPageIndicator is
     * called.
     */
    private int[] mIndicatorIds;
    private boolean mTurning;
    private long mInterval;

    /**
     * Advances and reschedules itself. With one item or none it returns without reposting, so
     * turning stops until startTurning is called again. Example: with 3 items on page 2, (2 + 1) %
     * 3 moves to page 0.
     */
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            if (mTurning && mData.size() > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mData.size());
                postDelayed(this, mInterval);
            }
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        // 8 dp converted to pixels; at a density of 2 this gives 16 px.
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        params.setMargins(margin, margin, margin, margin);
        addView(mIndicator, params);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mData.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The count is 0 until setPages has stored the creator, so mCreator is set by the
                // time a page is built.
                Holder<T> holder = mCreator.createHolder();
                View page = holder.createView(getContext());
                holder.UpdateUI(getContext(), position, mData.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager drop and rebuild every page on
                // notifyDataSetChanged, so replaced items are redrawn.
                return POSITION_NONE;
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    /**
     * The items are copied into the banner's own list, so later changes to the caller's list show
     * only after another setPages.
     */
    public ConvenientBanner<T> setPages(CBViewHolderCreator<? extends Holder<T>> creator, List<T> data) {
        mCreator = creator;
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
        return this;
    }

    /** Two images: a dot for the other pages, then one for the current page. */
    public ConvenientBanner<T> setPageIndicator(int[] ids) {
        mIndicatorIds = ids;
        mIndicator.removeAllViews();
        // Builds one dot per item present at this call, so it must follow setPages to match the
        // page count.
        for (int i = 0; i < mData.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(4, 0, 4, 0);
            mIndicator.addView(dot);
        }
        showIndicator(mPager.getCurrentItem());
        return this;
    }

    private void showIndicator(int position) {
        // The dot for the current page gets ids[1] and every other dot gets ids[0]. Example:
        // position 1 of 3 dots gives ids[0], ids[1], ids[0].
        for (int i = 0; mIndicatorIds != null && i < mIndicator.getChildCount(); i++) {
            ((ImageView) mIndicator.getChildAt(i)).setImageResource(mIndicatorIds[i == position ? 1 : 0]);
        }
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) mIndicator.getLayoutParams();
        // A rule value of 0 removes the horizontal centring, so the right-edge rule can take
        // effect.
        params.addRule(CENTER_HORIZONTAL, 0);
        params.addRule(ALIGN_PARENT_RIGHT);
        mIndicator.setLayoutParams(params);
        return this;
    }

    public void notifyDataSetChanged() {
        mPager.getAdapter().notifyDataSetChanged();
        showIndicator(mPager.getCurrentItem());
    }

    /** Turns to the next page every interval milliseconds. */
    public ConvenientBanner<T> startTurning(long interval) {
        // Stopping first keeps repeated calls from leaving two runnables posted, which would turn
        // pages twice as often.
        stopTurning();
        mInterval = interval;
        mTurning = true;
        // The first turn comes after one full interval, not immediately.
        postDelayed(mTurn, interval);
        return this;
    }

    public void stopTurning() {
        mTurning = false;
        removeCallbacks(mTurn);
    }

    public boolean isTurning() {
        return mTurning;
    }
}
