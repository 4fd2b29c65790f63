/*
 * Runs a timed multiple-choice exam. Questions are read from MyDatabase into quesArray and shown
 * one at a time. Each choice, or an unanswered 31-second countdown, is scored and written to
 * AnsDatabase before the next question appears. ShowQuestion moves CurrentQue_no past the question
 * it displays, so every answer handler reads the question on screen at CurrentQue_no - 1. onClick
 * handles option taps (stop the timer, score, colour the options) and the Next button (save,
 * advance, restart the timer), and the timer's onFinish takes the same save-and-advance path for a
 * timeout. After the last question both paths open PassFail once the ad callback fires.
 */
package com.pelvavex.photosuit.ExamPractice;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvavex.photosuit.DatabaseHandler.AnsDatabase;
import com.pelvavex.photosuit.DatabaseHandler.MyDatabase;
import com.pelvavex.photosuit.LocalBaseActivity;
import com.pelvavex.photosuit.PassFail;
import com.pelvavex.photosuit.R;
import com.pelvavex.photosuit.SetterGetter.SetGetQuestion;
import com.pelvavex.photosuit.util.Utils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class Exam extends LocalBaseActivity implements View.OnClickListener {
    /**
     * Index of the next question to display. After ShowQuestion it is one past the question on
     * screen, so it is 1 while the first question is shown.
     */
    private int CurrentQue_no = 0;
    TextView tvques, tvoptA, tvoptB, tvoptC, tvtime, tvquesno, tvwrngcnt, tvremainques, tvrightcnt;
    ImageView imopta, imoptb, imoptc, imques;
    LinearLayout llopta, lloptb, lloptc;
    Button btnnext;
    /**
     * Row count of the question cursor. It equals quesArray.size() after loading and is the upper
     * bound used by IsValidQuestion.
     */
    int TotalQuestion = 0;
    String TAG = getClass().getSimpleName();
    ArrayList<SetGetQuestion> quesArray;
    MyDatabase db;
    CountDownTimer countDownTime;
    TextView tvoptionA, tvoptionB, tvoptionC;
    /**
     * Wrong answers include questions whose countdown ran out.
     */
    private int rightcnt = 0;
    private int wrngcnt = 0;
    /**
     * Texts of the chosen option and of the correct option for the question on screen. Both are
     * reset to empty after each save, so an unanswered question starts with empty values.
     */
    String GivenAnswer = "";
    String CorrectAns = "";
    /**
     * 1 when the saved answer matched the correct one, 0 otherwise. addDataToANSDatabase
     * recomputes it before each insert.
     */
    int ansId = 2;
    AnsDatabase ansDatabase;
    /**
     * True from the first timer tick until an option is picked or time runs out. Next reads it to
     * tell whether the question on screen has been answered.
     */
    private boolean IsTimerOn = false;
    /**
     * Question text and image path of the question being scored, captured in onClick or
     * setansAsNull for the answer record.
     */
    String Question;
    int ans;
    String imagepath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);

        Log.e(TAG, "i create:::");

        CurrentQue_no = 0;
        quesArray = new ArrayList<>();
        Log.e(TAG, "question array size......" + quesArray.size());
        db = new MyDatabase(getApplicationContext());
        ans = 0;

        // Order matters here. Questions must be loaded before SetContent, which prints the "1/N"
        // counter from TotalQuestion. ShowQuestion must run before setcounter so that a first
        // timeout already sees CurrentQue_no advanced to 1.
        getDataFromDatabase();

        ansDatabase = new AnsDatabase(getApplicationContext());
        // Removes answers left from any earlier run, so the table holds only this exam's records.
        ansDatabase.deleteAllAnswers();

        SetContent();
        ShowQuestion();
        setcounter();

        if (Utils.isNetworkAvailable(getActivity())) {
            startLoadAdd(R.id.adLayout);
        }
    }

    /**
     * tvoptA and tvoptionA (and the B and C pairs) resolve to the same view ids, so one field of
     * each pair sets the option text and the other its colour on the same TextView.
     */
    private void SetContent() {
        tvques = findViewById(R.id.tvques);
        tvoptA = findViewById(R.id.tvoptionA);
        tvoptB = findViewById(R.id.tvoptinB);
        tvoptC = findViewById(R.id.tvoptinC);
        imques = findViewById(R.id.imques);
        tvtime = findViewById(R.id.tvtime);
        imopta = findViewById(R.id.imopta);
        imoptb = findViewById(R.id.imoptb);
        imoptc = findViewById(R.id.imoptc);
        tvquesno = findViewById(R.id.tvquesid);
        tvrightcnt = findViewById(R.id.tvrightcnt);
        tvwrngcnt = findViewById(R.id.tvwrngcnt);
        tvremainques = findViewById(R.id.tvremainques);
        btnnext = findViewById(R.id.btnnext);
        llopta = findViewById(R.id.llopta);
        lloptb = findViewById(R.id.lloptb);
        lloptc = findViewById(R.id.lloptc);
        tvoptionA = findViewById(R.id.tvoptionA);
        tvoptionB = findViewById(R.id.tvoptinB);
        tvoptionC = findViewById(R.id.tvoptinC);

        tvremainques.setText((CurrentQue_no + 1) + "/" + TotalQuestion);
        btnnext.setOnClickListener(this);
        llopta.setOnClickListener(this);
        lloptb.setOnClickListener(this);
        lloptc.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {

        // Asks for confirmation before leaving. Confirming empties the answer table and finishes;
        // cancelling only dismisses the dialog, so the exam and its timer keep running.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_simple);
        TextView tvTitle = dialog.findViewById(R.id.tvtitledialog);
        tvTitle.setText("Stop Exam");
        TextView tvcancle = dialog.findViewById(R.id.tvno);
        TextView tvok = dialog.findViewById(R.id.tvyes);

        tvok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processAd();
                rotateAd();

                // isDestroyed exists only from API 17, hence the version check. On older versions
                // the table is left as is, and the dialog below is never shown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (dialog != null && !isDestroyed()) {
                        ansDatabase.deleteAllAnswers();
                        dialog.dismiss();
                    }
                }
                finish();
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (dialog != null && !isDestroyed()) {
                dialog.show();
            }
        }

        tvcancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processAd();
                rotateAd();
                dialog.dismiss();
            }
        });
    }

    /**
     * Copies every row of db.getallquestion() into quesArray in cursor order, with the answer kept
     * as a string. The do-while reads the row moveToFirst positioned on before any moveToNext
     * test, so the query is expected to return at least one row.
     */
    private void getDataFromDatabase() {

        Cursor c = db.getallquestion();
        c.moveToFirst();

        TotalQuestion = c.getCount();
        do {
            SetGetQuestion question = new SetGetQuestion();
            question.setQues(c.getString(c.getColumnIndex("questionen")));
            question.setOptionA(c.getString(c.getColumnIndex("opta")));
            question.setOptionB(c.getString(c.getColumnIndex("optb")));
            question.setOptionC(c.getString(c.getColumnIndex("optc")));
            question.setAns(c.getString(c.getColumnIndex("answer")));
            question.setImg(c.getString(c.getColumnIndex("imgpath")));
            question.setAns(c.getString(c.getColumnIndex("answer")));

            quesArray.add(question);
        } while (c.moveToNext());
        c.close();
    }

    /**
     * Option taps score the question on screen (index CurrentQue_no - 1) immediately. Next then
     * saves that result and advances to the next question.
     */
    @Override
    public void onClick(View v) {
        processAd();
        rotateAd();
        switch (v.getId()) {
            case R.id.llopta:
                IsTimerOn = false;
                // Stopping the countdown keeps onFinish from scoring this question a second time
                // as a timeout.
                countDownTime.cancel();
                Question = quesArray.get(CurrentQue_no - 1).ques;
                GivenAnswer = tvoptA.getText().toString();
                imagepath = quesArray.get(CurrentQue_no - 1).getImg();

                // Disabling the options stops a second tap from scoring the same question again;
                // Next turns them back on.
                setEnableFalse();
                clearContent();
                ans = 1;

                // The stored answer is "1", "2" or "3", naming the correct option. Example: with
                // answer "2" and option A tapped, the else branch counts a wrong answer, paints A
                // red and B green, and CorrectAns becomes option B's text.
                if (Integer.parseInt(quesArray.get(CurrentQue_no - 1).ans) == 1) {
                    CorrectAns = tvoptA.getText().toString();
                    rightcnt++;
                    tvrightcnt.setText(String.valueOf(rightcnt));
                    llopta.setBackgroundResource(R.drawable.backgroundtrueans);
                    imopta.setBackgroundResource(R.drawable.green_radio_btn);
                    tvoptionA.setTextColor(getResources().getColor(R.color.green));

                } else {
                    wrngcnt++;
                    tvwrngcnt.setText(String.valueOf(wrngcnt));
                    llopta.setBackgroundResource(R.drawable.backgroundwrongans);
                    imopta.setBackgroundResource(R.drawable.red_radio_btn);
                    tvoptionA.setTextColor(getResources().getColor(R.color.red));

                    if (Integer.parseInt(quesArray.get(CurrentQue_no - 1).ans) == 2) {
                        CorrectAns = tvoptB.getText().toString();
                        tvoptionB.setTextColor(getResources().getColor(R.color.green));
                        imoptb.setBackgroundResource(R.drawable.green_radio_btn);
                        lloptb.setBackgroundResource(R.drawable.backgroundtrueans);
                    } else if (Integer.parseInt(quesArray.get(CurrentQue_no - 1).ans) == 3) {
                        CorrectAns = tvoptC.getText().toString();
                        tvoptionC.setTextColor(getResources().getColor(R.color.green));
                        imoptc.setBackgroundResource(R.drawable.green_radio_btn);
                        lloptc.setBackgroundResource(R.drawable.backgroundtrueans);
                    }
                }
                break;

            // Same scoring as option A, with B as the pick and A or C as the possible correct
            // answer.
            case R.id.lloptb:
                IsTimerOn = false;
                countDownTime.cancel();
                Question = quesArray.get(CurrentQue_no - 1).ques;
                GivenAnswer = tvoptB.getText().toString();
                imagepath = quesArray.get(CurrentQue_no - 1).getImg();

                setEnableFalse();
                clearContent();
                ans = 2;

                if (Integer.parseInt(quesArray.get(CurrentQue_no - 1).ans) == 2) {
                    CorrectAns = tvoptB.getText().toString();
                    rightcnt++;
                    tvrightcnt.setText(String.valueOf(rightcnt));
                    lloptb.setBackgroundResource(R.drawable.backgroundtrueans);
                    imoptb.setBackgroundResource(R.drawable.green_radio_btn);
                    tvoptionB.setTextColor(getResources().getColor(R.color.green));
                } else {
                    wrngcnt++;
                    tvwrngcnt.setText(String.valueOf(wrngcnt));
                    lloptb.setBackgroundResource(R.drawable.backgroundwrongans);
                    imoptb.setBackgroundResource(R.drawable.red_radio_btn);
                    tvoptionB.setTextColor(getResources().getColor(R.color.red));

                    if (Integer.parseInt(quesArray.get(CurrentQue_no - 1).ans) == 1) {
                        CorrectAns = tvoptA.getText().toString();
                        tvoptionA.setTextColor(getResources().getColor(R.color.green));
                        imopta.setBackgroundResource(R.drawable.green_radio_btn);
                        llopta.setBackgroundResource(R.drawable.backgroundtrueans);
                    } else if (Integer.parseInt(quesArray.get(CurrentQue_no - 1).ans) == 3) {
                        CorrectAns = tvoptC.getText().toString();
                        tvoptionC.setTextColor(getResources().getColor(R.color.green));
                        imoptc.setBackgroundResource(R.drawable.green_radio_btn);
                        lloptc.setBackgroundResource(R.drawable.backgroundtrueans);
                    }
                }
                break;

            // Same scoring as option A, with C as the pick and B or A as the possible correct
            // answer.
            case R.id.lloptc:
                IsTimerOn = false;
                countDownTime.cancel();
                Question = quesArray.get(CurrentQue_no - 1).ques;
                GivenAnswer = tvoptC.getText().toString();
                imagepath = quesArray.get(CurrentQue_no - 1).getImg();

                setEnableFalse();
                clearContent();
                ans = 3;

                if (Integer.parseInt(quesArray.get(CurrentQue_no - 1).ans) == 3) {
                    CorrectAns = tvoptC.getText().toString();
                    rightcnt++;
                    tvrightcnt.setText(String.valueOf(rightcnt));
                    lloptc.setBackgroundResource(R.drawable.backgroundtrueans);
                    imoptc.setBackgroundResource(R.drawable.green_radio_btn);
                    tvoptionC.setTextColor(getResources().getColor(R.color.green));
                } else {
                    wrngcnt++;
                    tvwrngcnt.setText(String.valueOf(wrngcnt));
                    lloptc.setBackgroundResource(R.drawable.backgroundwrongans);
                    imoptc.setBackgroundResource(R.drawable.red_radio_btn);
                    tvoptionC.setTextColor(getResources().getColor(R.color.red));

                    if (Integer.parseInt(quesArray.get(CurrentQue_no - 1).ans) == 2) {
                        CorrectAns = tvoptB.getText().toString();
                        tvoptionB.setTextColor(getResources().getColor(R.color.green));
                        imoptb.setBackgroundResource(R.drawable.green_radio_btn);
                        lloptb.setBackgroundResource(R.drawable.backgroundtrueans);
                    } else if (Integer.parseInt(quesArray.get(CurrentQue_no - 1).ans) == 1) {
                        CorrectAns = tvoptA.getText().toString();
                        tvoptionA.setTextColor(getResources().getColor(R.color.green));
                        imopta.setBackgroundResource(R.drawable.green_radio_btn);
                        llopta.setBackgroundResource(R.drawable.backgroundtrueans);
                    }
                }
                break;

            // Next first resets the option styling, then acts according to whether the countdown
            // is still running.
            case R.id.btnnext:
                setEnableTrue();
                clearContent();
                Log.e(TAG, "IsTimer On " + IsTimerOn);
                // A running timer means no option was picked, so nothing is saved and the same
                // question stays on screen.
                if (IsTimerOn) {
                    Log.e(TAG, "given answer: " + GivenAnswer + " correct answer: " + CorrectAns);
                    if (GivenAnswer.equals("") || CorrectAns.equals("")) {
                        Toast.makeText(this, "Please select at least One ans.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Log.e(TAG, "Current Question no in next button." + CurrentQue_no);
                    // Saves the result for the question on screen before ShowQuestion moves
                    // CurrentQue_no on.
                    addDataToANSDatabase();
                    countDownTime.cancel();
                    // CurrentQue_no now indexes the next question. With 10 questions, after the
                    // 9th is answered it is 9 (size - 1), so the button turns to FINISH and the
                    // 10th shows as "10/10". After the 10th it is 10 (size), and PassFail opens.
                    if (CurrentQue_no < quesArray.size()) {
                        if (CurrentQue_no == quesArray.size() - 1) {
                            btnnext.setText("FINISH");
                        }
                        tvremainques.setText((CurrentQue_no + 1) + "/" + TotalQuestion);
                        tvquesno.setText(String.valueOf(CurrentQue_no + 1));
                        ShowQuestion();
                        setcounter();
                    } else if (CurrentQue_no == quesArray.size()) {
                        Log.e(TAG, "lastttttttttttttttt");
                        final Intent passFail = new Intent(Exam.this,
                                PassFail.class);
                        // PassFail starts, and this activity finishes, only from the ad callback,
                        // so the exam screen stays until that callback fires.
                        processDirectAd(getActivity(), new OnAdsListner() {
                            @Override
                            public void onAdsDismissed() {
                                startActivity(passFail);
                                getActivity().finish();
                            }
                        });
                    }
                    // Cleared so the next question starts unanswered.
                    CorrectAns = "";
                    GivenAnswer = "";
                    break;
                }
                break;
        }
    }

    /**
     * Marks the record 1 when the chosen text equals the correct option's text and 0 otherwise,
     * then inserts it with the captured question and image. For a timeout, GivenAnswer holds the
     * "Answer not given" text, so the mark is 0 unless an option has exactly that text.
     */
    private void addDataToANSDatabase() {
        if (GivenAnswer.equals(CorrectAns)) {
            ansId = 1;
        } else {
            ansId = 0;
        }
        Log.e(TAG, "question: " + Question);
        Log.e(TAG, "***************" + CurrentQue_no + " " + Question + " ------");
        ansDatabase.AddData(Question, GivenAnswer, CorrectAns, ansId, imagepath);
    }

    private void setEnableTrue() {
        lloptc.setEnabled(true);
        llopta.setEnabled(true);
        lloptb.setEnabled(true);
    }

    private void setEnableFalse() {
        lloptc.setEnabled(false);
        llopta.setEnabled(false);
        lloptb.setEnabled(false);
    }

    /**
     * Returns all three options to the neutral look (round background, unselected marker, gray
     * text), so colours from the last answer do not carry over.
     */
    private void clearContent() {
        lloptc.setBackgroundResource(R.drawable.buttonround);
        llopta.setBackgroundResource(R.drawable.buttonround);
        lloptb.setBackgroundResource(R.drawable.buttonround);
        imoptb.setBackgroundResource(R.drawable.unselect);
        imopta.setBackgroundResource(R.drawable.unselect);
        imoptc.setBackgroundResource(R.drawable.unselect);
        tvoptionA.setTextColor(getResources().getColor(R.color.gray));
        tvoptionB.setTextColor(getResources().getColor(R.color.gray));
        tvoptionC.setTextColor(getResources().getColor(R.color.gray));
    }

    /**
     * Fills in the question and options at CurrentQue_no and shows the image only when its name is
     * non-empty. It then advances CurrentQue_no, so callers find the displayed question at
     * CurrentQue_no - 1.
     */
    private void ShowQuestion() {
        tvques.setText(quesArray.get(CurrentQue_no).getQues());
        tvoptA.setText(quesArray.get(CurrentQue_no).getOptionA());
        tvoptB.setText(quesArray.get(CurrentQue_no).getOptionB());
        tvoptC.setText(quesArray.get(CurrentQue_no).getOptionC());
        if (IsValidQuestion()) {
            if (!quesArray.get(CurrentQue_no).getImg().equals("")) {
                imques.setVisibility(View.VISIBLE);
                String img = quesArray.get(CurrentQue_no).getImg();
                imques.setImageDrawable(Utils.getDrawableByName(this, img));
            } else {
                imques.setVisibility(View.GONE);
            }
            CurrentQue_no++;
        } else {
            // CurrentQue_no is not advanced in this case.
            Toast.makeText(this, "No more question.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts a fresh 31-second countdown with 1-second ticks. The countdown is stored in
     * countDownTime so answer handlers and onDestroy can cancel it.
     */
    private void setcounter() {
        countDownTime = new CountDownTimer(31000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Gives the seconds left within the current minute. For example, 25400 ms gives 25
                // seconds minus 0 whole minutes, displayed as "25". The countdown never reaches a
                // minute, so the minute part is always 0.
                String seconds = String.format("%02d", TimeUnit.MILLISECONDS
                        .toSeconds(millisUntilFinished)
                        - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
                        .toMinutes(millisUntilFinished)));
                tvtime.setText(seconds);
                // Set on every tick, so it reads true only after the first tick has run.
                IsTimerOn = true;
            }

            // Time ran out with no option picked for the question on screen.
            public void onFinish() {
                IsTimerOn = false;
                Log.e(TAG, "^^^^^Current id::" + CurrentQue_no);
                setnextQuestionFromTimer();
            }
        }.start();

    }

    /**
     * Treats a timeout as a wrong answer: it counts it, records the question as unanswered, then
     * either ends the exam or shows the next question with a new timer.
     */
    private void setnextQuestionFromTimer() {
        wrngcnt++;
        tvwrngcnt.setText(String.valueOf(wrngcnt));
        // Equal to size means the question that timed out was the last one.
        if (CurrentQue_no == quesArray.size()) {
            Log.e(TAG, "last question time out ");
            btnnext.setText("FINISH");
            setansAsNull();
            addDataToANSDatabase();
            final Intent passFail = new Intent(Exam.this,
                    PassFail.class);
            processDirectAd(getActivity(), new OnAdsListner() {
                @Override
                public void onAdsDismissed() {
                    startActivity(passFail);
                    getActivity().finish();
                }
            });
        } else {
            Log.e(TAG, "Current question Id:::" + CurrentQue_no);
            tvremainques.setText((CurrentQue_no + 1) + "/" + TotalQuestion);
            tvquesno.setText(String.valueOf(CurrentQue_no + 1));
            // setansAsNull and the save must come before ShowQuestion, which advances
            // CurrentQue_no and would otherwise point them at the following question.
            setansAsNull();
            addDataToANSDatabase();
            CorrectAns = "";
            GivenAnswer = "";
            setEnableTrue();
            clearContent();
            setcounter();
            ShowQuestion();
        }
    }

    /**
     * Builds the record for the question on screen as unanswered. CorrectAns becomes the text of
     * the option named by "1", "2" or "3", GivenAnswer a placeholder text, and ansId 0. Any other
     * answer value leaves CorrectAns unchanged.
     */
    public void setansAsNull() {
        if (quesArray.get(CurrentQue_no - 1).getAns().toString().equals("1")) {
            CorrectAns = quesArray.get(CurrentQue_no - 1).getOptionA();
        } else if (quesArray.get(CurrentQue_no - 1).getAns().toString().equals("2")) {
            CorrectAns = quesArray.get(CurrentQue_no - 1).getOptionB();
        } else if (quesArray.get(CurrentQue_no - 1).getAns().toString().equals("3")) {
            CorrectAns = quesArray.get(CurrentQue_no - 1).getOptionC();
        }
        Question = quesArray.get(CurrentQue_no - 1).getQues();

        Log.e(TAG, "corrext ans in counter: " + Question);
        imagepath = quesArray.get(CurrentQue_no - 1).getImg();
        ansId = 0;
        GivenAnswer = "Answer not given";
    }

    /**
     * True only for an index from 0 to TotalQuestion - 1. With 10 questions, index 10 is rejected.
     */
    private boolean IsValidQuestion() {
        if (CurrentQue_no <= -1) {
            return false;
        } else return CurrentQue_no <= TotalQuestion - 1;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A CountDownTimer keeps running regardless of the activity's lifecycle. Cancelling it
        // stops onFinish from scoring and opening PassFail after the activity is gone.
        if (countDownTime != null) {
            countDownTime.cancel();
        }
    }

}
