/*
 * List adapter for road-sign rows, each showing an icon looked up by drawable name and its
 * description text. Unlike QuestionAdapter, adddata clears the list first. Both adddata and
 * updateData therefore replace the contents and then refresh the attached view.
 */
package com.pelvavex.photosuit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvavex.photosuit.SetterGetter.SetGetQuestion;
import com.pelvavex.photosuit.util.Utils;

import java.util.ArrayList;

public class SignAdapter extends BaseAdapter {
    Context mContext;
    LayoutInflater inflater;
    String TAG="Custome base adapter";
    /**
     * Filled by copying, so the adapter does not track later changes to the caller's list.
     */
    private ArrayList<SetGetQuestion> quesArray = new ArrayList<>();

    public SignAdapter(Context context, ArrayList<SetGetQuestion> arraylist) {
        mContext = context;
        this.quesArray.addAll(arraylist);
        inflater=LayoutInflater.from(mContext);
    }

    public void adddata(ArrayList<SetGetQuestion> list) 
    {
    	quesArray.clear();
        quesArray.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return quesArray.size();
    }

    @Override
    public SetGetQuestion getItem(int i) {
        return quesArray.get(i);

    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A fresh row is inflated on every call; the recycled view is not reused.
        ViewHolder holder = new ViewHolder();
        view = inflater.inflate(R.layout.sign_item, null);


        holder.imicon=view.findViewById(R.id.imicon);
        holder.tviconinfo=view.findViewById(R.id.tviconinfo);


        view.setTag(holder);

        try {
            holder.tviconinfo.setText(quesArray.get(i).getImginfo());
            // The icon is looked up through the context given to the constructor, using the row's
            // image path as the drawable name.
            holder.imicon.setImageDrawable(Utils.getDrawableByName(mContext, quesArray.get(i).getImgpath()));

        } catch (Exception e) {

            // A failed lookup or missing field is printed, and the row is returned with whatever
            // was already set.
            e.printStackTrace();
        }

        return view;
    }


    public class ViewHolder{
        ImageView imicon;
        TextView tviconinfo;
    }


    public void updateData(ArrayList<SetGetQuestion>arrayData)
    {
        quesArray.clear();
        quesArray.addAll(arrayData);
        notifyDataSetChanged();
    }

}
