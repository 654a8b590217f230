// Stand-in for the Baofeng game SDK's error for a call made without a callback listener.
package com.baofeng.game.sdk.exception;

public class BFCallbackListenerNullException extends Exception {
	public BFCallbackListenerNullException(String msg) {
		super(msg);
	}
}
