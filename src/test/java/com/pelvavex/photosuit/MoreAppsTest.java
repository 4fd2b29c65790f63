/*
 * Checks the three more-apps slots on the main screen. With the service unreachable, the slots
 * keep the package tags from string resources, and tapping a slot opens that package's store page.
 * With a local SettingsServer, the app fetches settings, stores the reply under updateappdata and
 * loads each slot's icon from the server. The test then checks the request log and the refilled
 * slot.
 */
package com.pelvavex.photosuit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.pelvavex.photosuit.config.RequestBuilder;
import com.pelvavex.photosuit.server.SettingsServer;
import com.pelvavex.photosuit.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The more-apps slots get their package tags, and a tap opens that package's store page.
 * A stored settings reply fills the slots, icons loaded from the server included.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    @Test
    public void slotsCarryBundledTagsAndOpenTheStorePage() {
        // Fetches at start go to a closed local port, so nothing is cached and the defaults stay.
        Utils.putStringPref(RuntimeEnvironment.getApplication(), RequestBuilder.SERVICE_BASE_KEY, "http://127.0.0.1:9/");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        int[] images = {R.id.img_moreapps_1, R.id.img_moreapps_2, R.id.img_moreapps_3};
        int[] texts = {R.id.txt_moreapps_1, R.id.txt_moreapps_2, R.id.txt_moreapps_3};
        // Both the image and the text of a slot carry the same package as their tag.
        int[] packages = {R.string.moreapps_package_1, R.string.moreapps_package_2, R.string.moreapps_package_3};
        for (int i = 0; i < 3; i++) {
            assertEquals(activity.getString(packages[i]), activity.findViewById(images[i]).getTag());
            assertEquals(activity.getString(packages[i]), activity.findViewById(texts[i]).getTag());
        }

        // Tapping the second image opens the store page for the second package.
        activity.findViewById(R.id.img_moreapps_2).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getString(R.string.moreapps_package_2), store.getDataString());
    }

    @Test
    public void cachedSettingsReplyRefillsTheSlots() throws Exception {
        SettingsServer server = new SettingsServer(0);
        // The condition given to AppStart.start holds once the updateappdata preference is
        // non-empty, meaning the settings reply has been stored.
        MainActivity activity = AppStart.start(server.getBaseUrl(),
                () -> !Utils.getStringPref(RuntimeEnvironment.getApplication(), "updateappdata", "").isEmpty());
        // Each entry is one line from the server's request log; all three icons must have been
        // fetched with status 200.
        List<String> icons = List.of("GET icon app_1.png 200", "GET icon app_2.png 200", "GET icon app_3.png 200");
        AppStart.waitFor(() -> server.getRequests().containsAll(icons) && AppStart.iconsShown(activity));
        // The server is stopped first, and then the main looper runs any queued UI work before the
        // slots are checked.
        server.stop();
        shadowOf(getMainLooper()).idle();

        // On failure, the message lists every request the server saw.
        assertTrue(server.getRequests().toString(), server.getRequests().containsAll(icons));
        assertTrue(AppStart.iconsShown(activity));

        // The first slot now shows the name and package from the server's reply instead of the
        // bundled ones.
        assertEquals("Traffic Signs Quiz", ((TextView) activity.findViewById(R.id.txt_moreapps_1)).getText().toString());
        assertEquals("com.pelvavex.sample1", activity.findViewById(R.id.txt_moreapps_1).getTag());
    }
}
