/*
 * Robolectric tests for the readings database. A new file created at version 3 has the expected
 * columns. A hand-made version 1 file named peakflow.db is upgraded when it is read through the
 * record provider: it keeps its row, postmed reads as 0, and it gains RDS_DATATIME_INDEX and
 * version 3.
 */
package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.me.amugofjava.peakflow.data.provider.RecordContentProvider;

@RunWith(RobolectricTestRunner.class)
public class ReadingDatabaseHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static String columns(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        try (Cursor c = db.rawQuery("PRAGMA table_info(readings)", null)) {
            while (c.moveToNext()) {
                sb.append(c.getString(1)).append(' ');
            }
        }
        return sb.toString().trim();
    }

    private static boolean hasIndex(SQLiteDatabase db) {
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'index' AND name = ?",
                new String[]{"RDS_DATATIME_INDEX"})) {
            // Exactly one sqlite_master row means an index with that name exists.
            return c.getCount() == 1;
        }
    }

    @Test
    public void newDatabaseHasTheTable() {
        // A new file goes through the helper's create path, not an upgrade.
        SQLiteDatabase db = new ReadingDatabaseHelper(context, "fresh.db", null, 3).getReadableDatabase();
        assertEquals("_id datetime note value postmed", columns(db));
        db.close();
    }

    @Test
    public void versionOneDatabaseIsUpgradedWhenTheAppOpensIt() {
        // Written directly, without the helper. setVersion(1) stores the user version the helper
        // compares against when the provider opens the file.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("peakflow.db"), null);
        old.execSQL("CREATE TABLE readings (_id integer primary key autoincrement, datetime integer not null, note text, value integer)");
        old.execSQL("INSERT INTO readings (datetime, note, value) VALUES (?, ?, ?)", new Object[]{1000, "old", 420});
        old.setVersion(1);
        old.close();

        try (Cursor c = context.getContentResolver().query(RecordContentProvider.CONTENT_URI,
                new String[]{"value", "postmed"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(420, c.getInt(0));
            assertEquals(0, c.getInt(1));
        }
        // Flag 0 is OPEN_READWRITE.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("peakflow.db").getPath(), null, 0);
        assertEquals(3, db.getVersion());
        assertTrue(hasIndex(db));
        db.close();
    }
}
