/*
 * Feeds a list view with rows showing offences and fines from SetGetQuestion items. The adapter
 * keeps its own copy of the items, which adddata extends and updateData replaces. Each of those
 * calls notifyDataSetChanged so the list redraws.
 */
package com.pelvavex.photosuit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvavex.photosuit.SetterGetter.SetGetQuestion;

import java.util.ArrayList;

public class LawAdapter extends BaseAdapter {
    String TAG = "Custome base adapter";
    Context mContext;
    LayoutInflater inflater;
    private ArrayList<SetGetQuestion> quesArray = new ArrayList<>();

    public class ViewHolder {
        TextView tvfined;
        TextView tvlaw;
    }

    /**
     * Copies the caller's items into the adapter's own list, so later changes to the caller's list
     * are not seen here.
     */
    public LawAdapter(Context context, ArrayList<SetGetQuestion> arrayList) {
        this.mContext = context;
        this.quesArray.addAll(arrayList);
        this.inflater = LayoutInflater.from(this.mContext);
    }

    public void adddata(ArrayList<SetGetQuestion> set) {
        this.quesArray.addAll(set);
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.quesArray.size();
    }

    public SetGetQuestion getItem(int position) {
        return this.quesArray.get(position);
    }

    /**
     * The item's position serves as its id.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a new fine_item row on each call without reusing the passed view. The fine is shown
     * as "Rs." + value + "/-", so 500 becomes Rs.500/-. A failure while binding is printed and the
     * row is still returned.
     */
    public View getView(final int pos, View view, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        View row = this.inflater.inflate(R.layout.fine_item, null);
        holder.tvlaw = row.findViewById(R.id.tvLaw);
        holder.tvfined = row.findViewById(R.id.tvfined);
        row.setTag(holder);
        try {
            holder.tvlaw.setText(this.quesArray.get(pos).getOffences());
            holder.tvfined.setText("Rs." + this.quesArray.get(pos).getFined() + "/-");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return row;
    }

    /**
     * Clears the list before adding, so it holds only the new items.
     */
    public void updateData(ArrayList<SetGetQuestion> set) {
        this.quesArray.clear();
        this.quesArray.addAll(set);
        notifyDataSetChanged();
    }
}
