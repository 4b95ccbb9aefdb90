/*
 * Exposes a few string values from the private "share" SharedPreferences file to other processes
 * through content URIs, and offers static helpers that read and write them through the
 * ContentResolver. query maps each registered URI to a single-column MatrixCursor that holds the
 * stored value. update writes whatever key and value the ContentValues carry. The static writers
 * put the preference key under KEY and the value under VALUE. The readers take the first row's
 * column named after the same key and fall back to an empty string. updateLocalEncpass instead
 * parses a server response and saves a changed encpass through SaveUserInfoUtils.
 */
package cn.v6.sixrooms.v6library.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.utils.LogUtils;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跨进程通信，必须的。
 */
public class Provider extends ContentProvider {
    /**
     * This is evaluated when the class loads, so ContextHolder must already hold a context before
     * Provider is first touched.
     */
    private static final String AUTHORITY = ContextHolder.getContext().getPackageName() + ".provider";
    private static final String KEY = "key";
    private static final String VALUE = "value";
    private static final String TICKET = "ticket";
    private static final String ID = "user_id";
    private static final String NOTICE = "notice";
    private static final String ROOM_ID = "room_id";//最近一次打开的房间id
    private static final String MSG_MUTE = "msg_mute";
    private static final String SHAREDPREFERENCE_NAME = "share";
    public static final Uri CONTENT_URL_TICKET = Uri.parse("content://" + AUTHORITY +
            "/ticket");
    public static final Uri CONTENT_URL_ID = Uri.parse("content://" + AUTHORITY +
            "/user_id");
    public static final Uri CONTENT_URL_NOTICE = Uri.parse("content://" + AUTHORITY +
            "/notice");
    //跨进程之   记住最近一次打开的房间id
    public static final Uri CONTENT_URL_CURRENT_ROOM_ID = Uri.parse("content://" + AUTHORITY +
            "/room_id");
    //    跨进程 记住最近的防广告设置
    public static final Uri CONTENT_URL_MSG_MUTE = Uri.parse("content://" + AUTHORITY +
            "/msg_mute");
    private static final int TICKET_CODE = 1;
    private static final int ID_CODE = 2;
    private static final int NOTICE_CODE = 3;
    private static final int ROOM_ID_CODE = 4;
    private static final String TAG = Provider.class.getSimpleName();
    private static final int MSG_MUTE_CODE = 5;
    /**
     * Paths that match nothing yield -1 and hit no case in query, so query returns null for them.
     */
    private static UriMatcher sUriMatcher = new UriMatcher(-1);

    static {
        // Each path segment equals the preference key it serves, which lets query look up the same
        // constant it matched on.
        sUriMatcher.addURI(AUTHORITY, TICKET, TICKET_CODE);
        sUriMatcher.addURI(AUTHORITY, ID, ID_CODE);
        sUriMatcher.addURI(AUTHORITY, NOTICE, NOTICE_CODE);
        sUriMatcher.addURI(AUTHORITY, ROOM_ID, ROOM_ID_CODE);
        sUriMatcher.addURI(AUTHORITY, MSG_MUTE, MSG_MUTE_CODE);
    }


    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        String str = "";
        MatrixCursor matrixCursor = null;
        SharedPreferences sp = this.getSharedPreference(SHAREDPREFERENCE_NAME);
        // When the stored value is empty, the cursor has the column but no rows, and the static
        // readers then return "".
        switch (sUriMatcher.match(uri)) {
            case TICKET_CODE:
                matrixCursor = new MatrixCursor(new String[]{TICKET});
                str = sp.getString(TICKET, "");
                if (!TextUtils.isEmpty(str)) {
                    matrixCursor.addRow(new String[]{str});
                }
                break;
            case ID_CODE:
                matrixCursor = new MatrixCursor(new String[]{ID});
                str = sp.getString(ID, "");
                if (!TextUtils.isEmpty(str)) {
                    matrixCursor.addRow(new String[]{str});
                }
                break;
            case NOTICE_CODE:
                matrixCursor = new MatrixCursor(new String[]{NOTICE});
                str = sp.getString(NOTICE, "");
                if (!TextUtils.isEmpty(str)) {
                    matrixCursor.addRow(new String[]{str});
                }
                break;
            case ROOM_ID_CODE:
                matrixCursor = new MatrixCursor(new String[]{ROOM_ID});
                str = sp.getString(ROOM_ID, "");
                if (!TextUtils.isEmpty(str)) {
                    matrixCursor.addRow(new String[]{str});
                }
                break;
            case MSG_MUTE_CODE:
                matrixCursor = new MatrixCursor(new String[]{MSG_MUTE});
                // Unlike the other cases, the preference key here is the caller's selection
                // string, and a missing entry reads as "1".
                str = sp.getString(selection, "1");
                if (!TextUtils.isEmpty(str)) {
                    matrixCursor.addRow(new String[]{str});
                }
                break;
        }
        return matrixCursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SharedPreferences sp = this.getSharedPreference(SHAREDPREFERENCE_NAME);
        // uri and selection are not consulted; only the KEY entry in values decides which
        // preference is written.
        saveData(sp.edit(), values.getAsString(KEY), values.getAsString(VALUE));
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    private void saveData(SharedPreferences.Editor editor, String key, String value) {
        // commit writes synchronously, so a query issued right after update sees the new value.
        editor.putString(key, value).commit();
    }

