/*
 * Fragment for the traffic-sign tab. It reads every row of MyDatabase.geticoninfo into
 * SetGetQuestion objects that carry only an image path and its description, and shows them through
 * a SignAdapter in a ListView. QuestionMainFragment finds it by tag at pager position 1 and calls
 * DisplayData.
 */
package com.pelvavex.photosuit.QuestionBank;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pelvavex.photosuit.DatabaseHandler.MyDatabase;
import com.pelvavex.photosuit.R;
import com.pelvavex.photosuit.SetterGetter.SetGetQuestion;
import com.pelvavex.photosuit.SignAdapter;

import java.util.ArrayList;

public class Signs extends Fragment {
    //Android Widget Objects.
    ListView lv_icon;
    //General Objects.
    SignAdapter signAdapter;
    MyDatabase db;
    /**
     * Uses the question holder type, but for signs only imgpath and imginfo are set.
     */
    ArrayList<SetGetQuestion> quesArray;

    String TAG = "Signs---";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sign_fragment, container, false);

        //Initilization.
        lv_icon = view.findViewById(R.id.lv_icon);
        db = new MyDatabase(view.getContext());
        quesArray = new ArrayList<SetGetQuestion>();
        signAdapter = new SignAdapter(view.getContext(), quesArray);
        // Unlike Questionbank, the adapter is attached while the list is still empty, and the rows
        // reach it afterwards through adddata.
        lv_icon.setAdapter(signAdapter);

        Log.e(TAG, "In second Fragment");

        getDatafromDatabase();
        return view;
    }

    private void getDatafromDatabase() {
        Cursor cursor = db.geticoninfo();
        // Each row's imgpath column, and its ans column stored as the image's info text, become
        // one entry.
        cursor.moveToFirst();
        do {

            SetGetQuestion question = new SetGetQuestion();

            question.setImgpath(cursor.getString(cursor.getColumnIndex("imgpath")));
            question.setImginfo(cursor.getString(cursor.getColumnIndex("ans")));
            quesArray.add(question);

        } while (cursor.moveToNext());
        cursor.close();
        // Hands the complete list to the adapter that the ListView already holds.
        signAdapter.adddata(quesArray);
    }
    public void DisplayData() {

    }
}
