package com.ixsafen.dznews;

import android.os.SystemClock;
import android.widget.Toast;

/**
 * The two-press rule of the back key on the home screen.
 */
public class ExitAppEvent {

    private static final long EXIT_INTERVAL = 2000;

    private static long sLastPressTime;

    /**
     * @return true when the back key was pressed again within two seconds, false after showing the
     * "press again" toast.
     */
    public static boolean exit() {
        // Uptime is used instead of wall-clock time, so changing the device clock cannot shrink or
        // stretch the window.
        long now = SystemClock.uptimeMillis();
        // 0 means no first press is pending, and resetting to 0 after an exit starts the count
        // over. Presses at 1000 and 2500 exit; presses at 1000 and 3200 show the toast again.
        if (sLastPressTime != 0 && now - sLastPressTime < EXIT_INTERVAL) {
            sLastPressTime = 0;
            return true;
        }
        sLastPressTime = now;
        Toast.makeText(DZApp.getInstance(), R.string.exit_tips, Toast.LENGTH_SHORT).show();
        return false;
    }
}
