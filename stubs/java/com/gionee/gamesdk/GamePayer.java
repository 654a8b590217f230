// Stand-in for the Gionee game SDK's payer: pays an order only when standin.ChannelUser says so;
// otherwise the user cancels.
package com.gionee.gamesdk;

import android.app.Activity;

import standin.ChannelUser;

public final class GamePayer {

	public abstract static class GamePayCallback {
		final GamePayer payer;

		protected GamePayCallback(GamePayer payer) {
			this.payer = payer;
		}

		public abstract void onPaySuccess();

		public abstract void onPayFail(String message);

		public abstract void onPayCancel();
	}

	private boolean destroyed;

	public GamePayer(Activity activity) {
	}

	public void pay(OrderInfo order, GamePayCallback callback) {
		if (destroyed || order == null || order.outOrderNo == null) {
			callback.onPayFail("no order");
		} else if (ChannelUser.paid()) {
			callback.onPaySuccess();
		} else {
			callback.onPayCancel();
		}
	}

	public void onDestroy() {
		destroyed = true;
	}
}
