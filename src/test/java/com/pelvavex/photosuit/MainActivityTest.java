/*
 * Tests the main screen: its seven tiles, the overflow menu, the exit dialog on back and the timed
 * rate-us prompt. Before each test a local SettingsServer is started and its base URL is stored
 * under RequestBuilder.SERVICE_BASE_KEY, so the settings fetches made at startup go to it. The
 * server is stopped after each test. The helper textsIn gathers visible text so the tests can
 * check that words appear on screen without depending on the layout.
 */
package com.pelvavex.photosuit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.pelvavex.photosuit.config.RequestBuilder;
import com.pelvavex.photosuit.server.SettingsServer;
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
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.IOException;
import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private SettingsServer server;

    @Before
    public void startSettingsServer() throws IOException {
        // The server is built with 0, and its getBaseUrl result is stored as the service base
        // before any activity starts.
        server = new SettingsServer(0);
        Utils.putStringPref(RuntimeEnvironment.getApplication(), RequestBuilder.SERVICE_BASE_KEY, server.getBaseUrl());
    }

    @After
    public void stopSettingsServer() {
        server.stop();
    }

    @Test
    public void startsUnderMyApplicationAndShowsSevenTilesWithWords() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The activity must run under the app's own MyApplication class, not the default
        // Application.
        assertTrue(activity.getApplication() instanceof MyApplication);
        int[] tiles = {R.id.frmquestion, R.id.frmexam, R.id.frmpractice, R.id.frmrtocode,
                R.id.frmLicenceProcedure, R.id.frmDocument, R.id.frmoffences};
        for (int id : tiles) {
            FrameLayout tile = activity.findViewById(id);
            assertTrue(tile.isShown());
            // More than two characters after trimming means the tile shows a real caption and not
            // blank or placeholder text.
            assertTrue(textsIn(tile).trim().length() > 2);
        }
    }

    @Test
    public void moreMenuShowsFiveItemsThatReachTheirTargets() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.ivmore).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        String[] titles = {"Feedback", "Share App", "Rate App", "More App", "Privacy Policy"};
        assertEquals(titles.length, menu.size());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], menu.getItem(i).getTitle().toString());
        }
        PopupMenu.OnMenuItemClickListener listener = shadowOf(popup).getOnMenuItemClickListener();

        // Item index 4 is Privacy Policy, which starts the PrivacyPolicy screen.
        listener.onMenuItemClick(menu.getItem(4));
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicy.class.getName(), policy.getComponent().getClassName());
        PrivacyPolicy screen = Robolectric.buildActivity(PrivacyPolicy.class, policy).setup().get();
        assertTrue(textsIn(screen.getWindow().getDecorView()).contains(screen.getString(R.string.privacy_policy_text)));

        // Rate App opens this app's store page and turns the automatic prompt off for good.
        listener.onMenuItemClick(menu.getItem(2));
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), rate.getDataString());
        // Rate App stores -1 as the open count; the default of 0 is passed only so a missing value
        // would fail.
        assertEquals(-1, Utils.getIntPref(activity, "app_open_count", 0));
    }

    @Test
    public void backShowsExitDialogWhoseButtonsDismissOrFinish() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnno).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // The same dialog instance is shown again, so the earlier reference is reused for the
        // second check.
        activity.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnyes).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateUsPromptAppearsThreeSecondsAfterTheFifthLaunch() {
        // Today's settings are already stored, with the default count of 5, so no launch refetches them.
        Context app = RuntimeEnvironment.getApplication();
        // Today's date in dd-MM-yyyy matches the stored LAST_META_DATE, so the settings are
        // treated as already fetched.
        Utils.putStringPref(app, "LAST_META_DATE", Utils.formatDate(new Date().getTime(), "dd-MM-yyyy"));
        Utils.putIntPref(app, "rate_us_count", 5);
        for (int launch = 1; launch <= 5; launch++) {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            // Checking at 2900 ms and then at 3000 ms pins the prompt to three seconds after
            // launch.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
            assertFalse("launch " + launch, rateUsShowing());
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            // Launches 1 to 4 show no prompt; the fifth launch shows it.
            assertEquals("launch " + launch, launch == 5, rateUsShowing());
            // Each launch is torn down before the next one, so every setup counts as a new open.
            controller.pause().stop().destroy();
        }
        // Showing the prompt starts the count again.
        assertEquals(0, Utils.getIntPref(app, "app_open_count", -1));
    }

    private static boolean rateUsShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Looks for the ll_rate view so that another dialog, such as the exit dialog, is not taken
        // for the rate prompt.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.ll_rate) != null;
    }

    private static String textsIn(View view) {
        StringBuilder texts = new StringBuilder();
        // Only TextViews that are shown add text; a hidden TextView adds nothing, and other leaf
        // views are skipped.
        if (view instanceof TextView && view.isShown()) {
            texts.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(textsIn(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
