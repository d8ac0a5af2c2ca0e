/*
 * Keeps the single application instance for static access, a list of live activities that can all
 * be finished at once, and a flag that other code can set and read.
 */
package com.ixsafen.dznews;

import android.app.Activity;
import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the open activities so that exiting can close them all.
 */
public class DZApp extends Application {

    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    private static DZApp sInstance;

    private final List<Activity> mActivities = new ArrayList<Activity>();

    private boolean mHasOpenApp;

    public static DZApp getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // Fresco's Java pipeline: no native code is loaded.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).build(), null, false);
    }

    public boolean isHasOpenApp() {
        return mHasOpenApp;
    }

    public void setHasOpenApp(boolean hasOpenApp) {
        mHasOpenApp = hasOpenApp;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public void finishAll() {
        // Finishes activities from a copy, so removeActivity calls made during the loop cannot
        // disturb the iteration. The list is then emptied even if some activities have not yet
        // been destroyed.
        for (Activity activity : new ArrayList<Activity>(mActivities)) {
            activity.finish();
        }
        mActivities.clear();
    }
}
