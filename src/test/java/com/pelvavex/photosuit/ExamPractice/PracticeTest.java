/*
 * Tests the practice pager: the Next and Prev buttons, the position counter and how the option
 * rows react to taps. Questions come from practice.quesArray, and the helper page picks the pager
 * child by the number printed on it. It does this because ViewPager keeps neighbouring pages as
 * children, so child order does not match question order.
 */
package com.pelvavex.photosuit.ExamPractice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvavex.photosuit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PracticeTest {
    private static final int[] OPTIONS = {R.id.llopta, R.id.lloptb, R.id.lloptc};
    private static final int[] TEXTS = {R.id.tvoptionA, R.id.tvoptinB, R.id.tvoptinC};

    @Test
    public void nextAndPrevPageWithTheCounter() {
        Practice practice = Robolectric.buildActivity(Practice.class).setup().get();
        // The total is read from the activity rather than fixed, so the counter checks work with
        // any question count.
        int n = practice.quesArray.size();
        TextView counter = practice.findViewById(R.id.tvquespos);
        View prev = practice.findViewById(R.id.btnprev);
        assertEquals("1/" + n, counter.getText().toString());
        // Prev is hidden on the first page and shown from the second page on.
        assertEquals(View.GONE, prev.getVisibility());
        practice.findViewById(R.id.btnnext).performClick();
        assertEquals("2/" + n, counter.getText().toString());
        assertEquals(View.VISIBLE, prev.getVisibility());
        prev.performClick();
        assertEquals("1/" + n, counter.getText().toString());
        assertEquals(View.GONE, prev.getVisibility());
        // A swipe to page 4, then Prev: page 3.
        ((ViewPager) practice.findViewById(R.id.vpmain)).setCurrentItem(3);
        // Prev works from the pager's current item rather than from a count kept by the buttons,
        // so a swipe followed by Prev lands one page back.
        prev.performClick();
        assertEquals("3/" + n, counter.getText().toString());
    }

    @Test
    public void wrongTapMarksBothAndLocksRightTapMarksGreen() {
        Practice practice = Robolectric.buildActivity(Practice.class).setup().get();
        int green = ContextCompat.getColor(practice, R.color.green);
        // The answer is one-based in the data; subtracting 1 gives the index into OPTIONS and
        // TEXTS.
        int ans = Integer.parseInt(practice.quesArray.get(0).getAns()) - 1;
        int wrong = (ans + 1) % 3;
        // Page 1 holds the first question, so its answer matches quesArray.get(0).
        View page = page(practice, 1);
        page.findViewById(OPTIONS[wrong]).performClick();
        assertEquals(ContextCompat.getColor(practice, R.color.red), color(page, TEXTS[wrong]));
        assertEquals(green, color(page, TEXTS[ans]));
        // A wrong tap also vibrates the device for 100 ms.
        assertEquals(100, shadowOf((Vibrator) practice.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // After any answer on a page, all three options are disabled so the choice cannot be
        // changed.
        for (int id : OPTIONS) assertFalse(page.findViewById(id).isEnabled());

        practice.findViewById(R.id.btnnext).performClick();
        ans = Integer.parseInt(practice.quesArray.get(1).getAns()) - 1;
        page = page(practice, 2);
        page.findViewById(OPTIONS[ans]).performClick();
        assertEquals(green, color(page, TEXTS[ans]));
        // A right tap also sets the option row's background to the right-answer drawable.
        assertEquals(R.drawable.backgroundtrueans,
                shadowOf(page.findViewById(OPTIONS[ans]).getBackground()).getCreatedFromResId());
    }

    /** The pager's page whose number reads {@code number}. */
    private static View page(Practice practice, int number) {
        // The pager's children are only the pages it currently keeps, so a page far from the
        // current one is not found.
        ViewGroup pager = practice.findViewById(R.id.vpmain);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (((TextView) page.findViewById(R.id.tvquesid)).getText().toString().equals(String.valueOf(number))) return page;
        }
        // Fails the test instead of returning null when no kept page has that number.
        throw new AssertionError("no page " + number);
    }

    private static int color(View page, int id) {
        return ((TextView) page.findViewById(id)).getCurrentTextColor();
    }
}
