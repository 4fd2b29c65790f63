/*
 * Fragment for the question tab. In onCreateView it inflates its list layout, opens MyDatabase,
 * reads every row of getQuestionBank into SetGetQuestion objects, and attaches a QuestionAdapter
 * holding them to the ListView. The host QuestionMainFragment reaches it by fragment tag and calls
 * DisplayData.
 */
package com.pelvavex.photosuit.QuestionBank;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pelvavex.photosuit.DatabaseHandler.MyDatabase;
import com.pelvavex.photosuit.QuestionAdapter;
import com.pelvavex.photosuit.R;
import com.pelvavex.photosuit.SetterGetter.SetGetQuestion;

import java.util.ArrayList;

public class Questionbank extends Fragment {
    QuestionMainFragment bankStartList;
    ListView lv_question;
    MyDatabase db;
    QuestionAdapter queAdapter;
    ArrayList<SetGetQuestion> quesArray;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.question_fragment, container, false);

        db = new MyDatabase(view.getContext());

        // A new list is created each time the view is built, so rows from an earlier view are not
        // carried over.
        quesArray = new ArrayList<SetGetQuestion>();
        //Initilization.
        lv_question = view.findViewById(R.id.lv_questions);
        // The adapter has to exist before getDataFromDatabase runs, because that method passes it
        // the filled list and then sets it on the ListView.
        queAdapter = new QuestionAdapter(view.getContext(), quesArray);

        //get data from database.
        getDataFromDatabase();

        return view;
    }

    private void getDataFromDatabase() {
        Cursor cursor = db.getQuestionBank();
        // moveToFirst then a do-while: each row's question text, three options, answer and image
        // path columns are copied into one SetGetQuestion.
        cursor.moveToFirst();
        do {

            SetGetQuestion question = new SetGetQuestion();

            question.setQues(cursor.getString(cursor.getColumnIndex("questionen")));
            question.setOptionA(cursor.getString(cursor.getColumnIndex("opta")));
            question.setOptionB(cursor.getString(cursor.getColumnIndex("optb")));
            question.setOptionC(cursor.getString(cursor.getColumnIndex("optc")));
            question.setAns(cursor.getString(cursor.getColumnIndex("answer")));
            question.setImg(cursor.getString(cursor.getColumnIndex("imgpath")));
            question.setAns(cursor.getString(cursor.getColumnIndex("answer")));

            quesArray.add(question);

        } while (cursor.moveToNext());
        cursor.close();

        // The adapter is attached only after the list is full.
        queAdapter.adddata(quesArray);

        lv_question.setAdapter(queAdapter);
    }

    public void DisplayData() {

    }
}
