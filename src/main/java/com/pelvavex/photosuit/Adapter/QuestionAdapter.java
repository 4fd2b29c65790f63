/*
 * Shows a question bank list in which each row has the question, an optional image, a number and
 * the correct answer text, chosen from the item's options by its ans value. Every getView builds
 * its row from a private copy of the data. adddata appends to that copy and updateData replaces
 * it, and each is followed by notifyDataSetChanged. Binding errors, including a non-numeric ans,
 * are caught and printed, so the row still appears partly filled.
 */
package com.pelvavex.photosuit.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvavex.photosuit.R;
import com.pelvavex.photosuit.SetterGetter.SetGetQuestion;
import com.pelvavex.photosuit.util.Utils;

import java.util.ArrayList;

public class QuestionAdapter extends BaseAdapter {
    /**
     * Filled by copying elements in; the list passed by the caller is never held.
     */
    private ArrayList<SetGetQuestion> quesArray = new ArrayList<>();
    Context mContext;
    LayoutInflater inflater;
    public class ViewHolder {
        TextView tvquestion;
        TextView tvans;
        TextView tvquesno;
        ImageView imques;
    }
    String TAG="Custome base adapter";
    public QuestionAdapter(Context context, ArrayList<SetGetQuestion> data){
        mContext=context;
        quesArray.addAll(data);
        inflater = LayoutInflater.from(mContext);
    }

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
        // A new row is inflated without a parent on each call, and its holder is set as the tag.
        View itemView = inflater.inflate(R.layout.questionbank_item, null);
        holder.tvquestion = itemView.findViewById(R.id.tvques);
        holder.tvans = itemView.findViewById(R.id.tvans);
        holder.tvquesno = itemView.findViewById(R.id.tvquesno);
        holder.imques = itemView.findViewById(R.id.imques);
        itemView.setTag(holder);
        try {
            holder.tvquestion.setText(quesArray.get(position).getQues());
            String imageurl = quesArray.get(position).getImg();
            // An empty image name hides the image; otherwise the image is resolved by name through
            // Utils.
            if (!(imageurl.equals(""))) {
                holder.imques.setVisibility(View.VISIBLE);
                holder.imques.setImageDrawable(Utils.getDrawableByName(itemView.getContext(), imageurl));
            } else {
                holder.imques.setVisibility(View.GONE);
            }

            Log.e(TAG, "position::" + position);
            Log.e(TAG, "size:::");
            // Both branches produce position+1, because on the last row the size equals
            // position+1; for example, size 5 at position 4 gives 5 either way.
            if(quesArray.size()!=position+1){
                holder.tvquesno.setText(String.valueOf(position+1));
            }else
                {
                holder.tvquesno.setText(String.valueOf(quesArray.size()));
            }
            // ans picks the option shown: 1 gives A, 2 gives B, 3 gives C; any other number leaves
            // tvans as inflated.
            int option=Integer.parseInt(quesArray.get(position).getAns());
            if(option==1){
                holder.tvans.setText("A. "+quesArray.get(position).getOptionA());
            }else if(option==2){
                holder.tvans.setText("A. "+quesArray.get(position).getOptionB());
            }else if(option==3){
                // When option C is exactly "Both", the row lists A and B on their own lines before
                // "A. Both"; the comparison is case-sensitive.
                if(quesArray.get(position).getOptionC().equals("Both")){
                    holder.tvans.setText("- "+quesArray.get(position).getOptionA()+"\n"+"- "+quesArray.get(position).getOptionB()+"\n"+"A. "+"Both");
                }
                else
                    {
                    holder.tvans.setText("A. "+quesArray.get(position).getOptionC());
                }
            }

        }catch (Exception e){
            // Catches, for example, a NumberFormatException from parseInt or a
            // NullPointerException from a null image name; the partly bound row is still returned.
            e.printStackTrace();
        }

        return itemView;
    }

    /**
     * Replaces all rows with the elements of the given list.
     */
    public void updateData(ArrayList<SetGetQuestion> viewModels){
        quesArray.clear();
        quesArray.addAll(viewModels);
        notifyDataSetChanged();
    }
}
