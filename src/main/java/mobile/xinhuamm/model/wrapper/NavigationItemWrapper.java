package mobile.xinhuamm.model.wrapper;

import android.view.View;

import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.ui.NavigationResult;

/**
 * A channel of the news tab: its data, its page view once made, and whether the editor shows it
 * in edit mode.
 */
public class NavigationItemWrapper {

    private final NavigationResult.Channel mData;
    private boolean mEditing;
    /**
     * Null until the channel's page view is made and set.
     */
    private View mView;

    public NavigationItemWrapper(NavigationResult.Channel data) {
        mData = data;
    }

    /**
     * Typed as CarouselNews, so IsDefault and IsNew are reached only through this wrapper.
     */
    public CarouselNews getData() {
        return mData;
    }

    public boolean isNew() {
        return mData.IsNew;
    }

    /** 1: pinned in place, 2: always subscribed, 0: neither. */
    public int isDefault() {
        return mData.IsDefault;
    }

    public boolean IsEditing() {
        return mEditing;
    }

    /**
     * Only the flag changes; nothing here redraws the view.
     */
    public void setEditingFlag(boolean editing) {
        mEditing = editing;
    }

    public void setView(View view) {
        mView = view;
    }

    public View getTabView() {
        return mView;
    }
}
