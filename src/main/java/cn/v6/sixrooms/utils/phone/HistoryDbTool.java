/*
 * Stores watch history in SQLite through one lazily created helper. Both add and delete get the
 * writable database from db(), which builds the helper on first use. Each row holds a room's rid,
 * picture, alias, wealth rank, time and uid. add always inserts a new row, and delete removes
 * every row whose rid matches.
 */
package cn.v6.sixrooms.utils.phone;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.v6.sixrooms.pojo.HistroyWatch;

/**
 * The rooms the user watched, one row per room (table histroy_watch).
 */
public class HistoryDbTool extends SQLiteOpenHelper {

    private static final String TABLE = "histroy_watch";
    private static HistoryDbTool helper;

    private HistoryDbTool(Context context) {
        // Takes the application context so the shared helper does not hold on to an activity; the
        // schema version is 1 and no cursor factory is given.
        super(context.getApplicationContext(), "histroy_watch.db", null, 1);
    }

    /**
     * Synchronized so that two threads cannot both create a helper. It calls getWritableDatabase
     * on every use, and SQLiteOpenHelper hands back its already-open database after the first
     * call.
     */
    private static synchronized SQLiteDatabase db(Context context) {
        if (helper == null) {
            helper = new HistoryDbTool(context);
        }
        return helper.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is assigned automatically; time is an INTEGER column and the other fields are TEXT.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, rid TEXT, picuser TEXT, alias TEXT,"
                + " wealthrank TEXT, time INTEGER, uid TEXT)");
    }

    /**
     * Left empty: the schema is at version 1 and nothing is migrated.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static void add(Context context, HistroyWatch watch) {
        ContentValues values = new ContentValues();
        values.put("rid", watch.getRid());
        values.put("picuser", watch.getPicuser());
        values.put("alias", watch.getAlias());
        values.put("wealthrank", watch.getWealthrank());
        values.put("time", watch.getTime());
        values.put("uid", watch.getUid());
        db(context).insert(TABLE, null, values);
    }

    /**
     * Deletes every row with this rid; a rid that is not stored deletes nothing.
     */
    public static void delete(Context context, String rid) {
        db(context).delete(TABLE, "rid = ?", new String[]{rid});
    }
}
