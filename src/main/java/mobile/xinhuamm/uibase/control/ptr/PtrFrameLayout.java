package mobile.xinhuamm.uibase.control.ptr;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh frame of the served ultra-ptr library, under the framework's name.
 */
public class PtrFrameLayout extends in.srain.cube.views.ptr.PtrFrameLayout {

    /**
     * Same constructors as the library frame, so layouts can inflate this class.
     */
    public PtrFrameLayout(Context context) {
        super(context);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
