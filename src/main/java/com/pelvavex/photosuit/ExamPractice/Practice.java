/*
 * Lets the user page through practice questions with no scoring. Rows from db.getallpractice() are
 * loaded into quesArray and handed to CustomPagerAdapter for a ViewPager. Next, Previous and
 * swipes all move the pager; after each move the "page/total" label is refreshed, and Previous is
 * hidden on the first page.
 */
package com.pelvavex.photosuit.ExamPractice;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelvavex.photosuit.Adapter.CustomPagerAdapter;
import com.pelvavex.photosuit.DatabaseHandler.MyDatabase;
import com.pelvavex.photosuit.LocalBaseActivity;
import com.pelvavex.photosuit.R;
import com.pelvavex.photosuit.SetterGetter.SetGetQuestion;
import com.pelvavex.photosuit.util.Utils;

import java.util.ArrayList;

public class Practice extends LocalBaseActivity implements View.OnClickListener {
    ViewPager viewPager;
    Button btnnext, btnPrev;
    CustomPagerAdapter pagerAdapter;
    String TAG = getClass().getSimpleName();
    int TotalQuestion = 0;
    TextView questionno;
    MyDatabase db;
    ArrayList<SetGetQuestion> quesArray;
    /**
     * Pager index used by the buttons. It starts at 1 so the first-page check below hides
     * Previous, and it is re-read from the pager before each use.
     */
    int pos = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice);
        Log.e(TAG, "In practice create..");
        db = new MyDatabase(getApplicationContext());
        quesArray = new ArrayList<>();
        questionno = findViewById(R.id.tvquespos);
        getDataFromDatabase();

        viewPager = findViewById(R.id.vpmain);
        pagerAdapter = new CustomPagerAdapter(getActivity(), quesArray);
        viewPager.setAdapter(pagerAdapter);
        // ViewPager raises limits below 1 to its default of 1, so neighbouring pages are still
        // built.
        viewPager.setOffscreenPageLimit(0);

        btnnext = findViewById(R.id.btnnext);
        btnPrev = findViewById(R.id.btnprev);

        btnnext.setOnClickListener(this);
        btnPrev.setOnClickListener(this);


        if(pos -1 == 0){
            btnPrev.setVisibility(View.GONE);
        } else {
            btnPrev.setVisibility(View.VISIBLE);
        }
        // getCurrentItem is 0-based, so the first page is labelled "1/N".
        quesposition(viewPager.getCurrentItem() + 1);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.e(TAG, "position page change listener :" + position);
            }

            @Override
            public void onPageSelected(int position) {
                // Runs for swipes as well as button moves, keeping Previous and the label in step
                // with the visible page.
                if(position == 0){
                    btnPrev.setVisibility(View.GONE);
                } else {
                    btnPrev.setVisibility(View.VISIBLE);
                }
                quesposition(position + 1);
                pagerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        if (Utils.isNetworkAvailable(getActivity())) {
            startLoadAdd(R.id.adLayout);
        }
    }

    /**
     * Loads in the same way as the exam screen, but from the practice query. It also reads the
     * first row before any moveToNext check.
     */
    private void getDataFromDatabase() {

        Cursor c = db.getallpractice();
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

    @Override
    public void onClick(View v) {
        processAd();
        rotateAd();
        switch (v.getId()) {
            case R.id.btnnext:
                // Starting from the pager's own index keeps taps in agreement with swipes. On the
                // last page the increment goes past the end and ViewPager clamps setCurrentItem to
                // the last item, so the label is read back from the pager rather than from pos.
                pos = viewPager.getCurrentItem();
                pos++;
                viewPager.setCurrentItem(pos);
                quesposition(viewPager.getCurrentItem() + 1);
                checkCurrentPos();
                break;

            case R.id.btnprev:
                // As with Next, the index is re-read from the pager because swipes do not update pos.
                pos = viewPager.getCurrentItem();
                pos--;
                viewPager.setCurrentItem(pos);
                quesposition(viewPager.getCurrentItem() + 1);
                checkCurrentPos();
                break;
        }
    }

    /**
     * Re-syncs pos with the pager and hides Previous on page 0.
     */
    private void checkCurrentPos() {
        pos = viewPager.getCurrentItem();
        Log.e(TAG, "In current method.." + pos);
        if(pos == 0){
            btnPrev.setVisibility(View.GONE);
        } else {
            btnPrev.setVisibility(View.VISIBLE);
        }
    }

    /**
     * pageNumber is 1-based: item 4 of 20 questions shows "5/20". The total is the list size,
     * which equals TotalQuestion after loading.
     */
    public void quesposition(int pageNumber) {
        String title = String.valueOf(pageNumber);
        questionno.setText(title + "/" + quesArray.size());
    }
}
