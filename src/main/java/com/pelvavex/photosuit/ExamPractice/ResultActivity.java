/*
 * Shows the outcome of an exam run. It reads every stored answer row from AnsDatabase into a list
 * of SetGetAns, which a ResultAdapter shows in a ListView. It then counts the rows returned by
 * getCorrectAnsCnt to print a score and a pass or fail label. The try-again button and the home
 * icon both call the base class ad methods and open their next screen only inside the
 * onAdsDismissed callback, finishing this activity there. StartExam calls deleteAllAnswers on the
 * same database class when it opens, so the rows read here are those stored since then.
 */
package com.pelvavex.photosuit.ExamPractice;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvavex.photosuit.Adapter.ResultAdapter;
import com.pelvavex.photosuit.DatabaseHandler.AnsDatabase;
import com.pelvavex.photosuit.LocalBaseActivity;
import com.pelvavex.photosuit.MainActivity;
import com.pelvavex.photosuit.R;
import com.pelvavex.photosuit.SetterGetter.SetGetAns;
import com.pelvavex.photosuit.util.Utils;

import java.util.ArrayList;

public class ResultActivity extends LocalBaseActivity {
    //Android Widget Objects.
    ListView lv_result;
    TextView tvscore, tvstatus;
    ImageView imhome;
    Button btntryAgain;

    //General Objects.
    AnsDatabase db;
    /**
     * Filled once by getDataFromDatabase and given to ansAdapter both at construction and again
     * through adddata.
     */
    ArrayList<SetGetAns> quesArray;
    ResultAdapter ansAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        btntryAgain = findViewById(R.id.btntryAgain);

        //Initialization.
        db = new AnsDatabase(getApplicationContext());
        quesArray = new ArrayList<SetGetAns>();
        lv_result = findViewById(R.id.lv_result);
        tvscore = findViewById(R.id.tvscore);
        tvstatus = findViewById(R.id.tvstatus);
        imhome = findViewById(R.id.imhome);
        // The adapter has to exist before getDataFromDatabase runs, because that method calls
        // ansAdapter.adddata and then sets the adapter on the ListView.
        ansAdapter = new ResultAdapter(getApplicationContext(), quesArray);

        getDataFromDatabase();

        //User Score and status manage.
        Cursor correct = db.getCorrectAnsCnt();
        // The score is the number of rows the correct-answer cursor holds, not a value read from a
        // column, and the cursor is closed as soon as it has been counted.
        int marks = correct.getCount();
        correct.close();
        // The total is fixed at 15 and the pass mark at 10: for example, 9 correct rows give
        // "9/15" and Failed in red, while 10 give "10/15" and Passed in green.
        tvscore.setText(String.valueOf(marks) + "/15");
        if (marks < 10) {
            tvstatus.setText("Failed");
            tvstatus.setTextColor(getResources().getColor(R.color.red));

        } else {
            tvstatus.setText("Passed");
            tvstatus.setTextColor(getResources().getColor(R.color.green));
        }

        btntryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processAd();
                rotateAd();
                final Intent tryagain = new Intent(ResultActivity.this, StartExam.class);
                // REORDER_TO_FRONT brings a StartExam instance already in the task to the front
                // instead of stacking a new one.
                tryagain.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // Navigation waits for the ad callback, and this activity is finished only after
                // the next one is started, so the result screen does not stay in the back stack.
                processDirectAd(getActivity(), new OnAdsListner() {
                    @Override
                    public void onAdsDismissed() {
                        startActivity(tryagain);
                        getActivity().finish();
                    }
                });
            }
        });

        imhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processAd();
                rotateAd();
                // No intent flags are added here, so how MainActivity opens depends only on its
                // declared launch mode.
                final Intent gohome = new Intent(ResultActivity.this, MainActivity.class);

                processDirectAd(getActivity(), new OnAdsListner() {
                    @Override
                    public void onAdsDismissed() {
                        startActivity(gohome);
                        getActivity().finish();
                    }
                });

            }
        });
        // The banner ad is requested only when the network check passes; otherwise adLayout is
        // left as it is.
        if(Utils.isNetworkAvailable(getActivity())){
            startLoadAdd(R.id.adLayout);
        }


    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes the activity, so it runs only once the ad callback has
        // opened MainActivity.
        final Intent backToMain = new Intent(ResultActivity.this, MainActivity.class);
        processDirectAd(getActivity(), new OnAdsListner() {
            @Override
            public void onAdsDismissed() {
                startActivity(backToMain);
                ResultActivity.super.onBackPressed();
            }
        });
    }

    //Get data from database.
    private void getDataFromDatabase() {
        Cursor cursor = db.showdata();
        // moveToFirst places the cursor on the first row before the do-while reads it. Each pass
        // copies five named columns into a new SetGetAns, and moveToNext ends the loop after the
        // last row.
        cursor.moveToFirst();
        do {

            SetGetAns answer = new SetGetAns();

            answer.setQuestion(cursor.getString(cursor.getColumnIndex("question")));
            answer.setGivenAns(cursor.getString(cursor.getColumnIndex("givenAns")));
            answer.setCorrectAns(cursor.getString(cursor.getColumnIndex("correctAns")));
            answer.setAnsId(cursor.getString(cursor.getColumnIndex("ansId")));
            answer.setImagePath(cursor.getString(cursor.getColumnIndex("Imagepath")));

            quesArray.add(answer);
        } while (cursor.moveToNext());
        cursor.close();

        // The ListView gets its adapter only once the list is complete.
        ansAdapter.adddata(quesArray);
        lv_result.setAdapter(ansAdapter);
    }
}
