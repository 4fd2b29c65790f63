/*
 * Supplies two fragment pages for tabs, Questionbank at position 0 and Signs at position 1. The
 * tab labels and the page count both come from the title list given to the constructor.
 */
package com.pelvavex.photosuit.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.pelvavex.photosuit.QuestionBank.Questionbank;
import com.pelvavex.photosuit.QuestionBank.Signs;

import java.util.ArrayList;

public class QuestionMainAdapter extends FragmentPagerAdapter {
   private Context context;
    ArrayList<String> title=new ArrayList<String>();
    String TAG=getClass().getSimpleName();
    public QuestionMainAdapter(FragmentManager fm,ArrayList<String> titleitem) {
        super(fm);
        // The caller's list is kept by reference and its size sets getCount; getItem only builds
        // fragments for positions 0 and 1 and returns null for any other position.
        title=titleitem;
        Log.e("set title","SET TITLE"+titleitem);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position, so it
        // returns a new instance each time.
        switch(position){
            case 0:
                return new Questionbank();
            case 1:
                return new Signs();

        }
        return null;
    }

    @Override
    public int getCount() {
        return title.size();
    }
}
