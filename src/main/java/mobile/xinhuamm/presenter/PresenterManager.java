/*
 * Holds one process-wide map from names to presenter objects. A screen registers its presenter
 * under a name, and any other code can look it up by that name.
 */
package mobile.xinhuamm.presenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenters registered by name, so that one screen's presenter can reach another's.
 */
public class PresenterManager {

    private static final PresenterManager sInstance = new PresenterManager();

    private final Map<String, Object> mPresenters = new HashMap<String, Object>();

    public static PresenterManager getInstance() {
        return sInstance;
    }

    /**
     * Registering a second presenter under the same name replaces the first.
     */
    public void registerPresenter(String name, Object presenter) {
        mPresenters.put(name, presenter);
    }

    @SuppressWarnings("unchecked")
    public <T> T getPresenter(String name) {
        return (T) mPresenters.get(name);
    }
}
