/*
 * Runs blocking HTTP calls from NetworkManager on a lazily created pool of six threads and reports
 * each outcome to an Android Handler. Each public async method submits a Runnable that calls a
 * private send overload. That overload picks GET or POST, reads the returned stream into a string,
 * passes the string to Provider.updateLocalEncpass, and sends one Message whose Bundle holds
 * "result": the body text, or "fail" when there is no stream or reading throws. The tagged variant
 * also puts "tag", and the headers variant copies response headers into the same Bundle.
 */
package cn.v6.sixrooms.v6library.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.sixrooms.NameValuePair;
import cn.v6.sixrooms.v6library.provider.Provider;
import cn.v6.sixrooms.v6library.utils.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.RequestBody;

@Deprecated
public class NetworkServiceSingleton2 {

	/**
	 * Volatile so that the double-checked locking in createInstance publishes a fully constructed
	 * object to other threads.
	 */
	private static volatile NetworkServiceSingleton2 instance;
	/**
	 * Caps how many requests run at once in the fixed pool; a seventh submitted request waits in
	 * the queue until a thread frees up.
	 */
	private static final int THREAD_COUNT = 6;

	/**
	 * 获得NetworkService实例
	 * 
	 * @return
	 */
	public static NetworkServiceSingleton2 createInstance() {
		// The first check skips the lock once the instance exists; the second check, under the
		// lock, ensures two threads that both passed the first check create only one instance.
		if (instance == null) {
			synchronized (NetworkServiceSingleton2.class) {
				if (instance == null) {
					instance = new NetworkServiceSingleton2();
				}
			}
		}
		return instance;
	}

	/** 固定大小线程池 */
	private ExecutorService mFixed;

	/** 缓存型线程池 */
	private ExecutorService mCached;

	/**
	 * 构造
	 */
	private NetworkServiceSingleton2() {
	}

	/**
	 * 发送Url请求
	 * 
	 * @param handler
	 * @param url
	 * @param newParams
	 */
	private void sendRequest(final Handler handler, final String url, final String newParams) {
		send(handler, url, newParams);
	}

	/**
	 * 发送Url请求
	 * 
	 * @param handler
	 * @param url
	 * @param nameValuePairs
	 */
	private void sendRequest(final Handler handler, final String url, final List<NameValuePair> nameValuePairs) {
		send(handler, url, nameValuePairs);
	}


	/**
	 * A null or empty newParams gives a GET, otherwise a POST; the Message is delivered on the
	 * Handler's own looper thread, not on the pool thread.
	 */
	public void sendAsyncRequest(final Handler handler, final String url, final String newParams) {
		getTheadPool(false).submit(new Runnable() {
			@Override
			public void run() {
				send(handler, url, newParams);
			}
		});
	}

	/**
	 * A null or empty list gives a GET, a non-empty list gives a POST.
	 */
	public void sendAsyncRequest(final Handler handler, final String url, final List<NameValuePair> nameValuePairs) {
		getTheadPool(false).submit(new Runnable() {
			@Override
			public void run() {
				send(handler, url, nameValuePairs);
			}
		});
	}

	/**
	 * 发送Url请求和name
	 *
	 * @param handler
	 * @param url
	 * @param nameValuePairs
	 */
	public void sendAsyncRequest(final Handler handler, final String url, final List<NameValuePair> nameValuePairs,
								 final String name) {
		// The name comes back under "tag" in the same Bundle, so one Handler can tell apart the
		// replies to several requests.
		getTheadPool(false).submit(new Runnable() {
			@Override
			public void run() {
				send(handler, url, nameValuePairs, name);
			}
		});
	}

	/**
	 * 上传文件或图片
	 * @param handler
	 * @param url
	 * @param body
	 */
	public void uploadFileOrPic(final Handler handler, final String url, final RequestBody body) {
		// The body is always sent as a POST upload; there is no GET fallback.
		getTheadPool(false).submit(new Runnable() {
			@Override
			public void run() {
				send(handler, url, body);
			}
		});
	}


	/**
	 * 发送Url请求
	 * 
	 * @param url
	 * @param newParams
	 */
	private void send(final Handler handler, String url, String newParams) {
		InputStream inputStream;
		// Example: newParams "" sends a GET to url, while "a=1" sends a POST with that string as
		// the body.
		if (TextUtils.isEmpty(newParams)) {
			inputStream = NetworkManager.getInstance().sendGetRequest(url);
		} else {
			inputStream = NetworkManager.getInstance().sendPostRequest(url, newParams);
		}
		Message msg = new Message();
		Bundle bundle = new Bundle();
		String result;
		try {
			// A null stream means NetworkManager produced no response; a "fail" message is still
			// sent, so the Handler hears back once per call.
			if (inputStream == null) {
				bundle.putString("result", "fail");
			} else {
				result = StreamUtils.loadToString(inputStream);
				// The body passes through updateLocalEncpass before it is delivered, so that
				// stored state is already updated when the Handler reads the result.
				Provider.updateLocalEncpass(result);
				bundle.putString("result", result);
			}
		} catch (IOException e) {
			e.printStackTrace();
			bundle.putString("result", "fail");
		}
		msg.setData(bundle);
		// The handler must be non-null; a null handler throws here on the pool thread.
		handler.sendMessage(msg);
	}

