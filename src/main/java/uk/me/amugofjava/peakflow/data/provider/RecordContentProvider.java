/*
 * Serves rows of the SQLite "readings" table through a ContentProvider. The table is reached
 * through a database helper that onCreate builds. insert, query, update and delete each open the
 * writable database. URI_MATCHER maps paths to integer codes, and only getType and query consult
 * it. insert and delete notify the content resolver, and query registers its cursor for change
 * notification on the requested URI, so observers of that URI see changes.
 */
package uk.me.amugofjava.peakflow.data.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import app.db.ReadingDatabaseHelper;

public class RecordContentProvider extends ContentProvider {
    /**
     * Created in onCreate, which the system runs before any other provider method.
     */
    private ReadingDatabaseHelper dbHelper;
    public static final Uri CONTENT_URI = Uri.parse("content://example.developer.recordcontentprovider/elements");
    /**
     * The root node's code is UriMatcher.NO_MATCH.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Codes are 1 for the collection, 2 for a numeric id ("#" matches only digits), 3 for
        // daterange, and 4 shared by max and date. getType returns null for codes 3 and 4. query
        // adds no restriction for them, so any filtering comes from the caller's selection.
        URI_MATCHER.addURI("example.developer.recordcontentprovider", "elements", 1);
        URI_MATCHER.addURI("example.developer.recordcontentprovider", "elements/#", 2);
        URI_MATCHER.addURI("example.developer.recordcontentprovider", "elements/daterange", 3);
        URI_MATCHER.addURI("example.developer.recordcontentprovider", "elements/max", 4);
        URI_MATCHER.addURI("example.developer.recordcontentprovider", "elements/date", 4);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        // The uri and selection are not consulted. With arguments, the single "?" binds one id, so
        // each call deletes at most one row. Without arguments, every row in the table is deleted.
        int deleted = selectionArgs != null ? writableDatabase.delete("readings", "_id IN(?) ", selectionArgs) : writableDatabase.delete("readings", null, null);
        // Notifies the URI as given, not the deleted rows' own item URIs.
        getContext().getContentResolver().notifyChange(uri, null);
        return deleted;
    }

    @Override
    public String getType(Uri uri) {
        int match = URI_MATCHER.match(uri);
        if (match == 1) {
            return "vnd.android.cursor.dir/vnd.peakflow.elemental";
        }
        if (match != 2) {
            return null;
        }
        return "vnd.android.cursor.item/vnd.peakflow.elemental";
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        long rowId = this.dbHelper.getWritableDatabase().insert("readings", null, contentValues);
        // SQLiteDatabase.insert returns -1 on failure. In that case the method returns null and
        // sends no notification.
        if (rowId > -1) {
            // The result is always built from CONTENT_URI, whatever uri came in. For example, row
            // 7 gives .../elements/7.
            Uri uriWithAppendedId = ContentUris.withAppendedId(CONTENT_URI, rowId);
            getContext().getContentResolver().notifyChange(uriWithAppendedId, null);
            return uriWithAppendedId;
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        // Opens "peakflow.db" at schema version 3 through the helper.
        this.dbHelper = new ReadingDatabaseHelper(getContext(), "peakflow.db", null, 3);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("readings");
        // single element: restrict to the id from the path
        if (URI_MATCHER.match(uri) == 2) {
            // For .../elements/5, getPathSegments() is ["elements", "5"], so index 1 is the id.
            // The "#" match guarantees that it is digits only.
            builder.appendWhere("_id=" + uri.getPathSegments().get(1));
        }
        // No grouping or having clause is used. The caller's selection is ANDed with any id
        // restriction set above.
        Cursor cursor = builder.query(writableDatabase, projection, selection, selectionArgs, null, null, sortOrder);
        // Cursors watching this uri are told to requery when a notifyChange for it arrives.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("readings");
        // Expects an item URI such as .../elements/5. A URI with only one path segment makes
        // get(1) throw. The selection and selectionArgs parameters are not used.
        String id = uri.getPathSegments().get(1);
        builder.appendWhere("_id=" + id);
        // The id is bound as an argument rather than written into the SQL string.
        return writableDatabase.update("readings", contentValues, "_id = ?", new String[]{id});
    }
}
