/*
 * Checks the offences screen and the two text screens of the documentation section under
 * Robolectric. The offences test reads the offences table through MyDatabase and compares each row
 * with the list row the adapter builds at the same position. The text-screen test starts each
 * activity and compares its tvText view with the string resource the screen is expected to show.
 */
package com.pelvavex.photosuit.Documentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvavex.photosuit.DatabaseHandler.MyDatabase;
import com.pelvavex.photosuit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DocumentationTest {

    @Test
    public void offencesListShowsEachOffenceWithItsFine() {
        DrivingLaws activity = Robolectric.buildActivity(DrivingLaws.class).setup().get();
        ListView lv = activity.findViewById(R.id.lv_law);
        // The cursor is read straight from the database, so the expected rows are whatever the
        // bundled data holds and are not fixed in the test.
        Cursor c = new MyDatabase(activity).getOffences();
        // Guards against an empty table, which would let the row loop pass without checking
        // anything.
        assertTrue(c.getCount() > 0);
        assertEquals(c.getCount(), lv.getAdapter().getCount());
        // The cursor and the adapter index advance together, so row i of the list is compared with
        // row i of the query; this relies on both using the same order.
        for (int i = 0; c.moveToNext(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            assertEquals(c.getString(c.getColumnIndex("offences")), ((TextView) row.findViewById(R.id.tvLaw)).getText().toString());
            // The fine is shown wrapped in a prefix and suffix; for example, a fined value of 500
            // must read Rs.500/- on the row.
            assertEquals("Rs." + c.getString(c.getColumnIndex("fined")) + "/-", ((TextView) row.findViewById(R.id.tvfined)).getText().toString());
        }
        c.close();
    }

    @Test
    public void textScreensShowTheirContent() {
        assertShows(Robolectric.buildActivity(LicenceProcedure.class).setup().get(), R.string.licence_procedure, "Sarathi");
        assertShows(Robolectric.buildActivity(ImportantDocument.class).setup().get(), R.string.important_document, "Insurance");
    }

    /**
     * Compares the whole text with the resource, then checks that the view is on screen and holds
     * a key word, so a resource that is empty or wrong also fails.
     */
    private void assertShows(Activity activity, int text, String word) {
        TextView tv = activity.findViewById(R.id.tvText);
        assertEquals(activity.getString(text), tv.getText().toString());
        assertTrue(tv.isShown() && tv.getText().toString().contains(word));
    }
}
