/*
 * Backs a ViewPager with one page per channel, in list order, titled by each channel's Title. A
 * channel's view is made once, from the layout its template maps to, and stored on the item, so
 * later instantiations add the same view again. That stored view is also the page key, which
 * getItemPosition finds by identity.
 */
package com.ixsafen.dznews.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixsafen.dznews.UITemplateMatcher;

import java.util.List;

import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;

/**
 * One page per channel, in the list's order: the channel's view (made from its template the first
 * time it is shown), titled with the channel's title.
 */
public class SimpleTabPagerAdapter extends PagerAdapter {

    private final Context mContext;
    private final List<NavigationItemWrapper> mList;

    public SimpleTabPagerAdapter(Context context, List<NavigationItemWrapper> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mList.get(position).getData().Title;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        NavigationItemWrapper item = mList.get(position);
        // Only the first visit inflates; later visits reuse the view stored on the item, keeping
        // its state.
        if (item.getTabView() == null) {
            CarouselNews data = item.getData();
            int layout = UITemplateMatcher.getInstance().getNavigatorTemplate(data.Template);
            // A template with no layout (the matcher returns 0) still gets a page, an empty
            // FrameLayout.
            item.setView(layout != 0 ? View.inflate(mContext, layout, null) : new FrameLayout(mContext));
        }
        container.addView(item.getTabView());
        // The view itself is the page key, which is why isViewFromObject compares with ==.
        return item.getTabView();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached; the item still holds it for the next instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Finds the page's view in the current list by identity; after notifyDataSetChanged, a
        // view no longer in the list gets POSITION_NONE and the pager removes it.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getTabView() == object) {
                return i;
            }
        }
        return POSITION_NONE;
    }
}
