/*
 * Builds its views in code: two image buttons, 48dp square, pinned left and right and hidden until
 * an image is set, and a centred 18sp title of the same height. The setters change the title, show
 * a button with an image, or attach a click listener. setLeftBtn and setRightBtn do all three and
 * also set the button's description.
 */
package mobile.xinhuamm.uibase.control.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsafen.dznews.R;

/**
 * A screen's title bar: a title in the middle, an optional button on either side.
 */
public class TitleBar extends RelativeLayout {

    private final TextView mTitle;
    private final ImageButton mLeftBtn;
    private final ImageButton mRightBtn;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48dp in pixels for this screen, e.g. 144 at density 3.0; it is both the buttons' size
        // and the title's height.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        mLeftBtn = addButton(ALIGN_PARENT_LEFT, size);
        mRightBtn = addButton(ALIGN_PARENT_RIGHT, size);
        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitle.setTextColor(getResources().getColor(R.color.listitem_title_color));
        // CENTER_IN_PARENT centres the title on the whole bar, not between the buttons, and the
        // title is added last, so a long title can overlap them.
        mTitle.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, size);
        params.addRule(CENTER_IN_PARENT);
        addView(mTitle, params);
    }

    private ImageButton addButton(int rule, int size) {
        ImageButton button = new ImageButton(getContext());
        // A transparent background removes the default button frame.
        button.setBackgroundColor(Color.TRANSPARENT);
        // Each button stays hidden until an image setter shows it; setting a click listener alone
        // does not show it.
        button.setVisibility(GONE);
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(rule);
        params.addRule(CENTER_VERTICAL);
        addView(button, params);
        return button;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * An int is taken as a string resource id; to show a number, pass it as a String.
     */
    public void setTitle(int resId) {
        mTitle.setText(resId);
    }

    public void setLeftBtnOnlyImage(int resId) {
        mLeftBtn.setImageResource(resId);
        mLeftBtn.setVisibility(VISIBLE);
    }

    public void setLeftBtnOnClickListen(View.OnClickListener listener) {
        mLeftBtn.setOnClickListener(listener);
    }

    public void setRightBtnOnlyImage(int resId) {
        mRightBtn.setImageResource(resId);
        mRightBtn.setVisibility(VISIBLE);
    }

    public void setRightBtnOnClickListen(View.OnClickListener listener) {
        mRightBtn.setOnClickListener(listener);
    }

    /** A left button with an image and a description (may be null). */
    public void setLeftBtn(String text, int resId, View.OnClickListener listener) {
        setLeftBtnOnlyImage(resId);
        // The content description is what accessibility services read for an image-only button;
        // null leaves it without one.
        mLeftBtn.setContentDescription(text);
        setLeftBtnOnClickListen(listener);
    }

    /** A right button with an image and a description (may be null). */
    public void setRightBtn(String text, int resId, View.OnClickListener listener) {
        setRightBtnOnlyImage(resId);
        // Same as the left button: image and visibility first, then description and listener.
        mRightBtn.setContentDescription(text);
        setRightBtnOnClickListen(listener);
    }
}
