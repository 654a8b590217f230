/*
 * Posted to the UI thread by YoukuGame.login. It calls autoLogin directly when autoLoginEnabled is
 * set, and otherwise initialises the SDK first.
 */
package cn.welleno.sdk.multisdk.youku;

final class InitOrLoginRunnable implements Runnable {

	final YoukuGame	game;

	InitOrLoginRunnable(YoukuGame game) {
		this.game = game;
	}

	@Override
	public void run() {
		if (game.autoLoginEnabled) game.autoLogin();
		else game.initYoukuSdk();
	}
}
