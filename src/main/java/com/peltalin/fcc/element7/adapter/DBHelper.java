/*
 * Ships a prebuilt SQLite quiz database in the app assets and copies it into the app's database
 * directory when it is missing or its recorded version differs from db_version. It then reads quiz
 * rounds from that copy, so createDB must run before any query. getQuestionGuj counts a level's
 * rows, then either reads all of them or reads a window of rows that starts at the level's offset
 * in AppController.recPOs and moves that offset forward for the next round. Each row becomes a
 * Quizplay holding four options and the text of the right one.
 */
package com.peltalin.fcc.element7.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;

import com.peltalin.fcc.element7.AppController;
import com.peltalin.fcc.element7.model.Quizplay;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * Compared in checkDB with the DB_VERSION value in default shared preferences; raising it
     * makes the next createDB copy the asset over the existing file.
     */
    private static int db_version = 1;
    private static final String db_name = "fcc7.db";
    private String db_path;
    Context con;

    public DBHelper(Context context) {
        super(context, db_name, null, db_version);
        con = context;
        db_path = context.getDatabasePath(db_name).toString();
        // Strips the file name so db_path is the directory, and db_path + db_name rebuilds the
        // full path in checkDB and copyDB.
        db_path = db_path.replace(db_name, "");
    }

    public void createDB() throws IOException {
        boolean isDBPresent = checkDB();
        if (!isDBPresent && !checkDB()) {
            // Creates the database file at that path through the helper; it is closed again before
            // copyDB writes over it.
            getReadableDatabase();
            try {
                this.close();
                copyDB();
            } catch (IOException e) {
                // A failed copy surfaces as an unchecked Error rather than the declared
                // IOException.
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Returns true only when the file opens read-write and the stored version equals db_version; a
     * failed open is caught and counts as absent.
     */
    private boolean checkDB() {
        SQLiteDatabase tempdb = null;
        try {
            String mypath = db_path + db_name;
            tempdb = SQLiteDatabase.openDatabase(mypath, null,
                    SQLiteDatabase.OPEN_READWRITE);
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(con);
            int version = preferences.getInt("DB_VERSION", 0);
            if (db_version != version) {
                tempdb.close();
                tempdb = null;
            }
        } catch (SQLiteException e) {
        }
        if (tempdb != null)
            tempdb.close();
        return tempdb != null;
    }

    /**
     * Streams the asset into the database path in 1 KB chunks until read reports no more bytes.
     */
    private void copyDB() throws IOException {
        InputStream myinput = con.getAssets().open(db_name);
        String outfilename = db_path + db_name;
        OutputStream myoutput = new FileOutputStream(outfilename);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myinput.read(buffer)) > 0) {
            myoutput.write(buffer, 0, length);
        }
        myoutput.flush();
        myoutput.close();
        myinput.close();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(con);
        // The version is recorded only after the bytes are written, so checkDB accepts this copy
        // on later starts.
        preferences.edit().putInt("DB_VERSION", db_version).apply();
    }

    /**
     * Tables and rows come from the copied asset file, so nothing is built here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Counts a level's rows by running the full select and reading the cursor's row count.
     */
    private int getRecordCount(int level) {
        String selectQuery = "select *  FROM questions_list  where level=" + level;
        SQLiteDatabase Temp_Db = getReadableDatabase();
        Cursor cursor = Temp_Db.rawQuery(selectQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Level is 1-based, since its offset lives at recPOs[level - 1]; count is the number of
     * questions wanted and bounds the returned list.
     */
    public List<Quizplay> getQuestionGuj(int count, int level) {
        List<Quizplay> quistionlist = new ArrayList<Quizplay>();
        int record_count = getRecordCount(level);

        String selectQuery = "select *  FROM questions_list  where level="
                + level + " ORDER BY RANDOM() LIMIT " + count;
        // When the level holds more rows than requested, LIMIT is dropped and the rows keep their
        // stored order, so that the cursor can be moved past rows used by earlier rounds.
        if(record_count>count){
          selectQuery = "select *  FROM questions_list  where level="+level+" ORDER BY rowid";
        }

        SQLiteDatabase Temp_Db = this.getReadableDatabase();
        Cursor cursor = Temp_Db.rawQuery(selectQuery, null);
        // With exactly count rows, the RANDOM() LIMIT query returns every row of the level in
        // random order.
        if (record_count == count) {
            if (cursor.moveToFirst()) {
                do {
                    Quizplay quiz = new Quizplay(cursor.getString(cursor.getColumnIndex("question")), cursor.getString(cursor.getColumnIndex("figure")), cursor.getString(cursor.getColumnIndex("hint")));
                    quiz.addOption(cursor.getString(cursor.getColumnIndex("option_a")));
                    quiz.addOption(cursor.getString(cursor.getColumnIndex("option_b")));
                    quiz.addOption(cursor.getString(cursor.getColumnIndex("option_c")));
                    quiz.addOption(cursor.getString(cursor.getColumnIndex("option_d")));
                    String ans = cursor.getString(cursor.getColumnIndex("right_answer"));
                    // The letter is matched without regard to case, and any value other than A, B
                    // or C selects option_d.
                    if (ans.equalsIgnoreCase("A")) {
                        quiz.setTrueAns(cursor.getString(cursor.getColumnIndex("option_a")));
                    } else if (ans.equalsIgnoreCase("B")) {
                        quiz.setTrueAns(cursor.getString(cursor.getColumnIndex("option_b")));
                    } else if (ans.equalsIgnoreCase("C")) {
                        quiz.setTrueAns(cursor.getString(cursor.getColumnIndex("option_c")));
                    } else {
                        quiz.setTrueAns(cursor.getString(cursor.getColumnIndex("option_d")));
                    }
                    if (quiz.getOptions().size() == 4)
                        quistionlist.add(quiz);

                } while (cursor.moveToNext());
            }

        } else {
            // Continue from the position where the previous round of this level stopped
            if (cursor.moveToPosition(AppController.recPOs[level - 1])) {
                // Counts rows read in this round; the loop stops after count rows or at the end of
                // the cursor. Example with offset 0 and count 10 over 50 rows: positions 0 to 9
                // are read and i ends at 10.
                int i = 0;
                do {

                    Quizplay quiz = new Quizplay(cursor.getString(cursor.getColumnIndex("question")), cursor.getString(cursor.getColumnIndex("figure")), cursor.getString(cursor.getColumnIndex("hint")));
                    quiz.addOption(cursor.getString(cursor.getColumnIndex("option_a")));
                    quiz.addOption(cursor.getString(cursor.getColumnIndex("option_b")));
                    quiz.addOption(cursor.getString(cursor.getColumnIndex("option_c")));
                    quiz.addOption(cursor.getString(cursor.getColumnIndex("option_d")));
                    String ans = cursor.getString(cursor.getColumnIndex("right_answer"));
                    if (ans.equalsIgnoreCase("A")) {
                        quiz.setTrueAns(cursor.getString(cursor.getColumnIndex("option_a")));
                    } else if (ans.equalsIgnoreCase("B")) {
                        quiz.setTrueAns(cursor.getString(cursor.getColumnIndex("option_b")));
                    } else if (ans.equalsIgnoreCase("C")) {
                        quiz.setTrueAns(cursor.getString(cursor.getColumnIndex("option_c")));
                    } else {
                        quiz.setTrueAns(cursor.getString(cursor.getColumnIndex("option_d")));
                    }
                    if (quiz.getOptions().size() == 4)
                        quistionlist.add(quiz);
                    i++;

                } while (cursor.moveToNext() && i < count);
                // Advances the offset by the rows read, and resets it to 0 once fewer than count
                // rows remain after it. Example with 50 rows and count 10: an offset of 30 becomes
                // 40, while an offset of 40 becomes 50, which is past 40, so it resets to 0.
                i=i+AppController.recPOs[level - 1];
                if(i <= (record_count-count)) {
                    AppController.recPOs[level - 1] = i;
                }else{
                    AppController.recPOs[level - 1] = 0;
                }
            }
        }
        cursor.close();
        // The helper reopens the database on the next getReadableDatabase call.
        Temp_Db.close();
        // Shuffling mixes the rowid-ordered window so a round's questions do not appear in stored
        // order.
        Collections.shuffle(quistionlist); 
        // Math.min caps the result when fewer rows were read than requested; for example, 7 usable
        // rows and count 10 return 7 questions.
        return quistionlist.subList(0, Math.min(count, quistionlist.size()));

    }

}
