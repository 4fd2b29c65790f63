/*
 * List adapter for question-bank rows. Each row shows the question, an optional image looked up by
 * drawable name, a 1-based number, and the correct answer text chosen by the numeric answer code.
 * The adapter keeps its own list: adddata appends, updateData replaces, and both refresh the
 * attached list view.
 */
package com.pelvavex.photosuit;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvavex.photosuit.SetterGetter.SetGetQuestion;
import com.pelvavex.photosuit.util.Utils;

import java.util.ArrayList;

public class QuestionAdapter extends BaseAdapter{

    Context mContext;
    LayoutInflater inflater;
    String TAG="Custome base adapter";
    /**
     * Filled by copying, so later changes to the caller's list do not show until adddata or
     * updateData is called.
     */
    private ArrayList<SetGetQuestion> quesArray = new ArrayList<>();


    public QuestionAdapter(Context context, ArrayList<SetGetQuestion> arraylist) {
        mContext = context;
        this.quesArray.addAll(arraylist);
        inflater=LayoutInflater.from(mContext);
    }

    /**
     * Appends without clearing, so passing the same list twice shows every question twice.
     */
    public void adddata(ArrayList<SetGetQuestion> list){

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
        view = inflater.inflate(R.layout.questionbank_item, null);


        holder.tvquestion=view.findViewById(R.id.tvques);
        holder.tvans=view.findViewById(R.id.tvans);
        holder.tvquesno=view.findViewById(R.id.tvquesno);
        holder.imques=view.findViewById(R.id.imques);

        view.setTag(holder);

        try {
            holder.tvquestion.setText(quesArray.get(i).getQues());
            String imagename=quesArray.get(i).getImg();
            // An empty image name hides the image. A null name throws, and the catch below leaves
            // the rest of the row unset.
            if(!imagename.equals(""))
            {
                holder.imques.setVisibility(View.VISIBLE);
                holder.imques.setImageDrawable(Utils.getDrawableByName(view.getContext(), imagename));
            }else{
                holder.imques.setVisibility(View.GONE);
            }


            Log.e(TAG, "position::"+i);
            Log.e(TAG, "size:::");
            // Both branches give the same text: for the last row i+1 equals the size. For example,
            // size 5 and i 4 both give "5".
            if((quesArray.size())!=(i+1))
                holder.tvquesno.setText(String.valueOf(i+1));
            else
                holder.tvquesno.setText(String.valueOf(quesArray.size()));

            // A non-numeric answer code throws NumberFormatException, which is caught, leaving the
            // answer line blank.
            int ansno=Integer.parseInt(quesArray.get(i).getAns());


            // Code 1 shows option A, 2 shows option B and 3 shows option C; any other code leaves
            // the answer blank. The "A. " prefix labels the answer line.
            if(ansno==1)
            {
                holder.tvans.setText("A. "+quesArray.get(i).getOptionA());

            }
            else if(ansno==2)
            {
                holder.tvans.setText("A. "+quesArray.get(i).getOptionB());
            }
            else if(ansno==3)
            {
                // When option C is literally "Both", options A and B are shown on separate lines
                // instead.
                if((quesArray.get(i).getOptionC()).equals("Both"))
                {
                    holder.tvans.setText("A. - "+quesArray.get(i).getOptionA() +"\n- "+ quesArray.get(i).getOptionB() );
                }
                else
                {
                    holder.tvans.setText("A. "+quesArray.get(i).getOptionC() );
                }
            }

        } catch (Exception e) {

            // The stack trace is printed and the row is returned as far as it was filled.
            e.printStackTrace();
        }

        return view;
    }

    public class ViewHolder{
        TextView tvquestion;
        TextView tvans,tvquesno;
        ImageView imques;
    }

    public void updateData(ArrayList<SetGetQuestion>arrayData)
    {
        quesArray.clear();
        quesArray.addAll(arrayData);
        notifyDataSetChanged();
    }
}
