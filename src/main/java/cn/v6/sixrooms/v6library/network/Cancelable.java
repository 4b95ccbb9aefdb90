/*
 * Contract for a request callback that receives results and errors and can be cancelled.
 */
package cn.v6.sixrooms.v6library.network;

public interface Cancelable<V> {

	public void cancel();
	void onServerError(String errorCode, String errorMsg);
	void onSystemError(Throwable e);
	public void onNext(V t);
}