	/**
	 * 发送Url请求
	 * @param handler
	 * @param url
	 * @param body
	 */
	private void send(final Handler handler, final String url, final RequestBody body) {
		InputStream inputStream;
		inputStream = NetworkManager.getInstance().sendPostRequestUploadFile(url, body);
		Message msg = new Message();
		Bundle bundle = new Bundle();
		String result;
		try {
			if (inputStream == null) {
				bundle.putString("result", "fail");
			} else {
				result = StreamUtils.loadToString(inputStream);
				Provider.updateLocalEncpass(result);
				bundle.putString("result", result);
			}
		} catch (IOException e) {
			e.printStackTrace();
			bundle.putString("result", "fail");
		}
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/**
	 * 发送Url请求
	 * 
	 * @param handler
	 * @param requestUrl
	 * @param nameValuePairs
	 */
	private void send(final Handler handler, final String requestUrl, final List<NameValuePair> nameValuePairs) {
		InputStream inputStream;
		// An empty list is treated like null and falls back to GET.
		if (nameValuePairs != null && nameValuePairs.size() > 0) {
			inputStream = NetworkManager.getInstance().sendPostRequest(requestUrl, nameValuePairs);
		} else {
			inputStream = NetworkManager.getInstance().sendGetRequest(requestUrl);
		}
		Message msg = new Message();
		Bundle bundle = new Bundle();
		String result;
		try {
			if (inputStream == null) {
				bundle.putString("result", "fail");
			} else {
				result = StreamUtils.loadToString(inputStream);
				Provider.updateLocalEncpass(result);
				bundle.putString("result", result);
			}
		} catch (IOException e) {
			// The IOException path sends its own message and returns, so the shared send below is
			// skipped and exactly one message goes out.
			bundle.putString("result", "fail");
			msg.setData(bundle);
			handler.sendMessage(msg);
			e.printStackTrace();
			return;
		}
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/**
	 * 发送Url请求
	 *
	 * @param handler
	 * @param requestUrl
	 * @param nameValuePairs
	 */
	private void send(final Handler handler, final String requestUrl, final List<NameValuePair> nameValuePairs,
			final String name) {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		// The tag is put before the request, so it is present on both success and "fail" messages.
		bundle.putString("tag", name);
		InputStream inputStream;
		if (nameValuePairs != null && nameValuePairs.size() > 0) {
			inputStream = NetworkManager.getInstance().sendPostRequest(requestUrl, nameValuePairs);
		} else {
			inputStream = NetworkManager.getInstance().sendGetRequest(requestUrl);
		}
		try {
			String result;
			if (inputStream == null) {
				bundle.putString("result", "fail");
			} else {
				result = StreamUtils.loadToString(inputStream);
				Provider.updateLocalEncpass(result);
				bundle.putString("result", result);
			}
			msg.setData(bundle);
			handler.sendMessage(msg);
		} catch (IOException e) {
			bundle.putString("result", "fail");
			msg.setData(bundle);
			handler.sendMessage(msg);
			e.printStackTrace();
		}
	}

	/**
	 * 获得线程池
	 * 
	 * @param isCached
	 * @return
	 */
	private synchronized ExecutorService getTheadPool(boolean isCached) {
		// Synchronized so that concurrent first calls create only one pool of each kind.
		if (isCached) {
			if (mCached == null) {
				mCached = Executors.newCachedThreadPool();
			}
			return mCached;
		} else {
			if (mFixed == null) {
				mFixed = Executors.newFixedThreadPool(THREAD_COUNT);
			}
			return mFixed;
		}
	}

	public void sendAsyncRequestNeedHeaders(final Handler handler, final String url, final List<NameValuePair> nameValuePairs) {
		getTheadPool(false).submit(new Runnable() {
			@Override
			public void run() {
				sendNeedHeaders(handler, url, nameValuePairs);
			}
		});
	}

	protected void sendNeedHeaders(final Handler handler, final String requestUrl, final List<NameValuePair> nameValuePairs) {
		// Only a non-empty list makes a request; null or empty params send an immediate "fail"
		// message with no network call.
		if (nameValuePairs != null && nameValuePairs.size() > 0) {
			NetworkManager.getInstance().sendPostRequestNeedHeaders(requestUrl, nameValuePairs,
					new RedirectNetRequestCallback() {
						@Override
						public void response(List<Object> responseInfo) {
							Message msg = new Message();
							Bundle bundle = new Bundle();
							// Element 0 of responseInfo holds the stream and element 1 the header
							// map; this order is the contract with sendPostRequestNeedHeaders.
							InputStream inputStream = (InputStream) responseInfo.get(0);
							Map<String, String> header = (Map<String, String>) responseInfo.get(1);
							try {
								String result;
								if (inputStream == null) {
									bundle.putString("result", "fail");
								} else {
									result = StreamUtils.loadToString(inputStream);
									Provider.updateLocalEncpass(result);
									// Headers are copied before "result" is put, so a header named
									// "result" is overwritten by the body text.
									for (Map.Entry<String, String> entry : header.entrySet()) {
										bundle.putString(entry.getKey(), entry.getValue());
									}
									bundle.putString("result", result);
								}
								msg.setData(bundle);
								handler.sendMessage(msg);
							} catch (IOException e) {
								bundle.putString("result", "fail");
								msg.setData(bundle);
								handler.sendMessage(msg);
								e.printStackTrace();
							}
						}
					});
		} else {
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("result", "fail");
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}


	/**
	 * Receives the response as a list with the stream at index 0 and the header map at index 1, as
	 * read in sendNeedHeaders.
	 */
	public interface RedirectNetRequestCallback {
		/**
		 * 响应
		 * @param responseInfo
		 */
		void response(List<Object> responseInfo);
	}
}
