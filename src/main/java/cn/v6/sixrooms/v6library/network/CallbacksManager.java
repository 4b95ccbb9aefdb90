package cn.v6.sixrooms.v6library.network;

import java.util.concurrent.CopyOnWriteArrayList;

public class CallbacksManager  {
	
	
	/**
	 * Copy-on-write lets cancelAll iterate over a snapshot while other threads add callbacks,
	 * without ConcurrentModificationException.
	 */
	private final CopyOnWriteArrayList<cn.v6.sixrooms.v6library.interfaces.Cancelable> callbacks = new CopyOnWriteArrayList<>();

	public  void cancelAll()
	{
		for(cn.v6.sixrooms.v6library.interfaces.Cancelable cancelable:callbacks) {
			cancelable.cancel();
		}
		// After this the list is empty, so a later cancelAll does not cancel the same callbacks
		// again.
		callbacks.clear();
	}

	public void addCallback(cn.v6.sixrooms.v6library.interfaces.Cancelable cancelable)
	{
		callbacks.add(cancelable);
	}

	private void removeCallback(cn.v6.sixrooms.v6library.interfaces.Cancelable cancelable)
	{
		cancelable.cancel();
		callbacks.remove(cancelable);
	}


}
