/*
 * Lists registration codes with their place names, one rto_detail_item row per SetGetQuestion,
 * with getRegNo in tvRtocode and getPlace in tvRtoName. The constructor copies the given items.
 * adddata and updateData both clear the list, copy in the new items and then call
 * notifyDataSetChanged so the ListView redraws.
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

public class RTODetailAdapter extends BaseAdapter {
    /**
     * The adapter owns this copy, so changing the caller's list after construction does not change
     * the rows.
     */
    private ArrayList<SetGetQuestion> quesArray = new ArrayList<>();
    Context mContext;
    LayoutInflater inflater;
    public class ViewHolder {
        TextView rtoName,rtocode;
    }
    String TAG="Custome base adapter";
    public RTODetailAdapter(Context context, ArrayList<SetGetQuestion> data){
        mContext=context;
        quesArray.addAll(data);
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Has the same effect as updateData: it replaces the rows rather than appending to them.
     */
    public void adddata(ArrayList<SetGetQuestion> mlist){
        quesArray.clear();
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
        // Each call inflates a new row, and binding has no exception handling, so an error from a
        // missing item or field propagates to the list.
        View itemView = inflater.inflate(R.layout.rto_detail_item, null);
        holder.rtocode = itemView.findViewById(R.id.tvRtocode);
        holder.rtoName = itemView.findViewById(R.id.tvRtoName);
        itemView.setTag(holder);
            holder.rtocode.setText(quesArray.get(position).getRegNo());
            holder.rtoName.setText(quesArray.get(position).getPlace());
        return itemView;
    }

    public void updateData(ArrayList<SetGetQuestion> viewModels){
        quesArray.clear();
        quesArray.addAll(viewModels);
        notifyDataSetChanged();
    }
}
