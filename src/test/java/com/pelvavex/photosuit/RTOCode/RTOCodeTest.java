/*
 * Drives the RTO code screens under Robolectric the way a user would: open() reaches RTOCode
 * through MainActivity's tile, search() types into the edSearch box, and the tests read rows
 * straight from the list adapters. The state list and RtoDetail's office list are both expected to
 * filter without regard to case, to return to the full list on an empty query, and to show tvmsg
 * only when nothing matches. A tapped row of the filtered state list must open RtoDetail for that
 * row's state.
 */
package com.pelvavex.photosuit.RTOCode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvavex.photosuit.MainActivity;
import com.pelvavex.photosuit.R;
import com.pelvavex.photosuit.config.RequestBuilder;
import com.pelvavex.photosuit.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTOCodeTest {

    @Test
    public void stateSearchFiltersAndClears() {
        RTOCode activity = open();
        ListView lv = activity.findViewById(R.id.lv_state);
        // The unfiltered state list holds five entries, and the counts below are measured against
        // that.
        assertEquals(5, lv.getAdapter().getCount());
        // Mixed case checks that matching ignores case; only Tamil Nadu contains "nadu".
        search(activity, "nAdU");
        assertEquals(1, lv.getAdapter().getCount());
        // getView(0, null, lv) inflates a fresh row, so its text can be read without laying out
        // the ListView.
        assertEquals("Tamil Nadu", text(lv.getAdapter().getView(0, null, lv), R.id.tvstate));
        assertEquals(View.GONE, activity.findViewById(R.id.tvmsg).getVisibility());
        search(activity, "xyz");
        assertEquals(0, lv.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvmsg).getVisibility());
        search(activity, "");
        assertEquals(5, lv.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tvmsg).getVisibility());
    }

    @Test
    public void tapOnFilteredStateOpensItsOffices() {
        RTOCode activity = open();
        ListView lv = activity.findViewById(R.id.lv_state);
        search(activity, "kar");
        // Position 0 is taken from the filtered adapter, so the click must resolve to Karnataka
        // rather than to the first state of the full list; the view and id arguments are not
        // asserted on.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        // Robolectric records the started intent instead of launching it, so RtoDetail is built by
        // hand from that intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RtoDetail.class.getName(), intent.getComponent().getClassName());
        RtoDetail detail = Robolectric.buildActivity(RtoDetail.class, intent).setup().get();
        assertEquals("Karnataka (KA)", ((TextView) detail.findViewById(R.id.tvtitle)).getText().toString());
        // RtoDetail reuses the lv_state and edSearch ids, which is why search() works on it
        // unchanged.
        ListView offices = detail.findViewById(R.id.lv_state);
        assertEquals(5, offices.getAdapter().getCount());
        View row = offices.getAdapter().getView(0, null, offices);
        assertEquals("KA-01", text(row, R.id.tvRtocode));
        assertEquals("Bangalore Central (Koramangala)", text(row, R.id.tvRtoName));
        // Three of the five Karnataka offices contain "bangalore" in some case.
        search(detail, "BANGALORE");
        assertEquals(3, offices.getAdapter().getCount());
        search(detail, "Pune");
        assertEquals(0, offices.getAdapter().getCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvmsg).getVisibility());
        search(detail, "");
        assertEquals(5, offices.getAdapter().getCount());
    }

    /** Opens RTOCode the way the app does: from the main screen's RTO Code tile. */
    private static RTOCode open() {
        // Stores a loopback address under RequestBuilder.SERVICE_BASE_KEY before MainActivity is
        // built, so a base URL read from that preference points at the local machine.
        Utils.putStringPref(RuntimeEnvironment.getApplication(), RequestBuilder.SERVICE_BASE_KEY, "http://127.0.0.1:1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.frmrtocode).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(RTOCode.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RTOCode.class, intent).setup().get();
    }

    /**
     * The assertions right after each call expect the adapter to update from the text change
     * alone, with no extra looper idling.
     */
    private static void search(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.edSearch)).setText(text);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
