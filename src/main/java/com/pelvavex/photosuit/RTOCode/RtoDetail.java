/*
 * Shows the places of a single state, received from RTOCode as the "StateName" extra, and filters
 * them with a search box. onCreate must read the extra before getDataFromDatabase, which uses
 * State both for the db.getrtoName query and for the title. The text watcher switches the adapter
 * between the full quesArray and matchingPlaces, and scrolling the list closes the keyboard. Rows
 * on this screen have no click handler.
 */
package com.pelvavex.photosuit.RTOCode;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvavex.photosuit.Adapter.RTODetailAdapter;
import com.pelvavex.photosuit.DatabaseHandler.MyDatabase;
import com.pelvavex.photosuit.LocalBaseActivity;
import com.pelvavex.photosuit.R;
import com.pelvavex.photosuit.SetterGetter.SetGetQuestion;
import com.pelvavex.photosuit.util.Utils;

import java.util.ArrayList;

public class RtoDetail extends LocalBaseActivity {

    /**
     * State name taken from the intent in onCreate; the data load and the title both depend on it.
     */
    String State;
    TextView tvtitle;
    MyDatabase db;
    ArrayList<SetGetQuestion> quesArray;
    /**
     * Places matching the current search, cleared and refilled by filter on each non-blank change.
     */
    ArrayList<SetGetQuestion> matchingPlaces = new ArrayList<SetGetQuestion>();

    ListView lv_state;
    RTODetailAdapter queAdapter;
    String TAG = this.getClass().getSimpleName();
    EditText edsearch;
    TextView tvmsg;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rto_detail);

        tvmsg = findViewById(R.id.tvmsg);
        edsearch = findViewById(R.id.edSearch);
        tvtitle = findViewById(R.id.tvtitle);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Bundle bun = getIntent().getExtras();
        // The key must match the one RTOCode puts. getExtras is used without a check, so this
        // screen relies on being started with that extra.
        State = bun.getString("StateName");
        Log.e(TAG, "State Name:" + State);

        db = new MyDatabase(this);
        quesArray = new ArrayList<SetGetQuestion>();
        lv_state = findViewById(R.id.lv_state);

        queAdapter = new RTODetailAdapter(this, quesArray);
        lv_state.setAdapter(queAdapter);
        getDataFromDatabase();

        edsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank or whitespace-only text restores every place and hides the message; other
                // text is passed untrimmed to filter.
                if (s.toString().trim().length() == 0) {
                    queAdapter.adddata(quesArray);
                    tvmsg.setVisibility(View.GONE);
                } else {
                    filter(s.toString());
                }
            }
        });

        lv_state.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  //for hide keyboard
                imm.hideSoftInputFromWindow(edsearch.getWindowToken(), 0);
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        //Load Banner Ad
        if (Utils.isNetworkAvailable(getActivity())) {
            startLoadAdd(R.id.adLayout);
        }
    }

    /**
     * Case-insensitive substring match on the place name, rebuilding matchingPlaces on each change
     * to the search text.
     */
    private void filter(String text) {
        Log.e(TAG, "in filter");
        if (text.trim().length() > 0) {
            matchingPlaces.clear();
            for (SetGetQuestion st : quesArray) {
                if (st.getPlace().toLowerCase().contains(text.toLowerCase())) {
                    Log.e(TAG, "on mathes:" + st);
                    matchingPlaces.add(st);
                    tvmsg.setVisibility(View.GONE);

                }

                // Once the loop ends, tvmsg is visible only if no place matched, provided
                // quesArray has at least one entry.
                if (matchingPlaces.size() == 0) {
                    Log.e(TAG, "No seach");
                    tvmsg.setVisibility(View.VISIBLE);
                }
            }

            queAdapter.adddata(matchingPlaces);
        }

    }

    private void getDataFromDatabase() {
        // The row count is logged before any reads; the moveToFirst and getString calls below
        // assume the query returned at least one row.
        Cursor dbCursor = db.getrtoName(State);
        Log.e(TAG, "Size: " + dbCursor.getCount());

        dbCursor.moveToFirst();
        // The title code is the first two characters of the first row's RegNo, so "AB12" gives
        // "AB". A RegNo shorter than two characters would make substring throw.
        String stateCode = dbCursor.getString(dbCursor.getColumnIndex("RegNo")).substring(0, 2);
        tvtitle.setText(State + " (" + stateCode + ")");
        do {

            // Each entry gets only place and RegNo, which is all the adapter and filter read here;
            // filter matches on getPlace.
            SetGetQuestion sg = new SetGetQuestion();
            sg.setplace(dbCursor.getString(dbCursor.getColumnIndex("Place")));
            sg.setRegNo(dbCursor.getString(dbCursor.getColumnIndex("RegNo")));
            quesArray.add(sg);
        } while (dbCursor.moveToNext());
        dbCursor.close();

        queAdapter.adddata(quesArray);
    }

    public void DisplayData() {
    }


}
