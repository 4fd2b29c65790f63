/*
 * Runs app startup through AppStart.start against a local SettingsServer and checks which
 * preferences it writes and which dialog it shows. A fresh server is made before each test and
 * stopped after it; serve() swaps in an edited copy of the bundled settings.json to steer one
 * case. Each test passes AppStart.start a condition that holds once the preference it later
 * asserts has been set. SettingsServer.getRequests() yields entries of the form "METHOD path
 * status".
 */
package com.pelvavex.photosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvavex.photosuit.server.SettingsServer;
import com.pelvavex.photosuit.util.AppConfig;
import com.pelvavex.photosuit.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SettingsServerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context app = RuntimeEnvironment.getApplication();
    private SettingsServer server;

    @Before
    public void startServer() throws IOException {
        // Tests never rely on a fixed port; they always ask getBaseUrl() for the address.
        server = new SettingsServer(0);
    }

    @After
    public void stopServer() {
        // serverDownStillStartsAndSetsFlickrImg has already stopped the server by this point, so a
        // second stop() must not throw for that test to pass.
        server.stop();
    }

    @Test
    public void startStoresTheServersSettingsAndCategories() throws Exception {
        AppStart.start(server.getBaseUrl(), () -> !Utils.getStringPref(app, "updateappdata", "").isEmpty()
                && !Utils.getStringPref(app, "category_json_data", "").isEmpty());

        assertTrue(server.getRequests().contains("POST settings 200"));
        assertTrue(server.getRequests().contains("GET category 200"));
        // The stored text must equal the resource with its {base} marker replaced by this server's
        // URL.
        assertEquals(read("settings.json").replace("{base}", server.getBaseUrl()), Utils.getStringPref(app, "updateappdata", ""));
        assertEquals(read("category.json"), Utils.getStringPref(app, "category_json_data", ""));
        // Only checks that a category fetch time was stored; its value is read from the
        // package-named preferences file in mode 0.
        assertTrue(app.getSharedPreferences(app.getPackageName(), 0).getLong("category_time", 0) > 0);
        // These expected values all come from the bundled settings.json and are each copied into
        // their own preference.
        assertEquals("server-admob-banner", Utils.getStringPref(app, AppConfig.bannerAdUnitIdKey, ""));
        assertEquals("server-fb-native", Utils.getStringPref(app, AppConfig.fbNativeAdKey, ""));
        assertEquals(6, Utils.getIntPref(app, "interstitial_position", 0));
        assertEquals(4, Utils.getIntPref(app, "direct_position", 0));
        assertEquals(9, Utils.getIntPref(app, "rate_us_count", 0));
        assertEquals("market://details?id=com.pelvavex.photosuit", Utils.getStringPref(app, "update_url", ""));
    }

    @Test
    public void offeredUpdateShowsTheUpdateDialog() throws Exception {
        JsonObject data = JsonParser.parseString(read("settings.json")).getAsJsonObject();
        // Sets is_update to 1 and current_app_version to 2 inside meta_values, which the test
        // expects to make startup offer an update.
        data.getAsJsonObject("meta_values").addProperty("is_update", 1);
        data.getAsJsonObject("meta_values").addProperty("current_app_version", 2);
        serve(data);

        AppStart.start(server.getBaseUrl(), () -> Utils.getBooleanPref(app, "isshowupdateDialog", false));

        assertTrue(Utils.getBooleanPref(app, "isshowupdateDialog", false));
        assertEquals(app.getString(R.string.app_update_msg), shownMessage());
    }

    @Test
    public void statusThreeShowsNoServiceMessage() throws Exception {
        JsonObject data = JsonParser.parseString(read("settings.json")).getAsJsonObject();
        // statuscode is set at the top level, beside meta_values, not inside it.
        data.addProperty("statuscode", 3);
        serve(data);

        AppStart.start(server.getBaseUrl(), () -> Utils.getBooleanPref(app, AppConfig.disableAccountKey, false));

        assertTrue(Utils.getBooleanPref(app, AppConfig.disableAccountKey, false));
        assertEquals(app.getString(R.string.no_service_available), shownMessage());
    }

    @Test
    public void serverDownStillStartsAndSetsFlickrImg() throws Exception {
        // With the server stopped before startup, every request fails; the app must still reach
        // its main screen and set flickr_img to 1.
        server.stop();

        Activity activity = AppStart.start(server.getBaseUrl(), () -> Utils.getIntPref(app, "flickr_img", 0) == 1);

        assertEquals(1, Utils.getIntPref(app, "flickr_img", 0));
        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.frmquestion).isShown());
    }

    private void serve(JsonObject data) throws IOException {
        // newFile throws if the name already exists, so serve() can run at most once per test.
        File file = folder.newFile("settings.json");
        Files.writeString(file.toPath(), data.toString());
        server.setSettings(file.toURI().toURL());
    }

    private static String read(String name) throws IOException {
        return new String(SettingsServer.class.getResourceAsStream(name).readAllBytes(), StandardCharsets.UTF_8);
    }

    private static String shownMessage() {
        // Takes the most recent dialog and requires it to be showing; its text is read from
        // android.R.id.message, the view that holds an AlertDialog's message.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
