package mobile.xinhuamm.uibase.control.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * One banner page: its view, then the item it shows.
 */
public interface Holder<T> {
    /**
     * Called before UpdateUI, once per holder.
     */
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
