/*
 * Sends event tickets. sendAceCard creates a Gson Retrofit service for the mobile URL. It puts the
 * padapi script, room id, count, logged-in uid and page id into one map and the encpass into a
 * second map. It then subscribes the observer given at construction, with results delivered on the
 * main thread.
 */
package cn.v6.sixrooms.request;

import cn.v6.sixrooms.v6library.bean.HttpContentBean;

import cn.v6.sixrooms.request.api.AcePartnerApi;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.network.ObserverCancelableImpl;
import cn.v6.sixrooms.v6library.network.RetrofitUtils;
import cn.v6.sixrooms.v6library.network.RxSchedulersUtil;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

import io.reactivex.Observable;

import java.util.HashMap;

public class AcePartnerRequest {
	/**
	 * The same observer receives the result of every sendAceCard call made on this instance.
	 */
	private ObserverCancelableImpl<String> observer;

	public AcePartnerRequest(ObserverCancelableImpl<String> observer) {
		this.observer = observer;
	}

	public void sendAceCard(String pageid, String rid, String num) {
		// A new Retrofit service is created on each call rather than kept in a field.
		AcePartnerApi acePartnerApi = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(AcePartnerApi.class);
		HashMap<String, String> params = new HashMap<>();
		params.put("padapi", "event-jhbxs-sendTicket.php");
		params.put("rid", rid);
		params.put("num", num);
		params.put("logiuid", UserInfoUtils.getLoginUID());
		params.put("pageid", pageid);
		// encpass goes in its own map, which is passed to the API as a separate second argument
		// from the ordinary parameters.
		HashMap<String, String> base64Params = new HashMap<>();
		base64Params.put("encpass", SaveUserInfoUtils.getEncpass(ContextHolder.getContext()));
		Observable<HttpContentBean<String>> observable = acePartnerApi.sendAceCard(params,base64Params);
		//订阅是主线程，然后生成的服务器数据集.subscribeon(mainthread)修改了订阅者的线程池，然后数据集通过订阅者传递出来
		//到最后数据在那个线程，看最后的线程设置,从retrofit回来的 数据是在子线程的
		observable.compose(RxSchedulersUtil.rxSchedulerToMain()).subscribe(observer);
	}
}
