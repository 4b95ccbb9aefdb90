/*
 * Sends a change-password request and a follow-up notification, each asynchronously through the
 * shared network service, and passes the responses to the two callbacks given at construction.
 * modifyPwd posts the old password, new password, confirmation and ticket to modifyPwdUrl using
 * the request variant that needs headers. notifyPHP posts the uid, encoded password and a page
 * name to the index-info address, with authKey as the uid query value. Nothing here chains the two
 * calls, so the caller decides when to send the notification.
 */
package cn.v6.sixrooms.room.engine;

import cn.v6.sixrooms.NameValuePair;
import cn.v6.sixrooms.v6library.bean.BasicNameValuePair;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.net.HttpCallBack;
import cn.v6.sixrooms.v6library.net.NetworkServiceSingleton;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：修改密码接口及通知 PHP接口
 * 
 */
public class ModifyPasswordEngine {
	protected static final String TAG = "ModifyPasswordEngine";
	ModifyPwdCallBack modifyPwdCallBack;
	NotifyPHPCallBack notifyPHPCallBack;
	private String loginTestUrl = "url=//live.example/login_test.php";
	private String domainParam = "domain=live.example";
	/**
	 * 修改密码url
	 */
	private String modifyPwdUrl = UrlStrs.URL_MODIFY_PASSWORD + "?url=" + UrlStrs.CALLBACK_URL + "&domain=" + UrlStrs.DOMAIN_lOGIN;
	
	/**
	 * 修改密码成功，通知PHP
	 */
	private String modifyPwdSuccessPage = "auth-modifyPwdSuccess.php";

	/**
	 * Both callbacks are stored as given and used in the response handlers without null checks, so
	 * each must be non-null for the method that uses it.
	 */
	public ModifyPasswordEngine(ModifyPwdCallBack modifyPwdCallBack, NotifyPHPCallBack notifyPHPCallBack) {
		this.modifyPwdCallBack = modifyPwdCallBack;
		this.notifyPHPCallBack = notifyPHPCallBack;
	}

	/**
	 * 修改密码接口
	 * @param passWord 原密码
	 * @param newPW 新密码
	 * @param repassWord 确认新密码
	 * @param ticket ticket
	 */
	public void modifyPwd(String passWord,String newPW,String repassWord,String ticket) {
		// The server reads the fields oldpasswd, passwd, passwd2 and ticket; the confirmation is
		// sent as given, with no local check that it matches.
		List<NameValuePair> loginParams = new ArrayList<>();
		loginParams.add(new BasicNameValuePair("oldpasswd", passWord));
		loginParams.add(new BasicNameValuePair("passwd", newPW));
		loginParams.add(new BasicNameValuePair("passwd2", repassWord));
		loginParams.add(new BasicNameValuePair("ticket", ticket));
		// The response arrives later on the callback; failures pass the server's code and msg to
		// handleErrorInfo, and success passes the raw result string.
		NetworkServiceSingleton.createInstance().sendAsyncRequestNeedHeaders(new HttpCallBack() {
			@Override
			public void error(String code,String msg) {
				modifyPwdCallBack.handleErrorInfo(code, msg);
			}

			@Override
			public void result(String result) {
				modifyPwdCallBack.result(result);
			}

		}, modifyPwdUrl, loginParams);
	}

	/**
	 * 通知php修改密码
	 */
	public void notifyPHP(String authKey, String trueUid, String encpass) {

		List<NameValuePair> v6Params = new ArrayList<>();
		// padapi carries the page name as a body parameter, while authKey travels in the query
		// string as uid.
		v6Params.add(new BasicNameValuePair("padapi", modifyPwdSuccessPage));
		v6Params.add(new BasicNameValuePair("logiuid", trueUid));
		v6Params.add(new BasicNameValuePair("encpass", encpass));

		NetworkServiceSingleton.createInstance().sendAsyncRequest(new HttpCallBack() {

			@Override
			public void result(String result) {
				notifyPHPCallBack.result(result);
			}

			@Override
			public void error(String code,String msg) {
				notifyPHPCallBack.handleErrorInfo(code, msg);			}

		}, UrlStrs.URL_INDEX_INFO + "?uid=" + authKey, v6Params);
	}

	/**
	 * Of these methods, this engine calls only result and handleErrorInfo.
	 */
	public interface ModifyPwdCallBack {
		void error(int errorCode);

		void result(String result);

		void handleErrorInfo(String code, String msg);

	}

	public interface NotifyPHPCallBack {
		void error(int errorCode);

		void result(String result);

		void handleErrorInfo(String code, String msg);

	}

}
