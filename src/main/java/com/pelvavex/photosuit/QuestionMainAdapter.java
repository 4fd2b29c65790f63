/*
 * Pager adapter with two fixed pages: position 0 is a new Questionbank fragment and position 1 is
 * a new Signs fragment. The page count and titles come from the title list passed in. getItem
 * builds fragments only for positions 0 and 1 and returns null for any other.
 */
package com.pelvavex.photosuit;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.pelvavex.photosuit.QuestionBank.Questionbank;
import com.pelvavex.photosuit.QuestionBank.Signs;

import java.util.ArrayList;

public class QuestionMainAdapter extends FragmentPagerAdapter
{

	private Context context;
	ArrayList<String> title=new ArrayList<>();
    String TAG=getClass().getSimpleName();
	public QuestionMainAdapter(FragmentManager fm, ArrayList<String> title) {
		
		
		super(fm);
        this.title=title;
    	 Log.e("set title", "SET TITLE"+title) ;
    	
		
		
	}

	
	@Override
	public CharSequence getPageTitle(int position) 
	{
		
    	// The title is read from the caller's list by index; that list is held by reference, not
    	// copied.
    	return title.get(position);
		
    
	}
	@Override
	public Fragment getItem(int i) 
	{	
		switch (i) {
	        
	        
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
