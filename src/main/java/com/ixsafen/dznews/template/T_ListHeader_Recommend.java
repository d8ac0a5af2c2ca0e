/*
 * Builds the header shown above the news list: an auto-turning image banner and a text block with
 * rolling items and two tabs. The list calls showRecommend and then the init methods on each
 * refresh, and a null list leaves its part untouched. Turning runs every 3 seconds and can be
 * paused and resumed from outside.
 */
package com.ixsafen.dznews.template;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.model.recommend.RollingModel;
import com.ixsafen.dznews.view.RecommendView;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.uibase.control.CusConvenientBanner;
import mobile.xinhuamm.uibase.control.convenientbanner.ConvenientBanner;
import mobile.xinhuamm.uibase.control.convenientbanner.holder.CBViewHolderCreator;

/**
 * 新闻列表头部信息：包括顶部轮播图和中部文字新闻等信息
 */


public class T_ListHeader_Recommend extends LinearLayout {

    /**
     * Seconds per banner page; it is multiplied by 1000 before each startTurning call, giving
     * 3000.
     */
    private final int TURNING_TIME = 3;
    private Context mContext;
    /**
     * 轮播图控件
     */
    private CusConvenientBanner mBanner;
    /**
     * 中部文字新闻部分（包括：推荐，滚动等新闻）
     */
    private RecommendView mRecommendView;

    /**
     * An instance built in code inflates its layout here; the XML constructor below leaves that to
     * onFinishInflate.
     */
    public T_ListHeader_Recommend(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public T_ListHeader_Recommend(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    private void init() {
        inflate(mContext, R.layout.t_header_recommend, this);
        mBanner = (CusConvenientBanner) findViewById(R.id.t_header_rat_banner);
        mRecommendView = (RecommendView) findViewById(R.id.t_header_rat_recommend);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    /**
     * 轮播图数据加载（滚动图片）
     *
     * @param focusData 轮播图输入的对象
     */


    public void initCarousel(List<CarouselNews> focusData, ViewGroup viewGroup) {
        // A null list leaves the banner as it was, and an empty list hides it.
        if (focusData != null) {
            if (focusData.size() == 0) {
                mBanner.setVisibility(View.GONE);
            } else {
                mBanner.setVisibility(View.VISIBLE);

                //避免数据重复加载造成歧义
                mBanner.stopTurning();

                //设置数据量
                mBanner.setPages(new CBViewHolderCreator<CarouselHolderView>() {
                    @Override public CarouselHolderView createHolder() {
                        return new CarouselHolderView();
                    }
                }, focusData).setPageIndicator(new int[] {
                        R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused
                });
                /**
                 * 如果轮播图滑动中的时候发生了页面滑动事件那么可以利用此方法进行解决
                 */
                if (viewGroup != null) {
                    mBanner.setParentView(viewGroup);
                }

                mBanner.notifyDataSetChanged();
                mBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
                // Turning restarts only after the new pages are set, since it was stopped above.
                mBanner.startTurning(TURNING_TIME * 1000);
            }
        }
    }

    public boolean isTurning() {
        return mBanner.isTurning();
    }

    /**
     * 开始滚动（3秒翻一页）
     */
    public void startTuring() {
        mBanner.startTurning(TURNING_TIME * 1000);
    }

    /**
     * 停止滚动
     */
    public void stopTurning() {
        mBanner.stopTurning();
    }

    /**
     * 初始化文字滚动新闻
     */
    public void initRollingView(List<CarouselNews> data) {
        // Wraps each CarouselNews in a RollingModel in order; an empty list still replaces the
        // rolling data.
        if (data != null) {
            List<RollingModel> mdatas = new ArrayList<RollingModel>();
            for (CarouselNews item : data) {
                mdatas.add(new RollingModel(item));
            }
            mRecommendView.setRollingData(mdatas);
        }
    }

    /**
     * 初始化推荐新闻数据
     */
    public void initRecommendView(List<CarouselNews> data) {
        if (data != null) {
            // An empty list hides the view, but a non-empty one does not show it again, which is
            // left to showRecommend. Only the first two items are used: one item sets tab A and
            // leaves tab B as it was, and a third or later item is ignored.
            if (data.size() == 0) {
                mRecommendView.setVisibility(View.GONE);
            }
            if (data.size() > 0) {
                mRecommendView.setTabA(data.get(0));
            }
            if (data.size() > 1) {
                mRecommendView.setTabB(data.get(1));
            }
        }
    }

    /**
     * Toggles only the recommend view; the banner's visibility is set only by initCarousel.
     */
    public void showRecommend(boolean showFocus) {
        if (showFocus) {
            mRecommendView.setVisibility(View.VISIBLE);
        } else {
            mRecommendView.setVisibility(View.GONE);
        }
    }
}
