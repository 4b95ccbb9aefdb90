/*
 * Collects Cancelable callbacks so that one call can cancel them all together.
 */
package cn.v6.sixrooms.v6library.network;

import java.util.concurrent.CopyOnWriteArrayList;

public class CallbacksManager  {
	
	
	private final CopyOnWriteArrayList<Cancelable> callbacks = new CopyOnWriteArrayList<>();

	public  void cancelAll()
	{
		// The copy-on-write list iterates over a snapshot, so a cancel() that changes the list
		// does not break the loop.
		for(Cancelable cancelable:callbacks) {
			cancelable.cancel();
		}
		callbacks.clear();
	}

	public void addCallback(Cancelable cancelable)
	{
		callbacks.add(cancelable);
	}

	private void removeCallback(Cancelable cancelable)
	{
		cancelable.cancel();
		callbacks.remove(cancelable);
	}


}
