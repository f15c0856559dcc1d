/*
 * Exercises the record content provider through the application's ContentResolver, as any client
 * would. Rows are inserted with datetime, value and note, then read back as a comma-joined list of
 * values. Each assertion therefore shows both which rows came back and in what order. The tests
 * cover the row URIs that insert returns, sorting, the single-row and date-range paths, update and
 * delete counts, and the MIME type reported for each path.
 */
package uk.me.amugofjava.peakflow.data.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecordContentProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    private final Uri elements = RecordContentProvider.CONTENT_URI;

    private Uri insert(long datetime, int value) {
        ContentValues values = new ContentValues();
        values.put("datetime", datetime);
        values.put("value", value);
        values.put("note", "n" + value);
        return resolver.insert(elements, values);
    }

    /**
     * Returns the value column joined by commas, for example "300,400,500", or an empty string
     * when the cursor has no rows.
     */
    private String values(Uri uri, String selection, String[] args, String order) {
        StringBuilder sb = new StringBuilder();
        try (Cursor c = resolver.query(uri, new String[]{"value"}, selection, args, order)) {
            while (c.moveToNext()) {
                sb.append(sb.length() > 0 ? "," : "").append(c.getInt(0));
            }
        }
        return sb.toString();
    }

    @Test
    public void insertReturnsRowUriAndQueriesFollowPathAndOrder() {
        Uri first = insert(1000, 300);
        insert(3000, 500);
        insert(2000, 400);
        // The returned URI is the collection URI with the new row id added as its last segment.
        assertEquals(elements + "/" + first.getLastPathSegment(), first.toString());
        assertEquals("300,400,500", values(elements, null, null, "datetime asc"));
        assertEquals("500,400,300", values(elements, null, null, "datetime desc"));
        assertEquals("300", values(first, null, null, null));
        // The daterange path takes its bounds from the selection arguments: 1500 to 3000 keeps the
        // rows at 2000 and 3000 and drops the row at 1000.
        Uri range = elements.buildUpon().appendPath("daterange").build();
        assertEquals("400,500", values(range, "datetime >= ? AND datetime <= ?", new String[]{"1500", "3000"}, "datetime"));
    }

    @Test
    public void updateAndDeleteTouchOnlyTheirRows() {
        Uri first = insert(1000, 300);
        Uri second = insert(2000, 400);
        insert(3000, 500);
        ContentValues change = new ContentValues();
        change.put("value", 350);
        assertEquals(1, resolver.update(first, change, null, null));
        assertEquals("350,400,500", values(elements, null, null, "datetime"));
        // Deleting on the collection URI with no selection, but with the row id as the only
        // argument, is expected to remove just that row.
        assertEquals(1, resolver.delete(elements, null, new String[]{second.getLastPathSegment()}));
        assertEquals("350,500", values(elements, null, null, "datetime"));
        // With no selection or arguments every remaining row goes, and the count of two confirms
        // that only one row was removed before.
        assertEquals(2, resolver.delete(elements, null, null));
        assertEquals("", values(elements, null, null, null));
    }

    @Test
    public void getTypeAnswersForKnownPathsOnly() {
        assertEquals("vnd.android.cursor.dir/vnd.peakflow.elemental", resolver.getType(elements));
        assertEquals("vnd.android.cursor.item/vnd.peakflow.elemental", resolver.getType(Uri.withAppendedPath(elements, "7")));
        assertNull(resolver.getType(Uri.withAppendedPath(elements, "unknown/path")));
    }
}
