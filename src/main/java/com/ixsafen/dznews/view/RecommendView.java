/*
 * Shows a rolling text strip of recommended items and up to two tappable recommendation tabs
 * filled from carousel news items. The layout and views are set up in the constructor, both tabs
 * start hidden, and each becomes visible only when given a non-null item. Taps on rolling entries
 * and on tabs are handed to UITemplateMatcher to open the content.
 */
package com.ixsafen.dznews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.model.recommend.RollingModel;

import java.util.List;

import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.uibase.control.rollingtext.RollingTextView;

public class RecommendView extends LinearLayout {
    private Context mContext;

    private RollingTextView mContent;

    private RecommendTab mTabA;

    private RecommendTab mTabB;

    private View mRecommend_container;

    public RecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * Both tabs stay hidden until setTabA or setTabB receives an item, so a null item never shows
     * a tab.
     */
    private void init() {
        inflate(mContext, R.layout.recommend_today_layout, this);

        mRecommend_container = findViewById(R.id.recommend_container);
        mContent = (RollingTextView) findViewById(R.id.recommend_content);
        mTabA = (RecommendTab) findViewById(R.id.recommend_tab_A);
        mTabB = (RecommendTab) findViewById(R.id.recommend_tab_B);
        mTabB.setVisibility(GONE);
        mTabA.setVisibility(GONE);
    }

    /**
     * set the content of recommend content
     * 
     * @param content the recommend text
     */
    public void setRecommendContent(String content) {
        mContent.setText(content);
    }

    /**
     * An empty list hides the whole recommend container; a non-empty list shows it, hands the
     * entries to the rolling text and installs the click handler. The list must not be null, since
     * size() is called on it first.
     */
    public void setRollingData(List<RollingModel> datas) {
        if (datas.size() == 0) {
            mRecommend_container.setVisibility(GONE);
        } else {
            mRecommend_container.setVisibility(VISIBLE);

            mContent.setData(datas);
            mContent.setOnRollingItemClickListener(new RollingTextView.OnRollingItemClickListener() {

                @Override
                public void onRollingItemClick(Object data) {
                    // Rolling entries come back as Object, so each is cast to RollingModel and
                    // only its data field is passed on.
                    RollingModel model = (RollingModel) data;
                    UITemplateMatcher.getInstance().handleItemOnclick(mContext, model.data);
                }
            });
        }
    }

    /**
     * A null item does nothing, so a tab shown earlier keeps its old content. Otherwise the title,
     * Meno and icon URL are copied into the tab, and the final item is captured so a tap opens
     * that same item.
     */
    public void setTabA(final CarouselNews item) {
        if (item != null) {
            mTabA.setVisibility(VISIBLE);
            setTabATitle(item.Title);
            setTabADetail(item.Meno);
            setTabAIcon(item.ImgUrl);
            mTabA.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    UITemplateMatcher.getInstance().handleItemOnclick(mContext, item.Id, item.Template, item.LinkUrl,
                            item.Title, false, true);
                }
            });
        }
    }

    /**
     * Behaves like setTabA, but for the second tab.
     */
    public void setTabB(final CarouselNews item) {
        if (item != null) {
            mTabB.setVisibility(VISIBLE);

            setTabBTitle(item.Title);
            setTabBDetail(item.Meno);
            setTabBIcon(item.ImgUrl);

            mTabB.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    UITemplateMatcher.getInstance().handleItemOnclick(mContext, item.Id, item.Template, item.LinkUrl,
                            item.Title, false, true);
                }
            });
        }
    }

    /**
     * These setters write straight to the tab views and do not change their visibility.
     */
    public void setTabATitle(String title) {
        mTabA.setTitle(title);
    }

    public void setTabADetail(String detail) {
        mTabA.setDetail(detail);
    }

    public void setTabBTitle(String title) {
        mTabB.setTitle(title);
    }

    public void setTabBDetail(String detail) {
        mTabB.setDetail(detail);
    }

    public void setTabAIcon(String iconUrl) {
        mTabA.setIcon(iconUrl);
    }

    public void setTabBIcon(String iconUrl) {
        mTabB.setIcon(iconUrl);
    }

}
