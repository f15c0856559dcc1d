package uk.me.amugofjava.peakflow.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import uk.me.amugofjava.peakflow.data.provider.RecordContentProvider;

/** Test helper: stores and reads readings through the app's provider, and waits for background work. */
final class Readings {
    private Readings() {
    }

    static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    static void add(long datetime, int value, int postmed, String note) {
        ContentValues values = new ContentValues();
        values.put("datetime", datetime);
        values.put("value", value);
        values.put("postmed", postmed);
        values.put("note", note);
        resolver().insert(RecordContentProvider.CONTENT_URI, values);
    }

    /** Each row as "datetime value postmed note", oldest first. */
    static List<String> all() {
        List<String> rows = new ArrayList<>();
        try (Cursor c = resolver().query(RecordContentProvider.CONTENT_URI,
                new String[]{"datetime", "value", "postmed", "note"}, null, null, "datetime")) {
            while (c.moveToNext()) {
                rows.add(c.getLong(0) + " " + c.getInt(1) + " " + c.getInt(2) + " " + c.getString(3));
            }
        }
        return rows;
    }

    /** Runs the main looper until the condition holds, letting background tasks and loaders finish. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
