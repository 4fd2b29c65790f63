/*
 * Lists every row from db.getAllState() in a ListView and lets the user narrow it with a search
 * box. onCreate binds the views and creates the adapter over the still-empty quesArray. It then
 * fills quesArray from the database and pushes it to the adapter. The text watcher switches the
 * adapter between quesArray and the filtered matchingStates list. Tapping a row passes that row's
 * state to RtoDetail as the "StateName" extra, read from whichever list the adapter is showing,
 * and scrolling the list closes the soft keyboard.
 */
package com.pelvavex.photosuit.RTOCode;

import android.content.Context;
import android.content.Intent;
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvavex.photosuit.Adapter.RTOAdapter;
import com.pelvavex.photosuit.DatabaseHandler.MyDatabase;
import com.pelvavex.photosuit.LocalBaseActivity;
import com.pelvavex.photosuit.QuestionBank.QuestionMainFragment;
import com.pelvavex.photosuit.R;
import com.pelvavex.photosuit.SetterGetter.SetGetQuestion;
import com.pelvavex.photosuit.util.Utils;

import java.util.ArrayList;

public class RTOCode extends LocalBaseActivity {


    String TAG = this.getClass().getSimpleName();

    MyDatabase db;
    ArrayList<SetGetQuestion> quesArray;
    /**
     * Rows whose state matches the current search; cleared and refilled by filter, and indexed by
     * the click handler whenever the search box holds non-blank text.
     */
    ArrayList<SetGetQuestion> matchingStates = new ArrayList<SetGetQuestion>();

    ListView lv_state;
    QuestionMainFragment bankStartList;
    RTOAdapter queAdapter;
    EditText edsearch;
    TextView tvmsg;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rto_code);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); //for hide keyboard
        tvmsg = findViewById(R.id.tvmsg);
        edsearch = findViewById(R.id.edSearch);

        db = new MyDatabase(RTOCode.this);
        quesArray = new ArrayList<SetGetQuestion>();
        lv_state = findViewById(R.id.lv_state);

        // The adapter must exist before getDataFromDatabase runs, because that method ends by
        // pushing the filled list into it through adddata.
        queAdapter = new RTOAdapter(RTOCode.this, quesArray);
        lv_state.setAdapter(queAdapter);
        getDataFromDatabase();

        lv_state.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                processAd();
                rotateAd();

                final Intent inState = new Intent(RTOCode.this, RtoDetail.class);
                // This check mirrors afterTextChanged: non-blank text means the adapter shows
                // matchingStates, so position must index that list, while blank or whitespace-only
                // text means the full quesArray is shown. For example, if typing "del" leaves one
                // match, position 0 is matchingStates.get(0), not the first row of quesArray.
                if (!edsearch.getText().toString().trim().equals("")) {
                    inState.putExtra("StateName", matchingStates.get(position).getState());
                    // RtoDetail is started only inside the onAdsDismissed callback, so navigation
                    // waits until that callback fires.
                    processDirectAd(getActivity(), new OnAdsListner() {
                        @Override
                        public void onAdsDismissed() {
                            startActivity(inState);
                        }
                    });
                } else {
                    inState.putExtra("StateName", quesArray.get(position).getState());
                    processDirectAd(getActivity(), new OnAdsListner() {
                        @Override
                        public void onAdsDismissed() {
                            startActivity(inState);
                        }
                    });

                }
            }
        });

      /*
      Search TextChange
       */
        edsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed-empty text restores the full list and hides the no-result message. Any
                // other text is filtered using the untrimmed string, so a leading space stays part
                // of the search term.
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
     * Matches are case-insensitive substrings of the state name, so "del" matches "Delhi". The
     * whole matchingStates list is rebuilt on every keystroke.
     */
    private void filter(String text) {
        Log.e(TAG, "in filter");
        // Repeats the caller's check, so a whitespace-only term never clears matchingStates.
        if (text.trim().length() > 0) {
            matchingStates.clear();
            for (SetGetQuestion st : quesArray) {
                if (st.getState().toLowerCase().contains(text.toLowerCase())) {
                    Log.e(TAG, "on mathes:" + st);
                    matchingStates.add(st);
                    tvmsg.setVisibility(View.GONE);

                }

                // For a non-empty quesArray, tvmsg is shown while nothing has matched and hidden
                // once any entry matches. After the loop it is therefore visible exactly when the
                // search found nothing.
                if (matchingStates.size() == 0) {
                    tvmsg.setVisibility(View.VISIBLE);
                }
            }
            // The filtered list is handed to the adapter even when it is empty, alongside the
            // visible no-result message.
            queAdapter.adddata(matchingStates);
        }

    }

    /**
     * Copies the State, Place and RegNo columns, looked up by name, from each cursor row into
     * quesArray, closes the cursor, then hands the list to the adapter. The do-while reads the
     * first row before testing moveToNext, so it needs the query to return at least one row.
     */
    private void getDataFromDatabase() {
        Cursor rtoCursor = db.getAllState();
        rtoCursor.moveToFirst();
        do {

            SetGetQuestion sg = new SetGetQuestion();
            sg.setState(rtoCursor.getString(rtoCursor.getColumnIndex("State")));
            sg.setplace(rtoCursor.getString(rtoCursor.getColumnIndex("Place")));
            sg.setRegNo(rtoCursor.getString(rtoCursor.getColumnIndex("RegNo")));
            quesArray.add(sg);
        } while (rtoCursor.moveToNext());
        rtoCursor.close();

        queAdapter.adddata(quesArray);
    }

    public void DisplayData() {
    }


}
