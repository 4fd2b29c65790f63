/*
 * Opens the question database and, on the first open, fills it by running each line of an asset
 * script as one SQL statement. The query methods then return Cursors over its tables, which
 * callers must close. getQuestionBank and getallpractice give the same rows.
 */
package com.pelvavex.photosuit.DatabaseHandler;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The app's question database: questions, traffic signs, RTO codes and offences. It is built on
 * first open from assets/rto_exam.sql, one statement a line.
 */
public class MyDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "rto_exam.db";
    private static final int DATABASE_VERSION = 1;
    Context mContext;

    public MyDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // onCreate runs only when the database file does not exist yet. An IOException is
            // rethrown unchecked so the open fails, and because the helper runs onCreate in a
            // transaction, the next open starts over.
            BufferedReader reader = new BufferedReader(new InputStreamReader(mContext.getAssets().open("rto_exam.sql"), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                // Each non-empty line must hold one complete statement, since a statement split
                // over lines fails in execSQL; lines starting with "--" are skipped.
                if (line.length() > 0 && !line.startsWith("--")) {
                    db.execSQL(line);
                }
            }
            reader.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor getQuestionBank() {
        return getallpractice();
    }

    public Cursor getallpractice() {
        return getReadableDatabase().rawQuery("SELECT * FROM questions ORDER BY _id", null);
    }

    /**
     * 15 questions drawn at random for one exam.
     */
    public Cursor getallquestion() {
        // Each call gives a fresh order, and if the table holds fewer than 15 rows, all of them
        // come back.
        return getReadableDatabase().rawQuery("SELECT * FROM questions ORDER BY RANDOM() LIMIT 15", null);
    }

    public Cursor geticoninfo() {
        return getReadableDatabase().rawQuery("SELECT imgpath, ans FROM signs ORDER BY _id", null);
    }

    /**
     * One row a state, with the place and code of its first office.
     */
    public Cursor getAllState() {
        // Place and RegNo come from the row holding MIN(_id) in each group, because SQLite fills
        // the bare columns of a min() query from that row.
        return getReadableDatabase().rawQuery("SELECT State, Place, RegNo, MIN(_id) FROM rto GROUP BY State ORDER BY State", null);
    }

    public Cursor getrtoName(String state) {
        return getReadableDatabase().rawQuery("SELECT Place, RegNo FROM rto WHERE State = ? ORDER BY _id", new String[]{state});
    }

    public Cursor getOffences() {
        return getReadableDatabase().rawQuery("SELECT offences, fined FROM offences ORDER BY _id", null);
    }
}
