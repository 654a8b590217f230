/*
 * Stand-in for the Cocos2d-x engine's notification center: listeners registered for an event name
 * (a target and a public no-argument method) are invoked when that event is posted.
 */
package org.cocos2dx.lib;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class Cocos2dxNotificationCenter {
	private static final Cocos2dxNotificationCenter sInstance = new Cocos2dxNotificationCenter();

	private final List<Object[]> mListeners = new ArrayList<Object[]>();

	public static Cocos2dxNotificationCenter getInstance() {
		return sInstance;
	}

	public synchronized void addEventListener(Object target, String event, Method method) {
		mListeners.add(new Object[] { target, event, method });
	}

	public synchronized void removeEventListeners(Object target) {
		for (int i = mListeners.size() - 1; i >= 0; i--) {
			if (mListeners.get(i)[0] == target) {
				mListeners.remove(i);
			}
		}
	}

	/** Invokes every listener of the event, in the order they were added. */
	public void postEvent(String event) {
		List<Object[]> listeners;
		synchronized (this) {
			listeners = new ArrayList<Object[]>(mListeners);
		}
		for (Object[] listener : listeners) {
			if (event.equals(listener[1])) {
				try {
					((Method) listener[2]).invoke(listener[0]);
				} catch (Exception e) {
					throw new RuntimeException("listener of " + event + " failed", e);
				}
			}
		}
	}
}
