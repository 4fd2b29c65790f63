/*
 * Drives the timed exam end to end under Robolectric: StartExam opens Exam, each question is
 * answered or left to time out, and Exam hands over to PassFail and then to ResultActivity. The
 * helper answer finds the correct option by matching the shown question against exam.quesArray and
 * taps either that option or a wrong one. The helper next follows the intent each screen started,
 * so extras pass from one screen to the next. The timer tests move the main looper clock forward
 * instead of waiting in real time.
 */
package com.pelvavex.photosuit.ExamPractice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvavex.photosuit.DatabaseHandler.AnsDatabase;
import com.pelvavex.photosuit.DatabaseHandler.MyDatabase;
import com.pelvavex.photosuit.PassFail;
import com.pelvavex.photosuit.R;
import com.pelvavex.photosuit.SetterGetter.SetGetQuestion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExamTest {
    /**
     * OPTIONS and TEXTS are parallel: index k is the tappable row and the label for answer number
     * k+1.
     */
    private static final int[] OPTIONS = {R.id.llopta, R.id.lloptb, R.id.lloptc};
    private static final int[] TEXTS = {R.id.tvoptionA, R.id.tvoptinB, R.id.tvoptinC};

    @Test
    public void wholeExamGivesScoreVerdictAndAnswerSheet() {
        Exam exam = startExam();
        List<String[]> sheet = new ArrayList<>();
        // The first ten answers are right and the last five are wrong, so the expected score is 10
        // of 15.
        for (int i = 0; i < 15; i++) sheet.add(answer(exam, i < 10));
        PassFail passFail = next(exam, PassFail.class);
        assertEquals("10", text(passFail, R.id.tvyourscore));
        assertEquals("PASSED", text(passFail, R.id.tvresult));

        passFail.findViewById(R.id.btnviewScore).performClick();
        ResultActivity result = next(passFail, ResultActivity.class);
        // The result screen shows the score over the question count, while PassFail shows the bare
        // number.
        assertEquals("10/15", text(result, R.id.tvscore));
        assertEquals("Passed", text(result, R.id.tvstatus));
        ListView lv = result.findViewById(R.id.lv_result);
        assertEquals(15, lv.getAdapter().getCount());
        for (int i = 0; i < 15; i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            assertEquals(sheet.get(i)[0], text(row, R.id.tvques));
            assertEquals(sheet.get(i)[2], text(row, R.id.tvCorrectAns));
            // Rows answered correctly hide the given-answer line; only the five wrong rows show it
            // and get their given text checked.
            assertEquals(i < 10 ? View.GONE : View.VISIBLE, row.findViewById(R.id.llgivenanswer).getVisibility());
            if (i >= 10) assertEquals(sheet.get(i)[1], text(row, R.id.tvgivenAns));
        }
    }

    @Test
    public void timedOutQuestionCountsWrongAndMovesOn() {
        Exam exam = startExam();
        String first = text(exam, R.id.tvques);
        // Thirty-two seconds of looper time run out the first question's timer, as the asserts
        // show: the timeout counts as one wrong answer and moves the exam to the second question.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(32));
        assertEquals("1", text(exam, R.id.tvwrngcnt));
        assertEquals("2/15", text(exam, R.id.tvremainques));
        assertNotEquals(first, text(exam, R.id.tvques));
        // After the timeout, Next on the new question is refused until an option is tapped, just
        // as on a fresh question.
        exam.findViewById(R.id.btnnext).performClick();
        assertEquals("Please select at least One ans.", ShadowToast.getTextOfLatestToast());
        // 9 right of 15 fails.
        for (int i = 1; i < 15; i++) answer(exam, i < 10);
        PassFail passFail = next(exam, PassFail.class);
        assertEquals("9", text(passFail, R.id.tvyourscore));
        assertEquals("FAILED", text(passFail, R.id.tvresult));
        assertEquals("Sorry!", text(passFail, R.id.tvresulttitle));
        // The failed verdict is also checked through the background resource of the result panel.
        assertEquals(R.drawable.red_failed_bg,
                shadowOf(passFail.findViewById(R.id.llresult).getBackground()).getCreatedFromResId());
    }

    @Test
    public void timeoutOnTheLastQuestionEndsTheExam() {
        Exam exam = startExam();
        // The first 14 are answered correctly and only the last one is left to time out.
        for (int i = 0; i < 14; i++) answer(exam, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(32));
        PassFail passFail = next(exam, PassFail.class);
        assertTrue(exam.isFinishing());
        assertEquals("14", text(passFail, R.id.tvyourscore));
        // The timed-out question is still stored, so the answer table holds all 15 rows and not
        // 14.
        assertEquals(15, new AnsDatabase(exam).showdata().getCount());
    }

    @Test
    public void aShortQuestionTableStillEndsTheExam() {
        // Keeps only the three questions with the lowest _id, so the exam has to finish when the
        // questions run out rather than when 15 are reached.
        new MyDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .execSQL("DELETE FROM questions WHERE _id NOT IN (SELECT _id FROM questions ORDER BY _id LIMIT 3)");
        StartExam start = Robolectric.buildActivity(StartExam.class).setup().get();
        start.findViewById(R.id.btnstart).performClick();
        Exam exam = next(start, Exam.class);
        for (int i = 0; i < 3; i++) answer(exam, true);
        next(exam, PassFail.class);
        assertTrue(exam.isFinishing());
        // Only three answers are stored, which matches the shortened table.
        assertEquals(3, new AnsDatabase(exam).showdata().getCount());
    }

    @Test
    public void backAsksToStopTheExam() {
        Exam exam = startExam();
        // Back does not leave straight away; it opens a confirmation dialog, and only its yes
        // button finishes the exam.
        exam.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Stop Exam", ((TextView) dialog.findViewById(R.id.tvtitledialog)).getText().toString());
        dialog.findViewById(R.id.tvyes).performClick();
        assertTrue(exam.isFinishing());
    }

    @Test
    public void nextBeforeAnsweringOnlyAsksForAnAnswer() {
        Exam exam = startExam();
        String question = text(exam, R.id.tvques);
        exam.findViewById(R.id.btnnext).performClick();
        assertEquals("Please select at least One ans.", ShadowToast.getTextOfLatestToast());
        // The counter and the question stay the same, so a refused Next does not advance or count
        // anything.
        assertEquals("1/15", text(exam, R.id.tvremainques));
        assertEquals(question, text(exam, R.id.tvques));
    }

    private Exam startExam() {
        StartExam start = Robolectric.buildActivity(StartExam.class).setup().get();
        start.findViewById(R.id.btnstart).performClick();
        Exam exam = next(start, Exam.class);
        // Each exam begins at question 1 of 15, which the other tests build on.
        assertEquals("1/15", text(exam, R.id.tvremainques));
        return exam;
    }

    /** Taps the right or a wrong option of the shown question, then Next; returns question, given, correct. */
    private String[] answer(Exam exam, boolean right) {
        // getAns is one-based, so subtracting 1 turns answer 2 into index 1, which is option B.
        String question = text(exam, R.id.tvques);
        int ans = 0;
        for (SetGetQuestion q : exam.quesArray) {
            // The options are matched too, in case two questions share their text.
            if (q.getQues().equals(question) && q.getOptionA().equals(text(exam, TEXTS[0]))
                    && q.getOptionB().equals(text(exam, TEXTS[1]))) ans = Integer.parseInt(q.getAns()) - 1;
        }
        // A wrong pick is the next option, wrapping around; for example, a correct index of 2 (C)
        // gives 0 (A).
        int pick = right ? ans : (ans + 1) % 3;
        exam.findViewById(OPTIONS[pick]).performClick();
        // The labels are read before Next is tapped, because Next replaces them with the next
        // question.
        String[] row = {question, text(exam, TEXTS[pick]), text(exam, TEXTS[ans])};
        exam.findViewById(R.id.btnnext).performClick();
        return row;
    }

    /**
     * Fails unless the started activity is of the expected class, then builds it from that same
     * intent so its extras arrive.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
