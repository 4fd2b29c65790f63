/*
 * An activity, despite its name, that hosts a two-tab pager. A QuestionMainAdapter built from the
 * titles "Questions" and "Traffic Signs" feeds the ViewPager, and the TabLayout is linked to the
 * pager in a posted runnable. Each tab selection runs the base class ad calls. One second after
 * creation, DisplayData(0) selects the first tab and asks the matching fragment, found by tag
 * through the fragment manager, to refresh through its own DisplayData.
 */
package com.pelvavex.photosuit.QuestionBank;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.EditText;

import com.pelvavex.photosuit.LocalBaseActivity;
import com.pelvavex.photosuit.QuestionMainAdapter;
import com.pelvavex.photosuit.R;
import com.pelvavex.photosuit.util.Utils;

import java.util.ArrayList;

public class QuestionMainFragment extends LocalBaseActivity {
    //Android Widget Objects.
    private TabLayout tabLayout;
    private ViewPager viewPager;
    QuestionMainAdapter questionAdapter;
    public EditText edsearch;
    //General Objects.
    private ArrayList<String> title = new ArrayList<String>();
    String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_main_fragment);


        title.add("Questions");
        title.add("Traffic Signs");

//tab titles are sent to adapter
        questionAdapter = new QuestionMainAdapter(getSupportFragmentManager(), title);

//UI elements are found
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(questionAdapter);
        tabLayout = findViewById(R.id.tabs);

        // Linking the tabs to the pager is deferred to a runnable posted on the tab view, so it
        // runs after onCreate has returned rather than during it.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewPager);
                Log.e("Mainactivity", "TAB LAYOUT " + viewPager);
            }
        });

        // The first color is for unselected tab text and the second for the selected tab.
        tabLayout.setTabTextColors(getResources().getColor(R.color.offwhite), getResources().getColor(R.color.white));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                processAd();
                rotateAd();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The Handler is created on the main thread in onCreate, so DisplayData runs on the UI
        // thread about 1000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DisplayData(0);
            }
        }, 1000);

        if (Utils.isNetworkAvailable(getActivity())) {
            startLoadAdd(R.id.adLayout);
        }
    }

//Select the tab at the given position and notify its sub fragment.
    public void DisplayData(int pos)
    {
        // getTabAt returns null when no tab exists at that position, for example before
        // setupWithViewPager has created the tabs. The sub fragment is notified either way.
        TabLayout.Tab tab = tabLayout.getTabAt(pos);
        Log.e(TAG, "pos:**" + pos);
        if (tab != null)
            tab.select();
        DisplaySubFragment(pos);
    }

    /**
     * Finds the pager's fragment for a page by a fixed tag in the FragmentPagerAdapter form,
     * "android:switcher:" followed by a number and the position. A null result, which happens when
     * the pager has not yet created that page, skips the call. Positions other than 0 and 1 do
     * nothing.
     */
    public void DisplaySubFragment(int page) {
        Log.e(TAG, "position::" + page);
        switch (page) {
            case 0:
                Log.e(TAG, "Fragment1 called=");
                // The cast assumes the fragment at position 0 is a Questionbank; case 1 below
                // assumes Signs.
                Questionbank questionsTab = (Questionbank) getSupportFragmentManager().findFragmentByTag("android:switcher:2131296597:0");
                if (questionsTab != null) {
                    Log.e(TAG, "Fragment1 called*******");
                    questionsTab.DisplayData();
                }
                break;
            case 1:

                Log.e(TAG, "Fragment2 called=");
                Signs signsTab = (Signs) getSupportFragmentManager().findFragmentByTag("android:switcher:2131296597:1");
                if (signsTab != null) {
                    Log.e(TAG, "Fragment2 called*******");
                    signsTab.DisplayData();
                }
                break;

        }
    }
}
