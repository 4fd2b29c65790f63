package com.pelvavex.photosuit;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.pelvavex.photosuit.config.RequestBuilder;
import com.pelvavex.photosuit.server.SettingsServer;
import com.pelvavex.photosuit.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The app's start command (README: mvn -q test -Dtest=AppStart): the stand-in settings server on a
 * free port, the app pointed at it, MyApplication and MainActivity started, start-up let run, and
 * a PNG of the main screen saved under target/ once the more-apps icons from the server show.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 leaves the choice of port to the server, so the URL is read from getBaseUrl only
        // after it is built.
        SettingsServer server = new SettingsServer(0);
        // Start-up counts as done only once both prefs hold a non-empty value; either one still
        // empty keeps the wait going.
        MainActivity activity = start(server.getBaseUrl(), () ->
                !Utils.getStringPref(RuntimeEnvironment.getApplication(), "updateappdata", "").isEmpty()
                        && !Utils.getStringPref(RuntimeEnvironment.getApplication(), "category_json_data", "").isEmpty());
        // The icons arrive after the prefs are stored, so a second wait is needed. A timeout here
        // does not fail the test: the screenshot is still taken.
        waitFor(() -> iconsShown(activity));
        // The server is stopped only after the icons show, since they are loaded from it.
        server.stop();
        View decor = activity.getWindow().getDecorView();
        // Under the w360dp-h640dp-xhdpi qualifiers (density 2), a window filling the screen comes
        // to 720 x 1280 px.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode is what makes draw fill the bitmap with real pixels.
        decor.draw(new Canvas(bitmap));
        File png = new File("target", "app-start.png").getAbsoluteFile();
        // The result of mkdirs is ignored; if the folder is still missing, FileOutputStream
        // throws.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }

    /**
     * Points the app's server setting at serviceBase, starts MainActivity, runs its 2 s delayed
     * settings fetch, then waits for done.
     */
    static MainActivity start(String serviceBase, BooleanSupplier done) throws InterruptedException {
        Utils.putStringPref(RuntimeEnvironment.getApplication(), RequestBuilder.SERVICE_BASE_KEY, serviceBase);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // idleFor moves the paused main looper's clock 3 s ahead, past the 2 s delay, so the
        // delayed fetch runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(done);
        return activity;
    }

    /** Runs what background threads (loopj, ImageLoader) post to the main looper until done holds (or 20 s pass). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline uses wall-clock time because the background threads run in real time, not
        // on the looper's clock.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // The sleep gives the threads time to post; idle then runs what they posted on the
            // main thread.
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** Whether each more-apps slot shows a bitmap loaded by ImageLoader instead of its drawable placeholder. */
    static boolean iconsShown(Activity activity) {
        for (int id : new int[] {R.id.img_moreapps_1, R.id.img_moreapps_2, R.id.img_moreapps_3}) {
            // A null drawable also fails instanceof, so an empty slot counts as not shown.
            if (!(((ImageView) activity.findViewById(id)).getDrawable() instanceof BitmapDrawable)) {
                return false;
            }
        }
        return true;
    }
}
