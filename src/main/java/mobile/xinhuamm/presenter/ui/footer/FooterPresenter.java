/*
 * Starts two separate GET requests with no order between them: the footer answer goes to the view
 * with a failure flag, and a good settings answer is copied into the global cache. The other
 * presenter calls go straight to the view, so other presenters can show or hide the footer by
 * finding this instance in PresenterManager. The context and life-cycle notifier are kept so that
 * views built in the same screen can subscribe to its events.
 */
package mobile.xinhuamm.presenter.ui.footer;

import android.content.Context;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.model.ui.FooterResult;
import mobile.xinhuamm.model.ui.SettingsResult;
import mobile.xinhuamm.presenter.LifeCycleNotify;

/**
 * Loads the footer configuration that builds the bottom tabs, and shows or hides the footer when
 * other presenters ask.
 */
public class FooterPresenter implements FooterWrapper.Presenter {

    private final Context mContext;
    private final FooterWrapper.ViewModel mView;
    private final LifeCycleNotify mLifeCycleNotify;

    public FooterPresenter(Context context, FooterWrapper.ViewModel view, LifeCycleNotify lifeCycleNotify) {
        mContext = context;
        mView = view;
        mLifeCycleNotify = lifeCycleNotify;
    }

    /** The screen whose life cycle {@link #getLifeCycleNotify()} passes on. */
    public Context getContext() {
        return mContext;
    }

    public LifeCycleNotify getLifeCycleNotify() {
        return mLifeCycleNotify;
    }

    @Override
    public void start() {
        DataManager.getInstance(mContext).get("api/footer", FooterResult.class, new DataManager.Callback<FooterResult>() {
            @Override
            public void onResult(FooterResult result) {
                // failed is true for a null answer (the request failed) or one the server marks
                // unsuccessful; the view still gets the result, possibly null, so it must check
                // the flag before reading it.
                mView.initFooter(result, result == null || !result.isSuccessful());
            }
        });
        DataManager.getInstance(mContext).get("api/settings", SettingsResult.class, new DataManager.Callback<SettingsResult>() {
            @Override
            public void onResult(SettingsResult result) {
                // A failed, unsuccessful or data-less settings answer leaves the cache untouched,
                // so the values it held before stay in place.
                if (result != null && result.isSuccessful() && result.Data != null) {
                    GlobalCache globalCache = DataManager.getInstance(mContext).getGlobalCache();
                    globalCache.UrlIndex = result.Data.UrlIndex;
                    globalCache.AppKey = result.Data.AppKey;
                }
            }
        });
    }

    @Override
    public void exitApp() {
        mView.handleExitApp();
    }

    @Override
    public void showFooter() {
        mView.showFooter();
    }

    @Override
    public void hideFooter() {
        mView.hideFooter();
    }
}
