/*
 * Copies every offence row, with its fine, into a list of holders, closes the cursor and hands the
 * list to LawAdapter for the ListView. A banner load starts only when a network is available.
 */
package com.pelvavex.photosuit.Documentation;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;

import com.pelvavex.photosuit.Adapter.LawAdapter;
import com.pelvavex.photosuit.DatabaseHandler.MyDatabase;
import com.pelvavex.photosuit.LocalBaseActivity;
import com.pelvavex.photosuit.R;
import com.pelvavex.photosuit.SetterGetter.SetGetQuestion;
import com.pelvavex.photosuit.util.Utils;

import java.util.ArrayList;

/**
 * Lists every offence read from the database with its fine.
 */
public class DrivingLaws extends LocalBaseActivity {
    ListView lv_law;
    ArrayList<SetGetQuestion> quesArray = new ArrayList<SetGetQuestion>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driving_laws);
        lv_law = findViewById(R.id.lv_law);

        Cursor lawCursor = new MyDatabase(DrivingLaws.this).getOffences();
        while (lawCursor.moveToNext()) {
            SetGetQuestion sg = new SetGetQuestion();
            // Columns are looked up by name, so these names must match the ones the offences query
            // selects.
            sg.setOffences(lawCursor.getString(lawCursor.getColumnIndex("offences")));
            sg.setFined(lawCursor.getString(lawCursor.getColumnIndex("fined")));
            quesArray.add(sg);
        }
        // The adapter receives only the copied strings, so the cursor can be closed before the
        // adapter is set.
        lawCursor.close();
        lv_law.setAdapter(new LawAdapter(DrivingLaws.this, quesArray));

        if(Utils.isNetworkAvailable(getActivity())){
            startLoadAdd(R.id.adLayout);
        }
    }
}
