package com.pelvavex.photosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.pelvavex.photosuit.ExamPractice.StartExam;
import com.pelvavex.photosuit.config.RequestBuilder;
import com.pelvavex.photosuit.server.SettingsServer;
import com.pelvavex.photosuit.util.AppConfig;
import com.pelvavex.photosuit.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The app's ad paths on the ad stand-ins: interstitial before a tile's screen, and the banner slot. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Start-up fetches go to a closed local port, never to the real service.
        Utils.putStringPref(app, RequestBuilder.SERVICE_BASE_KEY, "http://127.0.0.1:1/");
    }

    @After
    public void resetFill() {
        // testFill and the static interstitials outlive a test; a filled or loaded ad left behind
        // would change the next test's taps.
        AdRequest.testFill = false;
        // The interstitials are static in LocalBaseActivity; leave none to the next test.
        LocalBaseActivity.googleInterstitialAd = null;
        LocalBaseActivity.fbInterstitialAd = null;
    }

    @Test
    public void readyInterstitialShowsOnlyAtTheCounterThenOpensTheScreen() {
        // Fill is turned on before the screen starts, so the interstitial loaded during setup
        // succeeds.
        AdRequest.testFill = true;
        MainActivity main = startMain();
        // One tap below the interstitial position (7): the screen opens at once, the ad stays ready.
        assertEquals(StartExam.class.getName(), tapExamAtCounter(main, 5).getComponent().getClassName());
        // A tap below the position neither shows nor uses up the ad.
        assertTrue(LocalBaseActivity.googleInterstitialAd.isLoaded());
        // The tap that reaches the position shows the ad; the screen opens only after it closes.
        assertNull(tapExamAtCounter(main, 6));
        // Lets the shown ad run to its close. After that, the screen starts and the counter is
        // reset.
        idle(1500);
        assertFalse(LocalBaseActivity.googleInterstitialAd.isLoaded());
        assertEquals(StartExam.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The -1 default makes a missing preference fail instead of passing as 0.
        assertEquals(0, Utils.getIntPref(app, "ad_counter_progress", -1));
    }

    @Test
    public void readyFacebookInterstitialOpensTheScreenAfterItCloses() {
        AdRequest.testFill = true;
        MainActivity main = startMain();
        // With the Google ad cleared, only the Facebook interstitial is left to show.
        LocalBaseActivity.googleInterstitialAd = null;
        main.LoadAdFbInterstitial();
        // Lets the Facebook load finish before the tap.
        idle(100);
        assertNull(tapExamAtCounter(main, 6));
        idle(1500);
        assertEquals(StartExam.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void facebookInterstitialBesideAnUnloadedGoogleOneOpensTheScreenAfterItCloses() throws Exception {
        AdRequest.testFill = true;
        MainActivity main = startOnFacebook();
        // The reply's show_ad_after_days stops the counting, so the taps are set at the position.
        // The Google interstitial loaded at start shows first and stays, unloaded, ...
        assertNull(tapExamAtCounter(main, 7));
        idle(2000);
        assertEquals(StartExam.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // ... while the next resume's reload takes the Facebook network that the reply chose.
        main.LoadBothInterstitalAd();
        idle(100);
        // The Google ad shown first is not reloaded, so the next tap must show the Facebook one.
        assertFalse(LocalBaseActivity.googleInterstitialAd.isLoaded());
        assertNull(tapExamAtCounter(main, 7));
        idle(2000);
        // The Facebook ad was shown and closed, so it is no longer loaded.
        assertFalse(LocalBaseActivity.fbInterstitialAd.isAdLoaded());
        assertEquals(StartExam.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, Utils.getIntPref(app, "ad_counter_progress", -1));
    }

    @Test
    public void exitDialogHoldsOneNativeAdAfterReturns() throws Exception {
        AdRequest.testFill = true;
        startOnFacebook();
        // Built after the stored reply has been applied, so this screen starts with those ad
        // settings.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Two return trips. Each resume may load a native ad again, yet the dialog must hold only
        // one.
        controller.pause().resume().pause().resume();
        idle(100);
        controller.get().onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(1, ((ViewGroup) dialog.findViewById(R.id.adLayout)).getChildCount());
        assertTrue(dialog.findViewById(R.id.btnno).isShown());
        assertTrue(dialog.findViewById(R.id.btnyes).isShown());
    }

    @Test
    public void exitDialogShowsTheFacebookFallbackAfterTheGoogleBannerFails() {
        // Ratio 100 makes the Google banner the first one tried.
        Utils.putIntPref(app, "google_ad_ratio", 100);
        LinearLayout adLayout = new LinearLayout(app);
        idle(100);
        new LocalBaseExitDialog().loadAdonExit(adLayout, app);
        // The Google banner has no fill; the Facebook native ad that follows fills.
        shadowOf(Looper.getMainLooper()).runOneTask();
        AdRequest.testFill = true;
        idle(100);
        assertEquals(1, adLayout.getChildCount());
        assertEquals(View.VISIBLE, adLayout.getVisibility());
    }

    @Test
    public void adNoLongerReadyAfterTheProgressDelayClosesTheDialogAndOpensTheScreen() {
        AdRequest.testFill = true;
        // With these preferences the tap first shows a progress dialog, as asserted below.
        Utils.putBooleanPref(app, "show_progress", true);
        Utils.putBooleanPref(app, "rotate_data", true);
        MainActivity main = startMain();
        assertNull(tapExamAtCounter(main, 6));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // During the delay the shared interstitial is replaced by one that has not loaded.
        LocalBaseActivity.googleInterstitialAd = new InterstitialAd(main);
        // Once the delay ends, the dialog closes. The replacement ad is not ready, so the screen
        // opens without an ad.
        idle(1500);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(StartExam.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sharedBannerHoldsNoScreen() {
        AdRequest.testFill = true;
        LinearLayout adLayout = adLayoutAfterStart(Robolectric.buildActivity(MainActivity.class).setup().get());
        // An Activity context here would keep the first screen alive for as long as the shared
        // banner exists.
        assertFalse(adLayout.getChildAt(0).getContext() instanceof Activity);
    }

    @Test
    public void withoutReadyAdTheTapAtTheCounterOpensTheScreenAtOnce() {
        MainActivity main = startMain();
        // With no fill there is no ready ad, so the tap at the position opens the screen at once.
        assertEquals(StartExam.class.getName(), tapExamAtCounter(main, 6).getComponent().getClassName());
    }

    @Test
    public void filledBannerFillsAdLayout() {
        AdRequest.testFill = true;
        LinearLayout adLayout = adLayoutAfterStart(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(View.VISIBLE, adLayout.getVisibility());
        assertEquals(1, adLayout.getChildCount());
        // The filled banner's first inner view carries the label "Ad".
        assertEquals("Ad", ((TextView) ((ViewGroup) adLayout.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void disabledAdsLeaveAdLayoutEmpty() {
        AdRequest.testFill = true;
        // disable_ad wins over fill: the slot stays empty even though ads would load.
        Utils.putBooleanPref(app, AppConfig.disableAdKey, true);
        LinearLayout adLayout = adLayoutAfterStart(Robolectric.buildActivity(StartExam.class).setup().get());
        assertEquals(0, adLayout.getChildCount());
    }

    /** Starts the main screen on the stand-in server, whose stored reply switches ads to Facebook. */
    private MainActivity startOnFacebook() throws Exception {
        SettingsServer server = new SettingsServer(0);
        // The condition holds once the stored reply has been applied, that is, once
        // facebook_ad_ratio is 100.
        MainActivity main = AppStart.start(server.getBaseUrl(), () -> Utils.getIntPref(app, "facebook_ad_ratio", 0) == 100);
        // Stopped right after start-up, so later fetches in the test get no reply from it.
        server.stop();
        return main;
    }

    private MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        return main;
    }

    /** Sets the progress counters as after `counter` counted taps, then taps the exam tile. */
    private Intent tapExamAtCounter(MainActivity main, int counter) {
        // The position is 7. A counter of 6 plus this tap reaches it; 5 plus the tap gives 6 and
        // opens the screen at once.
        Utils.putIntPref(app, "ad_counter_progress", counter);
        Utils.putIntPref(app, "progress_ad_counter", counter);
        Utils.putIntPref(app, "progress_ad_count", 7);
        main.findViewById(R.id.frmexam).performClick();
        // Null when the tap started nothing, because an ad or a dialog came first.
        return shadowOf(main).getNextStartedActivity();
    }

    private LinearLayout adLayoutAfterStart(LocalBaseActivity screen) {
        // 4 s covers the banner load that follows start-up.
        idle(4000);
        return screen.findViewById(R.id.adLayout);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
