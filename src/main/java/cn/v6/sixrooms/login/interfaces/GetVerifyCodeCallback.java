/*
 * Reports verification-code success as a message or a string map, alongside inherited error
 * callbacks.
 */
package cn.v6.sixrooms.login.interfaces;

import java.util.Map;

public interface GetVerifyCodeCallback extends CommonCallback {
	void getVerifyCodeSuccess(String message);
	void getVerifyCodeSuccess(Map<String,String> dataMap);
}
