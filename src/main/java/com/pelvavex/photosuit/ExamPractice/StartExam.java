/*
 * Entry screen of an exam run. On creation it deletes every saved answer from AnsDatabase, so
 * ResultActivity, which reads the same database, does not see rows from an earlier attempt. It
 * then logs how many rows remain and waits for the start button. The button runs the base class ad
 * calls and opens Exam only from the onAdsDismissed callback, finishing this screen at that point.
 */
package com.pelvavex.photosuit.ExamPractice;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.pelvavex.photosuit.DatabaseHandler.AnsDatabase;
import com.pelvavex.photosuit.LocalBaseActivity;
import com.pelvavex.photosuit.R;
import com.pelvavex.photosuit.util.Utils;

public class StartExam extends LocalBaseActivity {
    //Android Widget Objects.
    Button btnstart;
    //General Objects.
    AnsDatabase ansDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_exam);


//Initialization.
        btnstart = findViewById(R.id.btnstart);
        ansDatabase = new AnsDatabase(getApplicationContext());

        //Clear old data from answer/result database.
        ansDatabase.deleteAllAnswers();

        // Querying again right after the delete and logging the count shows whether the table is
        // now empty. The cursor is closed at once because only its count is used.
        Cursor answers = ansDatabase.showdata();
        Log.e("Start Exam", "cntttttt" + answers.getCount());
        answers.close();

        btnstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processAd();
                rotateAd();
                final Intent startexam = new Intent(StartExam.this, Exam.class);
                // An Exam instance already in the task is brought forward rather than duplicated.
                startexam.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                processDirectAd(getActivity(), new OnAdsListner() {
                    @Override
                    public void onAdsDismissed() {
                        startActivity(startexam);
                        getActivity().finish();
                    }
                });
            }
        });

        // Ad loading into adLayout is skipped when no network is available.
        if(Utils.isNetworkAvailable(getActivity())){
            startLoadAdd(R.id.adLayout);
        }
    }
}
