/*
 * Reports frame statistics in one asynchronous request whose address carries the fixed platform
 * value and the five caller values. A FrameStatisticsResponseHandler that is given this engine
 * handles the reply.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.net.NetworkServiceSingleton;

public class FrameStatisticsEngine {
	protected static final String TAG = FrameStatisticsEngine.class
			.getSimpleName();

	CallBack callBack;
	private static String platform = "an";

	public interface CallBack {
		public void success();

		public void error(int errorCode);

	}

	public FrameStatisticsEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public void sendFrameStatistics(String d, String t, String f, String w,
			String u) {
		// Values are concatenated without encoding, so a null becomes the text null; with d=1,
		// t=2, f=3, w=4, u=5 the query is ?p=an&d=1&t=2&f=3&w=4&u=5.
		String url = UrlStrs.FRAME_STATISTICS_URL + "?p=" + platform + "&d="
				+ d + "&t" + "=" + t + "&f=" + f + "&w=" + w + "&u" + "=" + u;

		NetworkServiceSingleton.createInstance().sendAsyncRequest(
				new FrameStatisticsResponseHandler(this), url, "");
	}
}
