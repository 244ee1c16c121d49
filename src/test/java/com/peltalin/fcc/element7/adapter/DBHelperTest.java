/*
 * Tests DBHelper against the bundled question file: when createDB copies it, how getQuestionGuj
 * fills Quizplay from its columns, and how the per-level offsets in AppController.recPOs move
 * between rounds.
 */
package com.peltalin.fcc.element7.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.peltalin.fcc.element7.AppController;
import com.peltalin.fcc.element7.model.Quizplay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Level 1's questions in the copied file; deletes them first when asked. */
    private int levelOneRows(boolean delete) {
        // Opened straight from the file rather than through DBHelper, so the check sees exactly
        // what was copied; try-with-resources closes it.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("fcc7.db")
                .getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            if (delete) db.execSQL("delete from questions_list where level = 1");
            return (int) DatabaseUtils.queryNumEntries(db, "questions_list", "level = 1");
        }
    }

    @Test
    public void createDBCopiesTheAssetAndRecopiesOnAnotherVersion() throws Exception {
        new DBHelper(context).createDB();
        // Level 1 holds five questions in the asset.
        assertEquals(5, levelOneRows(false));
        assertEquals(0, levelOneRows(true));
        // With the same stored version, the edited file is kept and not copied again.
        new DBHelper(context).createDB();
        assertEquals(0, levelOneRows(false));

        // A different DB_VERSION in the default preferences makes createDB copy the asset again,
        // which restores the deleted rows.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("DB_VERSION", 0).commit();
        new DBHelper(context).createDB();
        assertEquals(5, levelOneRows(false));
    }

    @Test
    public void levelOfExactlyCountGivesAllWithTheNamedAnswer() throws Exception {
        DBHelper helper = new DBHelper(context);
        helper.createDB();
        // Level 1 has exactly five questions, so asking for five returns the whole level.
        List<Quizplay> quiz = helper.getQuestionGuj(5, 1);
        assertEquals(5, quiz.size());
        SQLiteDatabase db = helper.getReadableDatabase();
        for (Quizplay q : quiz) {
            try (Cursor c = db.rawQuery("select option_a, option_b, option_c, option_d, right_answer"
                    + " from questions_list where question = ?", new String[] {q.getQuestion()})) {
                c.moveToFirst();
                assertArrayEquals(new String[] {c.getString(0), c.getString(1), c.getString(2),
                        c.getString(3)}, q.getOptions().toArray());
                // right_answer holds a letter; for example, "C" is index 2, so the true answer
                // must be the text of option_c.
                assertEquals(c.getString("ABCD".indexOf(c.getString(4))), q.getTrueAns());
            }
        }
        // A level asked for exactly its size leaves its offset at 0.
        assertEquals(0, AppController.recPOs[0]);
    }

    @Test
    public void largerLevelReadsFromTheOffsetThatAdvancesAndWraps() throws Exception {
        DBHelper helper = new DBHelper(context);
        helper.createDB();
        // Level 2 holds 10 questions: with 2 a round the offset goes 0, 2, 4, 6, 8 and wraps after
        // the last two, so that the five rounds ask each question once.
        List<String> asked = new ArrayList<>();
        for (int expected : new int[] {2, 4, 6, 8, 0}) {
            // The recPOs index is level - 1, so level 2's offset is recPOs[1].
            List<Quizplay> round = helper.getQuestionGuj(2, 2);
            assertEquals(2, round.size());
            assertEquals(expected, AppController.recPOs[1]);
            for (Quizplay q : round) asked.add(q.getQuestion());
        }
        // Ten distinct questions over five rounds: none is repeated before the wrap.
        assertEquals(10, new HashSet<>(asked).size());
        // Level 3 was never asked, so its offset is untouched.
        assertEquals(0, AppController.recPOs[2]);
    }
}
