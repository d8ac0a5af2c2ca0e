/*
 * Builds a row of equal-width text items from setItems and keeps the chosen index in mPosition. A
 * click on an item marks it, hides the row and passes its index to the callback. upPosition can
 * also be called from outside to mark a size without hiding the row or calling back. setItems
 * reapplies the stored index, so a mark set before the items exist still shows once they do.
 */
package mobile.xinhuamm.uibase.control.fontbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsafen.dznews.R;

/**
 * A row of font sizes, hidden until {@link #show()}; picking one reports its index and hides the row.
 */
public class HorizontalFontBar extends LinearLayout {

    public interface IFontSizeCallBack {
        void upFontSize(int fontIndex);
    }

    private IFontSizeCallBack mCallBack;
    /**
     * -1 means nothing is marked, since it matches no child index.
     */
    private int mPosition = -1;

    public HorizontalFontBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setVisibility(GONE);
    }

    public void setItems(String[] items) {
        removeAllViews();
        for (int i = 0; i < items.length; i++) {
            final int index = i;
            TextView item = new TextView(getContext());
            item.setText(items[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, 24, 0, 24);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    upPosition(index);
                    setVisibility(GONE);
                    if (mCallBack != null) {
                        mCallBack.upFontSize(index);
                    }
                }
            });
            // Zero width with weight 1 gives every item an equal share of the row.
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Reapplies the earlier choice to the new items.
        upPosition(mPosition);
    }

    public void setIFontSizeCallBack(IFontSizeCallBack callBack) {
        mCallBack = callBack;
    }

    /** Marks the chosen size. */
    public void upPosition(int position) {
        mPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView item = (TextView) getChildAt(i);
            // An index outside the children marks none, without error.
            item.setSelected(i == position);
            item.setTextColor(getResources().getColor(i == position ? R.color.tab_text_focus : R.color.listitem_title_color));
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
