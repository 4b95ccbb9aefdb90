/*
 * Exposes a per-user message-mute flag through a ContentProvider backed by the "im_share"
 * SharedPreferences. writeMsgMuteId goes through update, which stores the value under a key built
 * from the uid. getMsgMuteState goes through query, which receives that key as the selection and
 * returns a one-column cursor. A true flag is stored as "0" and a false flag as "1", and a key
 * never written reads as "1".
 */
package cn.v6.sixrooms.provider;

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
import cn.v6.sixrooms.v6library.utils.IMInfoSaveHelper;
import cn.v6.sixrooms.v6library.utils.LogUtils;

public class IMProvider extends ContentProvider{

	/**
	 * This is computed when the class loads, so ContextHolder must already hold a context by then,
	 * or loading the class fails.
	 */
	private static String authority = ContextHolder.getContext().getPackageName()+".improvider";

	private static final String logTag = IMProvider.class.getSimpleName();
	public static final Uri CONTENT_URL_MSG_MUTE=Uri.parse("content://"+authority+"/msg_mute");
	private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	private static final int TABLE_MSG_MUTE_CODE = 0x5;

	static{
		LogUtils.e("test","sUriMatcher+++++");
		// Only the msg_mute path is registered; any other URI gets NO_MATCH, and query then
		// returns null.
		uriMatcher.addURI(authority, "msg_mute", TABLE_MSG_MUTE_CODE);
	}

	@Override
	public boolean onCreate() {
		LogUtils.e("test","provider onCreate");
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

		// The selection argument is not a SQL clause here; it is used directly as the preference
		// key.
		SharedPreferences pref = getPreferences("im_share");
		MatrixCursor cursor = null;
		switch (uriMatcher.match(uri)){
			case TABLE_MSG_MUTE_CODE:
				cursor=new MatrixCursor(new String[]{"msg_mute"});
				// The default "1" makes an unwritten key read as a false flag. The empty check
				// only drops the row when an empty string was stored.
				String muteInfo = pref.getString(selection, "1");
				if(!TextUtils.isEmpty(muteInfo)){
					cursor.addRow(new String[]{muteInfo});
				}
				break;
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Both entries are set by writeMsgMuteId. The value goes in as an Integer, and getAsString
		// turns it into text, so 0 is stored as "0".
		String key=values.getAsString("key");
		String value=values.getAsString("value");
		SharedPreferences.Editor editor = getPreferences("im_share").edit();
		// commit writes synchronously, so a query made right after this returns the new value. The
		// method returns 0 whatever the outcome.
		editor.putString(key, value).commit();
		return 0;
	}


	private SharedPreferences getPreferences(String name){
		return getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
	}



	public static void writeMsgMuteId(Context context, String uid, boolean flag){
		String key = IMInfoSaveHelper.getSaveKey4MsgMute(uid);
		ContentValues values = new ContentValues();
		values.put("key", key);
		// A true flag is stored as 0 and a false flag as 1. The mapping is reversed on read by the
		// "0" check in getMsgMuteState.
		values.put("value", flag?0:1);
		context.getContentResolver().update(CONTENT_URL_MSG_MUTE, values, null, null);
	}

	public static boolean getMsgMuteState(Context context, String uid){
		String key = IMInfoSaveHelper.getSaveKey4MsgMute(uid);
		// The key is passed in the selection slot, which is where query looks for it.
		Cursor query = context.getContentResolver().query(CONTENT_URL_MSG_MUTE, null, key, null, null);
		// Starting empty means a null cursor, an empty cursor or a missing column all give false.
		String str="";
		if(query!=null){
			if(query.moveToFirst()){
				int index = query.getColumnIndex("msg_mute");
				if(index!=-1){
					str = query.getString(index);
				}
			}
			query.close();
		}
		// Only the exact string "0" gives true. For example, after writeMsgMuteId(ctx, uid, true)
		// the stored "0" reads back as true.
		return str.equals("0")?true:false;
	}
}
