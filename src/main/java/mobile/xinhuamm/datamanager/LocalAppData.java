package mobile.xinhuamm.datamanager;

/**
 * What the app keeps while it runs about one app id.
 */
public class LocalAppData {

    /**
     * Made once per LocalAppData; callers share and edit this one UIData.
     */
    private final UIData mUIData = new UIData();

    public UIData getUIData() {
        return mUIData;
    }
}
