/*
 * Builds one multiple-choice page per SetGetQuestion for a ViewPager, showing the question text,
 * an optional image, three options and a 1-based number. Each option row gets a click listener
 * that disables all three rows and compares its own index with the question's ans value, parsed as
 * an integer. It then recolours rows green or red, and it vibrates when the pick is wrong. When
 * the host Activity is a Practice, every click also calls its processAd and rotateAd first. Pages
 * are created in instantiateItem and removed in destroyItem, and getItemPosition makes the pager
 * rebuild every page when the data changes.
 */
package com.pelvavex.photosuit.Adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvavex.photosuit.ExamPractice.Practice;
import com.pelvavex.photosuit.R;
import com.pelvavex.photosuit.SetterGetter.SetGetQuestion;
import com.pelvavex.photosuit.util.Utils;

import java.util.ArrayList;

public class CustomPagerAdapter extends PagerAdapter {
     /**
      * Host Activity passed to the constructor; it supplies the inflater and vibrator system
      * services.
      */
     Context mContext;
     LayoutInflater mLayoutInflater;
    ArrayList<SetGetQuestion> quesArray;

    /**
     * Non-null only when the constructing Activity is a Practice; the click listeners check it
     * before calling its ad methods.
     */
    Practice practice;

    String TAG="Page Adapter";


    /**
     * The list is kept by reference, not copied, so later changes to it show up after
     * notifyDataSetChanged.
     */
    public CustomPagerAdapter(Activity context, ArrayList<SetGetQuestion> data) {
        this.mContext = context;
        if (this.mContext instanceof Practice) {
            practice = (Practice) this.mContext;
        }
        this.quesArray=data;

        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return quesArray.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches a page to its key: instantiateItem returns the inflated page view itself as the
        // key, so an identity comparison is enough.
        return view == ((LinearLayout) object);

    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // attachToRoot is false because the view is added to the container explicitly at the end
        // of this method.
        final View pageView = mLayoutInflater.inflate(R.layout.practice_layout_item, container, false);



        // Fetched once per page and captured by all three listeners for the 100 ms buzz on a wrong
        // answer.
        final Vibrator vibe = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);

        TextView tvques=pageView.findViewById(R.id.tvques);
        TextView optiona=pageView.findViewById(R.id.tvoptionA);
        TextView optionb=pageView.findViewById(R.id.tvoptinB);
        TextView optionc=pageView.findViewById(R.id.tvoptinC);
        ImageView imques=pageView.findViewById(R.id.imques);

        final LinearLayout llopta=pageView.findViewById(R.id.llopta);
        final LinearLayout lloptb=pageView.findViewById(R.id.lloptb);
        final LinearLayout lloptc=pageView.findViewById(R.id.lloptc);

        final TextView tvId=pageView.findViewById(R.id.tvquesid);
        final ImageView imopta=pageView.findViewById(R.id.imopta);
        final ImageView imoptb=pageView.findViewById(R.id.imoptb);
        final ImageView imoptc=pageView.findViewById(R.id.imoptc);
        // These look up the same ids as optiona, optionb and optionc above, so both names refer to
        // the same TextViews; the final copies are the ones the listeners capture.
        final TextView tvoptionA=pageView.findViewById(R.id.tvoptionA);
        final TextView tvoptionB=pageView.findViewById(R.id.tvoptinB);
        final TextView tvoptionC=pageView.findViewById(R.id.tvoptinC);

        tvques.setText(quesArray.get(position).getQues());
        optiona.setText(quesArray.get(position).getOptionA());
        optionb.setText(quesArray.get(position).getOptionB());
        optionc.setText(quesArray.get(position).getOptionC());
        // The shown number is 1-based, so position 0 displays 1.
        tvId.setText(String.valueOf(position+1));

        // Rows start clickable; a click on any row disables all three, so only the first pick on a
        // page counts.
        lloptc.setEnabled(true);
        llopta.setEnabled(true);
        lloptb.setEnabled(true);
        Log.e(TAG,"its clearing content");

        // An empty img string hides the image view with GONE, so it takes no space; otherwise the
        // name is resolved through Utils.getDrawableByName.
        if (!(quesArray.get(position).getImg().equals(""))) {
            imques.setVisibility(View.VISIBLE);
            String imageurl = quesArray.get(position).getImg();
            imques.setImageDrawable(Utils.getDrawableByName(pageView.getContext(), imageurl));
        } else {
            imques.setVisibility(View.GONE);
        }

