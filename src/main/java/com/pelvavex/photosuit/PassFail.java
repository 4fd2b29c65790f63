/*
 * Result screen for a practice exam. It counts the correct answers stored in AnsDatabase, shows
 * that count, and switches to the failed style when it is below 10. The view-score button runs the
 * ad hooks inherited from LocalBaseActivity and opens ResultActivity once the ad is dismissed. It
 * then finishes this screen.
 */
package com.pelvavex.photosuit;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvavex.photosuit.DatabaseHandler.AnsDatabase;
import com.pelvavex.photosuit.ExamPractice.ResultActivity;
import com.pelvavex.photosuit.util.Utils;

public class PassFail extends LocalBaseActivity
{
    AnsDatabase db;
    TextView tvscore;
    Button btnviewScore;
    TextView tvpassingScore, tvresult;
    TextView tvrestitle;
    LinearLayout llresult;
    ImageView imcongo;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_fail);

        db = new AnsDatabase(getApplicationContext());
        tvscore = findViewById(R.id.tvyourscore);

        btnviewScore = findViewById(R.id.btnviewScore);
        tvpassingScore = findViewById(R.id.tvpassingScore);
        llresult = findViewById(R.id.llresult);
        tvresult = findViewById(R.id.tvresult);
        tvrestitle = findViewById(R.id.tvresulttitle);
        imcongo = findViewById(R.id.imcongo);
        // The score is the cursor's row count from getCorrectAnsCnt. The cursor is closed as soon
        // as the count is read.
        Cursor cursor = db.getCorrectAnsCnt();
        final int correctCount = cursor.getCount();
        cursor.close();
        // The pass mark is 10: 9 correct gives the red failed look, while 10 keeps the layout's
        // default pass styling.
        if (correctCount < 10) {
            llresult.setBackgroundResource(R.drawable.red_failed_bg);
            tvpassingScore.setTextColor(getResources().getColor(R.color.red));
            tvscore.setTextColor(getResources().getColor(R.color.red));
            tvrestitle.setText("Sorry!");
            tvresult.setText("FAILED");
            tvresult.setTextColor(getResources().getColor(R.color.red));
            imcongo.setBackgroundResource(R.drawable.sad_failed_ic);
        }
        tvscore.setText(String.valueOf(correctCount));
        btnviewScore.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                processAd();
                rotateAd();
                final Intent viewScore=new Intent(PassFail.this, ResultActivity.class);
                // Navigation and finish happen inside onAdsDismissed, so ResultActivity opens only
                // after the ad is gone.
                processDirectAd(getActivity(), new OnAdsListner() {
                    @Override
                    public void onAdsDismissed() {
                        startActivity(viewScore);
                        getActivity().finish();
                    }
                });

            }

        });

        // The banner is requested only when a network is available.
        if (Utils.isNetworkAvailable(getActivity())) {
            startLoadAdd(R.id.adLayout);
        }


    }

}
