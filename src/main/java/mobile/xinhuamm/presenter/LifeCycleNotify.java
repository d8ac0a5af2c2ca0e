/*
 * Keeps a list of listeners and forwards an activity's onResume and onActivityResult calls to each
 * of them, in the order they were added. The owning activity has to call these two methods itself
 * for the listeners to hear anything.
 */
package mobile.xinhuamm.presenter;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes an activity's resume and activity results on to the views and presenters that listen.
 */
public class LifeCycleNotify {

    public interface LifeCycleListener {
        void onResume();

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    private final List<LifeCycleListener> mListeners = new ArrayList<LifeCycleListener>();

    /**
     * There is no duplicate check, so a listener added twice is called twice.
     */
    public void addListener(LifeCycleListener listener) {
        mListeners.add(listener);
    }

    public void onResume() {
        // Iterates over a copy, so a listener can add another listener during the call without a
        // ConcurrentModificationException; the new listener is first called on the next round.
        for (LifeCycleListener listener : new ArrayList<LifeCycleListener>(mListeners)) {
            listener.onResume();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (LifeCycleListener listener : new ArrayList<LifeCycleListener>(mListeners)) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }
}
