package mobile.xinhuamm.datamanager;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;

/**
 * The news tab's channels as the app shows them; the lists are edited in place.
 */
public class UIData {

    /**
     * Both lists are final and handed out as they are, so a caller's edit changes what every
     * holder of this UIData sees.
     */
    private final List<NavigationItemWrapper> mSubscribed = new ArrayList<NavigationItemWrapper>();
    private final List<NavigationItemWrapper> mUnSubscribed = new ArrayList<NavigationItemWrapper>();

    public List<NavigationItemWrapper> getSubscribedNavigation() {
        return mSubscribed;
    }

    public List<NavigationItemWrapper> getUnSubscribedNavigation() {
        return mUnSubscribed;
    }
}
