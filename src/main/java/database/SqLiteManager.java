/*
 * SQLiteOpenHelper over servers.db. It has one servers table with seven text columns that mirror
 * Api, and rows are grouped by their field6 tier. Callers refresh a tier with clearServers
 * followed by addServer for each row, and read it back with getServers.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solrivik.sharkvpn.model.Api;

import java.util.ArrayList;
import java.util.List;

/** The server cache: one table of the API's seven fields, field6 being the tier. */
public class SqLiteManager extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "servers.db";
    private static final String TABLE = "servers";
    private static final String[] FIELDS = {"field1", "field2", "field3", "field4", "field5", "field6", "field7"};

    public SqLiteManager(Context context) {
        // Version 1. The table is created in onCreate the first time the database file is opened.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (field1 TEXT, field2 TEXT, field3 TEXT, field4 TEXT, "
                + "field5 TEXT, field6 TEXT, field7 TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void clearServers(int tier) {
        // Deletes every row whose field6 equals the tier as text, so tier 0 matches "0" but not
        // "00".
        getWritableDatabase().delete(TABLE, "field6 = ?", new String[]{String.valueOf(tier)});
    }

    public void addServer(Api api) {
        // Values follow FIELDS order so that values[i] lands in column FIELDS[i]; a null value is
        // stored as NULL.
        String[] values = {api.getField1(), api.getField2(), api.getField3(), api.getField4(),
                api.getField5(), api.getField6(), api.getField7()};
        ContentValues row = new ContentValues();
        for (int i = 0; i < FIELDS.length; i++) {
            row.put(FIELDS[i], values[i]);
        }
        getWritableDatabase().insert(TABLE, null, row);
    }

    public List<Api> getServers(int tier) {
        List<Api> servers = new ArrayList<>();
        // try-with-resources closes the cursor even if building an Api throws. Columns come back
        // in FIELDS order, so index 0 is field1.
        try (Cursor cursor = getReadableDatabase().query(TABLE, FIELDS, "field6 = ?",
                new String[]{String.valueOf(tier)}, null, null, null)) {
            while (cursor.moveToNext()) {
                servers.add(new Api(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6)));
            }
        }
        // Returns an empty list, never null, when no row matches.
        return servers;
    }
}
