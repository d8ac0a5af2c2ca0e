package mobile.xinhuamm.uibase.control.convenientbanner.holder;

/**
 * Makes the holder of each banner page.
 */
public interface CBViewHolderCreator<T> {
    /**
     * Called once for every page the banner builds.
     */
    T createHolder();
}
