/*
 * Creates and upgrades the SQLite schema for the readings table, which stores a timestamp, note,
 * value and postmed flag in each row.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ReadingDatabaseHelper extends SQLiteOpenHelper{

    public ReadingDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /*数据库首次创建时被调用。*/
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d("PEAKFLOW", "onCreate Database");
        String sql = "CREATE TABLE readings (_id integer primary key autoincrement, datetime integer not null, "
                + "note text, value integer, postmed integer default 0 )";
        db.execSQL(sql);

    }

    //当数据库版本号升高时，系统会自动触发onUpgrade方法

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("PEAKFLOW", "Old database version is " + oldVersion + " new is " + newVersion);
        // Each step tests oldVersion on its own, so several run in order: from version 1 both the
        // column and the index are added, from 2 only the index.
        if (oldVersion < 2) {
            db.execSQL("ALTER TABLE readings ADD COLUMN postmed integer default 0;");
        }
        if (oldVersion < 3) {
            db.execSQL("CREATE INDEX RDS_DATATIME_INDEX ON readings (datetime);");
        }
    }
}