    private SharedPreferences getSharedPreference(String name) {
        // The provider's own context is used, so callers in other processes read and write the
        // provider process's copy of the file.
        return getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Deprecated
    public static void writeEncpass(Context context, String encpass) {
        ContentValues values = new ContentValues();
        values.put(KEY, TICKET);
        values.put(VALUE, encpass);
        // The write goes through the ContentResolver rather than straight to preferences, so it
        // lands in the provider's process.
        context.getContentResolver().update(CONTENT_URL_TICKET, values, null, null);
    }

    public static void writeEncpass(String encpass) {
        writeEncpass(ContextHolder.getContext(), encpass);
    }

    @Deprecated
    public static String readEncpass(Context context) {
        String str = "";
        Cursor cursor = context.getContentResolver().query(CONTENT_URL_TICKET, null,
                null, null, null);
        if (cursor != null) {
            // Only the first row is read; an empty cursor leaves str as "".
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(TICKET);
                if (index != -1) {
                    str = cursor.getString(index);
                }
            }
            cursor.close();
        }
        return str;
    }

    @Deprecated
    public static synchronized void writeRoomId(Context context, String roomId) {
        onWriteRoomId(roomId);
    }

    public static synchronized void writeRoomId(String roomId) {
        onWriteRoomId(roomId);
    }

    private static void onWriteRoomId(String roomId) {
        String key = ROOM_ID;
        ContentValues values = new ContentValues();
        values.put(KEY, key);
        values.put(VALUE, roomId);

        // Any failure of the resolver call is logged and not rethrown, so callers get no exception
        // from a failed write.
        try {
            ContextHolder.getContext().getContentResolver().update(CONTENT_URL_CURRENT_ROOM_ID, values, null, null);
            LogUtils.e(TAG, "writeRoomId_____successful");
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }

    public static synchronized String readRoomId(Context context) {
        String str = "";
        Cursor cursor = context.getContentResolver().query(CONTENT_URL_CURRENT_ROOM_ID, null, null,
                null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(ROOM_ID);
                if (index != -1) {
                    str = cursor.getString(index);
                }
            }
            cursor.close();
        }
        return str;
    }

    public static synchronized String readRoomId() {
        return readRoomId(ContextHolder.getContext());
    }

    /**
     * Saves a new encpass taken from a server response JSON only under these conditions: a user is
     * logged in, the flag is present, not "203" and not empty, and the key is non-empty, not "0"
     * and different from the saved one. For example, flag "1" with key "abc" while "xyz" is stored
     * saves "abc".
     */
    public static void updateLocalEncpass(String result) {
        try {
            if (!UserInfoUtils.isLogin()) {
                return;
            }
            // A cheap substring test that skips JSON parsing for responses that cannot contain
            // both fields.
            if (result.contains("flag") && result.contains("key")) {
                JSONObject json = new JSONObject(result);
                if (json.has("flag") || json.has("key")) {
                    // getString throws JSONException when a field is absent; the catch below
                    // prints it, and nothing is saved.
                    String flag = json.getString("flag");
                    if (("203").equals(flag))
                    {
                        return;
                    }
                    if (!TextUtils.isEmpty(flag)) {
                        String encpass = json.getString("key");
                        if (!TextUtils.isEmpty(encpass) && !"0".equals(encpass)) {
                            Context context = ContextHolder.getContext();
                            // Comparing first avoids rewriting an unchanged value.
                            if (!SaveUserInfoUtils.getEncpass(context).equals(encpass)) {
                                SaveUserInfoUtils.saveEncpass(context, encpass);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
