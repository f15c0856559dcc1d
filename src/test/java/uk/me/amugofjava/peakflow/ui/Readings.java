package uk.me.amugofjava.peakflow.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;

import androidx.core.content.FileProvider;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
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

    /** Forgets FileProvider's path roots, which Robolectric keeps from an earlier test's files dir. */
    static void clearFileProviderCache() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** Reads a shared file back through the resolver, as a receiving app does. */
    static byte[] open(Uri uri) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = resolver().openInputStream(uri)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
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
