package com.ixsafen.dznews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class ExitAppEventTest {

    @Test
    public void secondPressWithinTwoSecondsExits() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        assertFalse(ExitAppEvent.exit());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        assertTrue(ExitAppEvent.exit());

        assertFalse(ExitAppEvent.exit());
        ShadowSystemClock.advanceBy(Duration.ofMillis(2500));
        assertFalse(ExitAppEvent.exit());
    }
}
