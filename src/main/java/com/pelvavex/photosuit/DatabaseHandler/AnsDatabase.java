/*
 * Keeps exam answers in one SQLite table. AddData appends a row, showdata reads the rows back in
 * insert order, getCorrectAnsCnt returns only the right answers and deleteAllAnswers empties the
 * table. Every read returns an open Cursor that the caller must close.
 */
package com.pelvavex.photosuit.DatabaseHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The answers of the last exam, one row a question in the order they were given. ansId is 1 for
 * a right answer and 0 otherwise.
 */
public class AnsDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "answers.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "answers";

    public AnsDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, question TEXT, givenAns TEXT, correctAns TEXT, ansId TEXT, Imagepath TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void AddData(String question, String givenAns, String correctAns, int ansId, String imagepath) {
        ContentValues values = new ContentValues();
        values.put("question", question);
        values.put("givenAns", givenAns);
        values.put("correctAns", correctAns);
        // The column is TEXT, so the int is stored as "1" or "0", and getCorrectAnsCnt must match
        // the string "1".
        values.put("ansId", String.valueOf(ansId));
        values.put("Imagepath", imagepath);
        getWritableDatabase().insert(TABLE, null, values);
    }

    public Cursor showdata() {
        return getReadableDatabase().query(TABLE, null, null, null, null, null, "_id");
    }

    public Cursor getCorrectAnsCnt() {
        // This returns the matching rows, not a number, and the caller takes getCount(); for
        // example, 9 right answers out of 15 give a 9-row cursor.
        return getReadableDatabase().query(TABLE, null, "ansId = ?", new String[]{"1"}, null, null, null);
    }

    public void deleteAllAnswers() {
        // Row ids keep rising after this delete because AUTOINCREMENT does not reuse them, so
        // ordering by _id still follows insertion.
        getWritableDatabase().delete(TABLE, null, null);
    }
}
