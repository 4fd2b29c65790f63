/*
 * Lists offences with their fines in a ListView, one fine_item row per SetGetQuestion, showing
 * getOffences and the fine formatted as "Rs.<fine>/-". The adapter keeps its own list: the
 * constructor and adddata append to it, updateData replaces its contents, and both methods refresh
 * the list afterwards.
 */
package com.pelvavex.photosuit.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvavex.photosuit.R;
import com.pelvavex.photosuit.SetterGetter.SetGetQuestion;

import java.util.ArrayList;

public class LawAdapter extends BaseAdapter {
    /**
     * A private copy; the constructor copies the caller's elements in, so later edits to the
     * caller's list are not seen until adddata or updateData is called.
     */
    private ArrayList<SetGetQuestion> quesArray = new ArrayList<>();
    Context mContext;
    LayoutInflater inflater;
    public class ViewHolder {
        TextView tvlaw,tvfined;
    }
    String TAG="Custome base adapter";
    public LawAdapter(Context context, ArrayList<SetGetQuestion> data){
        mContext=context;
        quesArray.addAll(data);
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Appends rather than replaces, so passing the same list twice shows each entry twice.
     */
    public void adddata(ArrayList<SetGetQuestion> mlist){
        quesArray.addAll(mlist);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return quesArray.size();
    }

    @Override
    public SetGetQuestion getItem(int position) {
        return quesArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // A new row is inflated on each call, and its holder is stored as the view tag.
        View itemView = inflater.inflate(R.layout.fine_item, null);
        holder.tvlaw = itemView.findViewById(R.id.tvLaw);
        holder.tvfined = itemView.findViewById(R.id.tvfined);
        itemView.setTag(holder);
        // Any exception while binding is printed, and the row is still returned with whatever text
        // was already set.
        try {
            holder.tvlaw.setText(quesArray.get(position).getOffences());
            // Example: a fine of "500" is shown as Rs.500/-.
            holder.tvfined.setText("Rs."+quesArray.get(position).getFined()+"/-");
        }catch (Exception e){
            e.printStackTrace();
        }

        return itemView;
    }

    public void updateData(ArrayList<SetGetQuestion> viewModels){
        quesArray.clear();
        quesArray.addAll(viewModels);
        notifyDataSetChanged();
    }
}
