/*
 * Shows an exam result sheet in which each SetGetAns row gives a 1-based number, the question, the
 * correct answer, the given answer when needed, and an optional image. The row backgrounds form
 * one card: a rounded top on the first row, a rounded bottom and no divider on the last, and
 * square corners in between. adddata appends to a private copy of the data and refreshes the list.
 * Any binding error is caught and printed, so the row is still returned.
 */
package com.pelvavex.photosuit.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvavex.photosuit.R;
import com.pelvavex.photosuit.SetterGetter.SetGetAns;
import com.pelvavex.photosuit.util.Utils;

import java.util.ArrayList;

public class ResultAdapter extends BaseAdapter {
    /**
     * Copied from the constructor argument and grown by adddata; it is never cleared.
     */
    private ArrayList<SetGetAns> quesArray = new ArrayList<>();
    Context mContext;
    LayoutInflater inflater;
    public class ViewHolder {
        TextView tvquestion,tvcorrect,tvgiven,tvId;
        ImageView imques,imbg;
        LinearLayout llgivenAns,llCorrectAns,llmainlayout;
        View viewline;
    }
    String TAG="Result adapter";
    public ResultAdapter(Context context, ArrayList<SetGetAns> data){
        mContext=context;
        quesArray.addAll(data);
        inflater = LayoutInflater.from(mContext);
    }

    public void adddata(ArrayList<SetGetAns> mlist){
        quesArray.addAll(mlist);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return quesArray.size();
    }

    @Override
    public SetGetAns getItem(int position) {
        return quesArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        View itemView = inflater.inflate(R.layout.result_item, null);
        holder.tvquestion = itemView.findViewById(R.id.tvques);
        holder.tvgiven = itemView.findViewById(R.id.tvgivenAns);
        holder.imbg = itemView.findViewById(R.id.imbg);
        holder.tvcorrect = itemView.findViewById(R.id.tvCorrectAns);
        holder.imques = itemView.findViewById(R.id.imques);
        holder.tvId = itemView.findViewById(R.id.tvId);
        holder.llgivenAns = itemView.findViewById(R.id.llgivenanswer);
        holder.llCorrectAns = itemView.findViewById(R.id.llcorrectAns);
        holder.llmainlayout = itemView.findViewById(R.id.llmainlayout);
        holder.viewline= itemView.findViewById(R.id.viewline);
        itemView.setTag(holder);
        // Text binding, numbering and styling all sit inside one try block, so an exception stops
        // the rest of that row's setup.
        try{holder.tvquestion.setText(quesArray.get(position).getQuestion());
            holder.tvcorrect.setText(quesArray.get(position).getCorrectAns());
            String imageurl = quesArray.get(position).getImagePath();
            holder.tvId.setText(String.valueOf(position+1));
            String ans_id=quesArray.get(position).getAnsId();

            // Position 0 is checked first, so in a one-row list the only row gets the rounded top
            // background and keeps its divider and default imbg.
            if (position == 0) {
                holder.llmainlayout.setBackgroundResource(R.drawable.backgroundtopcornerround);

            } else if (position == quesArray.size() - 1) {
                holder.imbg.setBackgroundResource(R.drawable.score_no_bg);
                holder.viewline.setVisibility(View.GONE);
                holder.llmainlayout.setBackgroundResource(R.drawable.backgroundbottomcornerround);
            } else {
                holder.imbg.setBackgroundResource(R.drawable.score_no_bg);
                holder.llmainlayout.setBackgroundResource(R.drawable.backgroundwhitewithoutcorner);
            }
            // An ans id of "1" hides the given-answer row, leaving only the correct answer; any
            // other id shows the given answer.
            if(ans_id.equals("1")){
                holder.llgivenAns.setVisibility(View.GONE);
            }
            else
            {
                holder.tvgiven.setText(quesArray.get(position).getGivenAns());
            }

            Log.e(TAG,"image path:"+imageurl);
            // The image is shown only for a non-empty path; otherwise the view keeps the
            // visibility set in its layout.
            if (!(imageurl.equals(""))) {
                holder.imques.setVisibility(View.VISIBLE);
                holder.imques.setImageDrawable(Utils.getDrawableByName(itemView.getContext(), imageurl));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return itemView;
    }
}
