/*
 * Builds the text commands for the voice room feature that are sent over the room socket. Each
 * static method wraps its string arguments in a JSONObject under fixed keys and hands it, with one
 * of the private type constants, to SocketUtil.generateCmd, returning that result. Methods without
 * arguments pass null as the payload instead. Because the constants are private, other code gets
 * these command strings from this class only through its methods. No state is kept between calls.
 */
package cn.v6.sixrooms.socket;

import cn.v6.sixrooms.v6library.socketcore.common.SocketUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RadioSocketUtil {

	// 开始直播
	private final static String T_VOICE_START = "voice_start";
	// 获取麦位命令
	private final static String T_VOICE_GETLIST = "voice_getlist";
	// 请求上麦
	private final static String T_VOICE_REQUEST = "voice_request";
	// 关麦命令
	private final static String T_VOICE_CLOSE = "voice_close";
	// 上报声音大小
	private final static String T_VOICE_VOLUME = "voice_volume";
	// 同意麦位申请命令
	private final static String T_VOICE_AGREE = "voice_agree";
	// 拒绝麦位申请命令
	private final static String T_VOICE_REFUSE = "voice_refuse";
	// 改变单人声音命令
	private final static String T_VOICE_CHANGE_SOUND = "voice_change_sound";
	// 获取radio声网key
	private final static String T_VOICE_GETCHANNELKEY = "voice_getchannelkey";
	// 房间设置
	private final static String T_ROOM_SETVOICEROOM = "room_setvoiceroom";
	// 错误状态
	private final static String T_VOICE_ERROR = "voice_error";
	// 清除魅力排行
	private final static String T_VOICE_CLEARRANK = "voice_clearrank";
	// 设置radio灯光
	private final static String T_VOICE_SETLIGHT = "voice_setlight";

	/**
	 * tuid, seat and uploadip go in as given. On JSONException the stack trace is printed and ""
	 * is returned, which is the same fallback every builder here with a payload uses.
	 */
	public static String makeVoiceStartCommand(String tuid, String seat, String uploadip) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("tuid", tuid);
			jo.put("seat", seat);
			jo.put("uploadip", uploadip);
			return SocketUtil.generateCmd(jo, T_VOICE_START);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String makeVoicelistCommand() {
		return SocketUtil.generateCmd(null, T_VOICE_GETLIST);
	}

	/**
	 * Carries no payload, so the request names neither a user nor a seat.
	 */
	public static String makeVoiceRequestCommand() {
		return SocketUtil.generateCmd(null, T_VOICE_REQUEST);
	}

	/**
	 * Sends both the user and the seat, unlike the agree and refuse commands, which send only
	 * tuid.
	 */
	public static String makeVoiceCloseCommand(String tuid, String seat) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("tuid", tuid);
			jo.put("seat", seat);
			return SocketUtil.generateCmd(jo, T_VOICE_CLOSE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * The volume is passed as a String and is not parsed or range-checked here.
	 */
	public static String makeVoiceVolumeCommand(String volume) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("volume", volume);
			return SocketUtil.generateCmd(jo, T_VOICE_VOLUME);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String makeVoiceAgreeCommand(String tuid) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("tuid", tuid);
			return SocketUtil.generateCmd(jo, T_VOICE_AGREE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String makeVoiceRefuseCommand(String tuid) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("tuid", tuid);
			return SocketUtil.generateCmd(jo, T_VOICE_REFUSE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Identifies the target by seat alone, with state as the new value; no tuid is sent.
	 */
	public static String makeVoiceChangeSoundCommand(String seat, String state) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("seat", seat);
			jo.put("state", state);
			return SocketUtil.generateCmd(jo, T_VOICE_CHANGE_SOUND);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String makeVoiceGetChannelKeyCommand() {
		return SocketUtil.generateCmd(null, T_VOICE_GETCHANNELKEY);
	}
	
	/**
	 * Named unlike the other methods but built the same way, under the type room_setvoiceroom with
	 * the keys title and playIntro.
	 */
	public static String sendPlaySettingMsg(String title, String playIntro) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("title", title);
			jo.put("playIntro", playIntro);
			return SocketUtil.generateCmd(jo, T_ROOM_SETVOICEROOM);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Uses the same code and msg keys as CallSocketUtil.getCallErroCommand and differs only in the
	 * type constant.
	 */
	public static String getVoiceErrorCommand(String code, String msg) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("code", code);
			jo.put("msg", msg);
			return SocketUtil.generateCmd(jo, T_VOICE_ERROR);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}
	/**清空排行榜*/
	public static String getClearCharmRankCommand() {
		// Null payload, so the command names no user or seat.
		return SocketUtil.generateCmd(null, T_VOICE_CLEARRANK);
	}
	/**修改radio灯光*/
	public static String getRadioLightingCommand(String light) {
		JSONObject jo = new JSONObject();
		try {
			// The light string is sent unchanged under the single key light.
			jo.put("light", light);
			return SocketUtil.generateCmd(jo, T_VOICE_SETLIGHT);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}
	
}
