/*
 * start fetches both channel lists, refills the subscribed and unsubscribed lists from UIData and
 * then passes the subscribed list to the view. The editor works on those same lists:
 * subscribeNavigation moves one item, and setupSubscribeNavigationRanking posts the subscribed ids
 * in list order. Footer show and hide go to the FooterPresenter in PresenterManager, if one is
 * registered.
 */
package mobile.xinhuamm.presenter.ui.navigation;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.datamanager.UIData;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.ui.NavigationResult;
import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;
import mobile.xinhuamm.presenter.PresenterManager;
import mobile.xinhuamm.presenter.ui.footer.FooterPresenter;
import mobile.xinhuamm.presenter.ui.footer.FooterWrapper;

/**
 * The news tab's channels: loads them from the server into the app's lists (which the tabs and
 * the channel editor share), moves channels between subscribed and unsubscribed, and saves the
 * subscribed order on the server.
 */
public class NavigationPresenter implements NavigationWrapper.Presenter {

    private final Context mContext;
    private final NavigationWrapper.ViewModel mView;
    /**
     * The presenter changes the lists this object returns rather than storing lists of its own.
     */
    private final UIData mUIData;

    public NavigationPresenter(Context context, NavigationWrapper.ViewModel view) {
        mContext = context;
        mView = view;
        GlobalCache cache = DataManager.getInstance(context).getGlobalCache();
        // AppId is read once here, so a later change of AppId does not move this presenter to
        // another app's data.
        mUIData = cache.getLocalAppData(cache.AppId).getUIData();
    }

    @Override
    public void start() {
        DataManager.getInstance(mContext).get("api/navigation", NavigationResult.class,
                new DataManager.Callback<NavigationResult>() {
                    @Override
                    public void onResult(NavigationResult result) {
                        // A null result means the request failed, and the view then gets a null
                        // message; otherwise the server's Message is shown. In every error case
                        // the current lists are left as they were.
                        if (result == null || !result.isSuccessful() || result.Data == null) {
                            mView.showErrorTips(result == null ? null : result.Message);
                            return;
                        }
                        // Both lists are refilled before the view is told, so the view reads the
                        // new contents.
                        fill(mUIData.getSubscribedNavigation(), result.Data.Subscribed);
                        fill(mUIData.getUnSubscribedNavigation(), result.Data.UnSubscribed);
                        // A missing or empty title keeps whatever title bar the view already
                        // shows.
                        if (!TextUtils.isEmpty(result.Data.Title)) {
                            mView.handleTitleBar(result.Data.Title);
                        }
                        mView.handleNavigatorResult(mUIData.getSubscribedNavigation());
                    }
                });
    }

    /**
     * Clears first and then wraps each channel in server order; a null channel list leaves the
     * list empty instead of keeping old entries.
     */
    private static void fill(List<NavigationItemWrapper> list, List<NavigationResult.Channel> channels) {
        list.clear();
        if (channels != null) {
            for (NavigationResult.Channel channel : channels) {
                list.add(new NavigationItemWrapper(channel));
            }
        }
    }

    @Override
    public void showFooterBar() {
        // The lookup is by class name; if no footer presenter is registered the call does nothing.
        FooterWrapper.Presenter footer = PresenterManager.getInstance().getPresenter(FooterPresenter.class.getName());
        if (footer != null) {
            footer.showFooter();
        }
    }

    @Override
    public void hideFooterBar() {
        FooterWrapper.Presenter footer = PresenterManager.getInstance().getPresenter(FooterPresenter.class.getName());
        if (footer != null) {
            footer.hideFooter();
        }
    }

    @Override
    public void showNavigatorEditor(int index) {
        mView.showNavigatorEditor(index);
    }

    /** Moves the channel at that position of its list to the end of the other list. */
    @Override
    public void subscribeNavigation(int position, boolean subscribe) {
        List<NavigationItemWrapper> from = subscribe ? mUIData.getUnSubscribedNavigation() : mUIData.getSubscribedNavigation();
        List<NavigationItemWrapper> to = subscribe ? mUIData.getSubscribedNavigation() : mUIData.getUnSubscribedNavigation();
        // Example: with subscribe true and position 2 of unsubscribed [A, B, C, D], unsubscribed
        // becomes [A, B, D] and C is appended to subscribed. An out-of-range position throws
        // before the view is told.
        to.add(from.remove(position));
        mView.handleSubscribeNavigation(position);
    }

    /** Shows the subscribed channels in their new order and saves it on the server. */
    @Override
    public void setupSubscribeNavigationRanking() {
        // The editor closes before the request, so it closes even when saving fails; a failure
        // only shows an error tip.
        mView.closeNavigatorEditor();
        StringBuilder ids = new StringBuilder();
        for (NavigationItemWrapper item : mUIData.getSubscribedNavigation()) {
            // The separator is added only after the first id: ids 5, 9, 12 give "5,9,12", and an
            // empty subscribed list sends an empty string.
            ids.append(ids.length() > 0 ? "," : "").append(item.getData().Id);
        }
        Map<String, String> form = new HashMap<String, String>();
        form.put("ids", ids.toString());
        DataManager.getInstance(mContext).post("api/navigation/ranking", form, BaseResponse.class,
                new DataManager.Callback<BaseResponse>() {
                    @Override
                    public void onResult(BaseResponse result) {
                        if (result == null || !result.isSuccessful()) {
                            mView.showErrorTips(result == null ? null : result.Message);
                        }
                    }
                });
    }
}
