/*
 * Starts LocalBaseActivity with ad fill forced on, presses back and checks that the screen stays
 * open until the main looper has run the interstitial's pending work.
 */
package com.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The second base activity's back path: a ready interstitial is shown, and the screen closes after it. */
@RunWith(RobolectricTestRunner.class)
public class LocalBaseActivityTest {

    @After
    public void resetFill() {
        // testFill is static, so it is reset after each test to keep fill from carrying into later
        // tests.
        AdRequest.testFill = false;
    }

    @Test
    public void backShowsReadyInterstitialThenFinishes() {
        AdRequest.testFill = true;
        LocalBaseActivity activity = Robolectric.buildActivity(LocalBaseActivity.class).setup().get();
        // Lets the interstitial's load finish, so it is ready when back is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // The close that follows the shown ad runs only here, and that close is what finishes the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
