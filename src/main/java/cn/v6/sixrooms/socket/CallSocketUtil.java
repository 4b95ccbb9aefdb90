/*
 * Builds the text commands for the lianmai feature that are sent over the room socket. Each static
 * method puts its arguments into a JSONObject under fixed keys and passes it, with one of the
 * T_LIANMAI_ type constants, to SocketUtil.generateCmd, then returns that result. Methods with no
 * arguments pass null as the payload instead. No state is kept between calls, so nothing here
 * enforces an order among the commands.
 */
package cn.v6.sixrooms.socket;

import cn.v6.sixrooms.v6library.socketcore.common.SocketUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CallSocketUtil {

	// 初始状态命令
	public final static String T_LIANMAI_GETSTATE = "lianmai_getstate";

	// 错误状态
	public final static String T_LIANMAI_ERROR = "lianmai_error";

	// 发出连麦邀请命令
	public final static String T_LIANMAI_INVITATION = "lianmai_invitation";

	// 取消连麦申请命令
	public final static String T_LIANMAI_CANCEL = "lianmai_cancel";

	// 同意连麦申请命令
	public final static String T_LIANMAI_AGREE = "lianmai_agree";

	// 拒绝连麦申请命令
	public final static String T_LIANMAI_REFUSE = "lianmai_refuse";

	// 关麦命令
	public final static String T_LIANMAI_CLOSE = "lianmai_close";

	// 用户请求拉取连麦队列
	public final static String T_LIANMAI_WAITLIST = "lianmai_waitlist";

	// 用户请求参与连麦命令
	public final static String T_LIANMAI_REQUEST = "lianmai_request";

	// 同意用户连麦请求命令
	public final static String T_LIANMAI_USERAGREE = "lianmai_useragree";

	// 取消用户连麦请求
	public final static String T_LIANMAI_USERCANCEL = "lianmai_usercancel";

	/**
	 * Passes null as the payload, so only the command type T_LIANMAI_GETSTATE is supplied.
	 */
	public static String getCallInitCommand() {
		return SocketUtil.generateCmd(null, T_LIANMAI_GETSTATE);
	}

	/**
	 * Carries code and msg as strings. If putting either into the JSONObject throws JSONException,
	 * the stack trace is printed and an empty string is returned instead of a command, so callers
	 * must be ready to get "" back. Every builder below that has a payload follows the same
	 * pattern.
	 */
	public static String getCallErroCommand(String code, String msg) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("code", code);
			jo.put("msg", msg);
			return SocketUtil.generateCmd(jo, T_LIANMAI_ERROR);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Uses the same payload keys, tuid and ispk, as getAgreeCommand; only the type constant tells
	 * the two apart.
	 */
	public static String getInvitationCommand(String tuid, String ispk) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("tuid", tuid);
			jo.put("ispk", ispk);
			return SocketUtil.generateCmd(jo, T_LIANMAI_INVITATION);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Only tuid is sent. getRefuseCommand, getAgreeUserCallCommand and getCancelUserCallCommand
	 * build the same single-key payload under other types.
	 */
	public static String getCancelCommand(String tuid) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("tuid", tuid);
			return SocketUtil.generateCmd(jo, T_LIANMAI_CANCEL);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getAgreeCommand(String tuid, String ispk) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("tuid", tuid);
			jo.put("ispk", ispk);
			return SocketUtil.generateCmd(jo, T_LIANMAI_AGREE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getRefuseCommand(String tuid) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("tuid", tuid);
			return SocketUtil.generateCmd(jo, T_LIANMAI_REFUSE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Like getCallInitCommand, passes null, so no tuid goes with the close.
	 */
	public static String getCloseCommand() {
		return SocketUtil.generateCmd(null, T_LIANMAI_CLOSE);
	}

	// 用户连麦命令

	public static String getCallSequenceInitCommand() {
		// Requests with a null payload, using T_LIANMAI_WAITLIST rather than a type named after
		// the method.
		return SocketUtil.generateCmd(null, T_LIANMAI_WAITLIST);
	}

	/**
	 * The two strings are sent under the keys isZxhdmx and lianmeng exactly as given; no tuid is
	 * sent with this request.
	 */
	public static String getRequestCallForUserCommand(String isZxhdmx, String lianmeng) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("isZxhdmx", isZxhdmx);
			jo.put("lianmeng", lianmeng);
			return SocketUtil.generateCmd(jo, T_LIANMAI_REQUEST);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getAgreeUserCallCommand(String tuid) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("tuid", tuid);
			return SocketUtil.generateCmd(jo, T_LIANMAI_USERAGREE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getCancelUserCallCommand(String tuid) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("tuid", tuid);
			return SocketUtil.generateCmd(jo, T_LIANMAI_USERCANCEL);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

}
