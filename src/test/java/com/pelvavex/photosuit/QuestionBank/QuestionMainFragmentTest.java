/*
 * Tests the question bank screen that the main screen's question tile opens, with its two tabs:
 * questions and traffic signs. The helper open starts MainActivity, taps the tile, builds
 * QuestionMainFragment from the started intent and checks the tab setup. Each test then compares
 * the tab's list rows one by one with a cursor read from MyDatabase.
 */
package com.pelvavex.photosuit.QuestionBank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvavex.photosuit.DatabaseHandler.MyDatabase;
import com.pelvavex.photosuit.MainActivity;
import com.pelvavex.photosuit.R;
import com.pelvavex.photosuit.config.RequestBuilder;
import com.pelvavex.photosuit.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QuestionMainFragmentTest {

    @Test
    public void questionsTabListsEachQuestionWithItsAnswer() {
        QuestionMainFragment activity = open();
        ListView lv = activity.findViewById(R.id.lv_questions);
        Cursor c = new MyDatabase(activity).getQuestionBank();
        // At least 20 questions must exist, so the loop checks a real set and not an empty table.
        assertTrue(c.getCount() >= 20);
        assertEquals(c.getCount(), lv.getAdapter().getCount());
        // Records whether any row used the answer-3 "Both" form, so that branch is proven to run
        // at least once.
        boolean both = false;
        for (int i = 0; c.moveToNext(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            assertEquals(c.getString(c.getColumnIndex("questionen")), text(row, R.id.tvques));
            assertEquals(String.valueOf(i + 1), text(row, R.id.tvquesno));
            String optA = c.getString(c.getColumnIndex("opta")), optB = c.getString(c.getColumnIndex("optb"));
            String optC = c.getString(c.getColumnIndex("optc"));
            int ans = Integer.parseInt(c.getString(c.getColumnIndex("answer")));
            // Answer 1 shows option A and answer 2 shows option B; answer 3 shows option C unless
            // C is "Both", in which case both options are listed. For example, with optA Stop and
            // optB Slow the text is "A. - Stop", a line break, then "- Slow".
            String expected = ans == 1 ? "A. " + optA : ans == 2 ? "A. " + optB
                    : optC.equals("Both") ? "A. - " + optA + "\n- " + optB : "A. " + optC;
            both |= optC.equals("Both") && ans == 3;
            assertEquals(expected, text(row, R.id.tvans));
            // An empty imgpath means the question has no picture, so the image view is hidden;
            // otherwise it must be visible and have a drawable loaded.
            boolean picture = !c.getString(c.getColumnIndex("imgpath")).equals("");
            ImageView im = row.findViewById(R.id.imques);
            assertEquals(picture ? View.VISIBLE : View.GONE, im.getVisibility());
            if (picture) assertNotNull(im.getDrawable());
        }
        assertTrue(both);
        c.close();
    }

    @Test
    public void trafficSignsTabListsEachSignWithPictureAndMeaning() {
        QuestionMainFragment activity = open();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("Traffic Signs", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        // Selecting the tab must also move the view pager to page 1.
        assertEquals(1, ((android.support.v4.view.ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        ListView lv = activity.findViewById(R.id.lv_icon);
        Cursor c = new MyDatabase(activity).geticoninfo();
        assertTrue(c.getCount() >= 8);
        assertEquals(c.getCount(), lv.getAdapter().getCount());
        for (int i = 0; c.moveToNext(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            // Each sign row shows the meaning from the ans column along with a loaded icon.
            assertEquals(c.getString(c.getColumnIndex("ans")), text(row, R.id.tviconinfo));
            assertNotNull(((ImageView) row.findViewById(R.id.imicon)).getDrawable());
        }
        c.close();
    }

    private static QuestionMainFragment open() {
        // Opened the way the app does: from the main screen's question bank tile.
        Utils.putStringPref(RuntimeEnvironment.getApplication(), RequestBuilder.SERVICE_BASE_KEY, "http://127.0.0.1:1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.frmquestion).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(QuestionMainFragment.class.getName(), intent.getComponent().getClassName());
        QuestionMainFragment activity = Robolectric.buildActivity(QuestionMainFragment.class, intent).setup().get();
        // Two seconds of looper time let queued work run before the tabs are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Questions", tabs.getTabAt(0).getText().toString());
        // The screen opens on the Questions tab, so the first test needs no tab selection.
        assertEquals(0, tabs.getSelectedTabPosition());
        return activity;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