        // Each option locks all three, marks the chosen one and highlights the correct one if it was wrong
        llopta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ad hooks run before the answer is graded, and only when the host is a Practice.
                if (practice != null) {
                    practice.processAd();
                    practice.rotateAd();
                }
                lloptc.setEnabled(false);
                llopta.setEnabled(false);
                lloptb.setEnabled(false);
                Log.e(TAG,"position in textview:"+position);
                // ans holds the correct option as 1, 2 or 3, and a non-numeric value makes
                // parseInt throw NumberFormatException. Example: with ans "3", a tap on A paints A
                // red, vibrates, then paints C green.
                int correctans=Integer.parseInt(quesArray.get(position).ans);
                 if(correctans==1) {
                     llopta.setBackgroundResource(R.drawable.backgroundtrueans);
                     imopta.setBackgroundResource(R.drawable.green_radio_btn);
                     tvoptionA.setTextColor(pageView.getResources().getColor(R.color.green));
                 }
                else {
                     vibe.vibrate(100);
                     llopta.setBackgroundResource(R.drawable.backgroundwrongans);
                     imopta.setBackgroundResource(R.drawable.red_radio_btn);
                     tvoptionA.setTextColor(pageView.getResources().getColor(R.color.red));
                     // Only values 2 and 3 highlight another row; any other value leaves just A
                     // marked red.
                     if(correctans==2){
                         tvoptionB.setTextColor(pageView.getResources().getColor(R.color.green));
                         imoptb.setBackgroundResource(R.drawable.green_radio_btn);
                         lloptb.setBackgroundResource(R.drawable.backgroundtrueans);
                     }else if(correctans==3){
                         tvoptionC.setTextColor(pageView.getResources().getColor(R.color.green));
                         imoptc.setBackgroundResource(R.drawable.green_radio_btn);
                         lloptc.setBackgroundResource(R.drawable.backgroundtrueans);
                     }
                 }

            }
        });

        lloptb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (practice != null) {
                    practice.processAd();
                    practice.rotateAd();
                }
                lloptc.setEnabled(false);
                llopta.setEnabled(false);
                lloptb.setEnabled(false);
                // Same grading as option A, with B as index 2; on a wrong pick the correct row is
                // A for 1 or C for 3.
                int correctans=Integer.parseInt(quesArray.get(position).ans);
                if(correctans==2) {
                    lloptb.setBackgroundResource(R.drawable.backgroundtrueans);
                    imoptb.setBackgroundResource(R.drawable.green_radio_btn);
                    tvoptionB.setTextColor(pageView.getResources().getColor(R.color.green));

                }
                else {
                    vibe.vibrate(100);
                    lloptb.setBackgroundResource(R.drawable.backgroundwrongans);
                    imoptb.setBackgroundResource(R.drawable.red_radio_btn);
                    tvoptionB.setTextColor(pageView.getResources().getColor(R.color.red));
                    if(correctans==1){
                        tvoptionA.setTextColor(pageView.getResources().getColor(R.color.green));
                        imopta.setBackgroundResource(R.drawable.green_radio_btn);
                        llopta.setBackgroundResource(R.drawable.backgroundtrueans);
                    }else if(correctans==3){
                        tvoptionC.setTextColor(pageView.getResources().getColor(R.color.green));
                        imoptc.setBackgroundResource(R.drawable.green_radio_btn);
                        lloptc.setBackgroundResource(R.drawable.backgroundtrueans);
                    }
                }
            }
        });

        lloptc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (practice != null) {
                    practice.processAd();
                    practice.rotateAd();
                }
                lloptc.setEnabled(false);
                llopta.setEnabled(false);
                lloptb.setEnabled(false);
                // Index 3 is C; a wrong pick highlights B for 2 or A for 1.
                int correctans=Integer.parseInt(quesArray.get(position).ans);
                if(correctans==3) {
                    lloptc.setBackgroundResource(R.drawable.backgroundtrueans);
                    imoptc.setBackgroundResource(R.drawable.green_radio_btn);
                    tvoptionC.setTextColor(pageView.getResources().getColor(R.color.green));
                }
                else {
                    vibe.vibrate(100);
                    lloptc.setBackgroundResource(R.drawable.backgroundwrongans);
                    imoptc.setBackgroundResource(R.drawable.red_radio_btn);
                    tvoptionC.setTextColor(pageView.getResources().getColor(R.color.red));
                    if(correctans==2){
                        tvoptionB.setTextColor(pageView.getResources().getColor(R.color.green));
                        imoptb.setBackgroundResource(R.drawable.green_radio_btn);
                        lloptb.setBackgroundResource(R.drawable.backgroundtrueans);
                    }else if(correctans==1){
                        tvoptionA.setTextColor(pageView.getResources().getColor(R.color.green));
                        imopta.setBackgroundResource(R.drawable.green_radio_btn);
                        llopta.setBackgroundResource(R.drawable.backgroundtrueans);
                    }
                }
            }
        });
        // The pager expects instantiateItem to add the page itself; the returned view doubles as
        // the key for isViewFromObject and destroyItem.
        container.addView(pageView);
        return pageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the page created in instantiateItem; the cast assumes the page root is a
        // LinearLayout.
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager discard and re-create every page on notifyDataSetChanged,
        // so each page is rebuilt from the current list with fresh, uncoloured, clickable rows.
        return PagerAdapter.POSITION_NONE;
    }
}
