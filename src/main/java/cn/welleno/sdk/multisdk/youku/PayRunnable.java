/*
 * Lets YoukuGame.pay run startPay on the calling activity's UI thread.
 */
package cn.welleno.sdk.multisdk.youku;

final class PayRunnable implements Runnable {

	final YoukuGame	game;

	PayRunnable(YoukuGame game) {
		this.game = game;
	}

	@Override
	public void run() {
		game.startPay();
	}

}
