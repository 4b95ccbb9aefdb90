/*
 * Runs a two-step passport login over the network service. First, perLogin sends the URL-encoded
 * username, and its PerLoginHandler stores the returned pck and code in mParams. Then login builds
 * an encrypted form from those params, and its LoginHandler reports either a ticket or an error.
 * Both handlers call back into this engine through the package-private mParams and mLoginCallback
 * fields and the error mappers, so setmParams and setLoginCallback must be called first. Login
 * must follow a successful perLogin, because it parses the first four characters of the stored
 * code.
 */
package cn.v6.sixrooms.login.engines;

import android.text.TextUtils;

import cn.v6.sixrooms.NameValuePair;
import cn.v6.sixrooms.encrypt.MyEncrypt;
import cn.v6.sixrooms.login.beans.PassportLoginAndRegisterParams;
import cn.v6.sixrooms.login.interfaces.PassportLoginCallback;
import cn.v6.sixrooms.v6library.bean.BasicNameValuePair;
import cn.v6.sixrooms.v6library.net.NetworkServiceSingleton2;
import cn.v6.sixrooms.v6library.utils.AppInfoUtils;
import cn.v6.sixrooms.v6library.utils.LogUtils;
import cn.v6.sixrooms.v6library.utils.MD5Utils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PassportLoginEngine {
	static final String TAG = PassportLoginEngine.class.getSimpleName();
	private final static String PASSPORT_V = "1";
	private final static int PRE_KEY_INDEX = 3;
	private final static String PROD = "10007";
	private final static String LOGIN_ACT = "1";
	private final static String APAD_PRE = "https://passport.vendor.example/sso/aPadPre_test1.php";
	private final static String APAD_LOGIN = "https://passport.vendor.example/sso/aPadLogin_test1.php";
	PassportLoginAndRegisterParams mParams;
	PassportLoginCallback mLoginCallback;

	/**
	 * Sends pck in clear and the encrypted payload as dc in the form body; the username appears in
	 * the query only as its MD5 hash.
	 */
	public void login(){
		BasicNameValuePair pair_pck = new BasicNameValuePair("pck", mParams.getPck());
		String str = encryptData();
		BasicNameValuePair pair_dc = new BasicNameValuePair("dc", str);
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(pair_pck);
		list.add(pair_dc);
		String md5Str = MD5Utils.getMD5Str(mParams.getUsername());
		String url = APAD_LOGIN + "?un=" + md5Str + "&domain=Android";
		doLogin(url, list);
		LogUtils.e(TAG, "login----url:" + url);
	}

	private void doLogin(String url,List<NameValuePair> list){
		// A new handler is created per request, so each response is tied to this engine and
		// decoded by LoginHandler.
		NetworkServiceSingleton2.createInstance().sendAsyncRequest(new LoginHandler(this), url, list);
	}

	/**
	 * Builds the JSON login payload and encrypts it with the device UUID and key index (code
	 * prefix mod 32), the same index LoginHandler later uses to decrypt the reply. Any exception
	 * while building makes this return null.
	 */
	private String encryptData(){
		LogUtils.e(TAG, "Login---params.getCode()----" + mParams.getCode());
		int index = Integer.parseInt(mParams.getCode().substring(0, 4))%32;
		String username = mParams.getUsername();
		String password = mParams.getPassword(true);
		MyEncrypt nd = MyEncrypt.instance();
		String secret = nd.getSecret(mParams.getUsername(), AppInfoUtils.getUUID(),
				mParams.getPassword(true), mParams.getCode());
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("username", username);
			jsonObj.put("password", password);
			jsonObj.put("prod", PROD);
			jsonObj.put("secret", secret);
			jsonObj.put("v", PASSPORT_V);
			// Only one kind of verification data is sent: rid and deviceId on this branch,
			// otherwise the three challenge fields, and those only when all three are non-empty.
			if(mParams.isShumei()){
				jsonObj.put("rid",mParams.getRid());
				jsonObj.put("deviceId",mParams.getDeviceId());
			}else{
				if(!TextUtils.isEmpty(mParams.getChallenge()) &&
						!TextUtils.isEmpty(mParams.getValidate())&&
						!TextUtils.isEmpty(mParams.getSeccode())){
					jsonObj.put("geetest_challenge",mParams.getChallenge());
					jsonObj.put("geetest_validate",mParams.getValidate());
					jsonObj.put("geetest_seccode",mParams.getSeccode());
				}
			}
			return nd.encrypt(jsonObj.toString(), AppInfoUtils.getUUID(), index);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// Maps server error codes of the login request to callback error codes
	final void loginError(String str){
		// The tests are substring matches on the raw text, run in order, so the first matching
		// branch wins. Several codes, and any text that matches none, all yield 1009.
		if(str.contains("-100") || str.contains("-101")
				|| str.contains("-102")){
			mLoginCallback.getTicketError(1009);
		} else if(str.contains("-200")){
			mLoginCallback.getTicketError(1009);
		} else if(str.contains("-203") || str.contains("-204") || str.contains("-205")
				|| str.contains("-208") || str.contains("-210") || str.contains("-103")){
			mLoginCallback.getTicketError(1001);
		} else if(str.contains("-211")){
			mLoginCallback.getTicketError(1008);
		} else if(str.contains("-212")){
			mLoginCallback.getTicketError(1011);
		} else if(str.contains("-201")){
			mLoginCallback.getTicketError(1027);
		} else if(str.contains("-206") || str.contains("-207")){
			mLoginCallback.getTicketError(1009);
		} else if(str.contains("-222") || str.contains("-223")){
			mLoginCallback.getTicketError(1010);
		}else if(str.contains("-250")){
			mLoginCallback.getTicketError(1002);
		} else if(str.contains("-300")|| str.contains("-301")||
				str.contains("-302")|| str.contains("-400")||
				str.contains("-700")){
			mLoginCallback.getTicketError(1009);
		} else {
			mLoginCallback.getTicketError(1009);
		}
	}

	// Maps server error codes of the pre-login request to callback error codes
	final void perLoginError(String str){
		// Uses the same first-match rule as loginError but its own mapping; for example, -200
		// gives 1010 here while the login step gives 1009.
		if(str.contains("-200")){
			mLoginCallback.perLoginError(1010);
		} else if(str.contains("-208")){
			mLoginCallback.perLoginError(1001);
		} else if(str.contains("-211")){
			mLoginCallback.perLoginError(1008);
		} else if(str.contains("-212")){
			mLoginCallback.perLoginError(1011);
		} else if(str.contains("-100") || str.contains("-101")){
			mLoginCallback.perLoginError(1009);
		} else if(str.contains("-301")){
			mLoginCallback.perLoginError(1009);
		} else {
			mLoginCallback.perLoginError(1009);
		}
	}

	public void perLogin(String userName){
		try {
			// Encoding keeps characters such as & or spaces in the name from breaking the query.
			// An encoding failure is only logged, no request is sent, and so no callback fires.
			userName = URLEncoder.encode(userName, "UTF-8");
			String url = APAD_PRE + "?username=" + userName + "&domain=Android&act="
					+ LOGIN_ACT + "&v=" + PASSPORT_V;
			LogUtils.e(TAG, "perLogin----url:" + url);
			doPerLogin(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void doPerLogin(String url){
		// Sent with an empty body string; PerLoginHandler receives the result.
		NetworkServiceSingleton2.createInstance().sendAsyncRequest(new PerLoginHandler(this), url, "");
	}

	public void setLoginCallback(PassportLoginCallback loginCallback) {
		this.mLoginCallback = loginCallback;
	}

	public void setmParams(PassportLoginAndRegisterParams mParams) {
		this.mParams = mParams;
	}
}
