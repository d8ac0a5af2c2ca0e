/*
 * Builds a row in code: a 40dp icon on the left and, beside it, a vertical stack of a title line
 * and a smaller detail line. The setters fill the three parts.
 */
package com.ixsafen.dznews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsafen.dznews.R;

/**
 * A recommendation: icon, title and a line of detail.
 */
public class RecommendTab extends LinearLayout {

    private final SimpleDraweeView mIcon;
    private final TextView mTitle;
    private final TextView mDetail;

    public RecommendTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // 40dp in pixels, also used for the text padding below; 80 at density 2.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        mIcon = new SimpleDraweeView(context);
        addView(mIcon, new LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        // A fifth of the icon size, 8dp: 16 pixels when size is 80.
        texts.setPadding(size / 5, 0, 0, 0);
        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTitle.setTextColor(getResources().getColor(R.color.listitem_title_color));
        // Title and detail each stay on one line.
        mTitle.setSingleLine();
        mDetail = new TextView(context);
        mDetail.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mDetail.setTextColor(getResources().getColor(R.color.listitem_from_color));
        mDetail.setSingleLine();
        texts.addView(mTitle);
        texts.addView(mDetail);
        addView(texts);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setDetail(String detail) {
        mDetail.setText(detail);
    }

    public void setIcon(String url) {
        mIcon.setImageURI(url);
    }
}
