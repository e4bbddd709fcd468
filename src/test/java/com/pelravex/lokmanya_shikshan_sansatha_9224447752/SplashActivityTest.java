/*
 * Checks that SplashActivity, with no user stored, passes to LoginScreen once its timer runs.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;

import java.util.concurrent.TimeUnit;

public class SplashActivityTest extends PortalTest {

    @Test
    public void withNoStoredUserOpensLoginAfterItsDelay() throws Exception {
        SplashActivity splash = start(SplashActivity.class);
        // Advancing the main looper three seconds fires the delayed start, which next then picks
        // up.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        Activity next = next(splash);
        assertTrue(next instanceof LoginScreen);
    }
}
