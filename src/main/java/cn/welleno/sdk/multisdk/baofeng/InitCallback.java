/*
 * Records whether Baofeng SDK initialization succeeded by setting the adapter's initialized flag:
 * true only for result code 1, false for any other code.
 */
package cn.welleno.sdk.multisdk.baofeng;

import com.baofeng.game.sdk.listener.BFGameCallbackListener;

final class InitCallback implements BFGameCallbackListener {
	final BaofengAdapter adapter;

	InitCallback(BaofengAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void callback(int code, Object object) {
		if (code == 1) {
			adapter.initialized = true;
		} else {
			adapter.initialized = false;
		}
	}
}
