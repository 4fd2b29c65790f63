/*
 * Lists state names in a ListView, one rtolist_item row per SetGetQuestion showing getState. The
 * data lives in a private list that the constructor fills by copying. adddata and updateData both
 * clear that list and copy in the new items before refreshing.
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

public class RTOAdapter extends BaseAdapter {
    /**
     * A private copy of the items; the lists passed in by callers are never held.
     */
    private ArrayList<SetGetQuestion> quesArray = new ArrayList<>();
    Context mContext;
    LayoutInflater inflater;
    public class ViewHolder {
        TextView tvstate;
            }
    String TAG="Custome base adapter";
    public RTOAdapter(Context context, ArrayList<SetGetQuestion> data){
        mContext=context;
        quesArray.addAll(data);
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Unlike adddata in LawAdapter, QuestionAdapter and ResultAdapter, this one replaces the rows
     * rather than appending to them.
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
        // A new row is inflated for each position and bound directly with no try/catch, so a bad
        // index or a null item throws.
        View itemView = inflater.inflate(R.layout.rtolist_item, null);
        holder.tvstate = itemView.findViewById(R.id.tvstate);
        itemView.setTag(holder);
            holder.tvstate.setText(quesArray.get(position).getState());
        return itemView;
    }

    public void updateData(ArrayList<SetGetQuestion> viewModels){
        quesArray.clear();
        quesArray.addAll(viewModels);
        notifyDataSetChanged();
    }
}
