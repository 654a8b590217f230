/*
 * Handles the Baofeng login result. Code 1 fetches the ticket from the SDK and hands it to
 * loginWithTicket for the server account lookup, -1 reports 1000 and -103 reports 1001 to the
 * adapter's listener, and any other code reports nothing.
 */
package cn.welleno.sdk.multisdk.baofeng;

import com.baofeng.game.sdk.BFGameSDK;
import com.baofeng.game.sdk.listener.BFGameCallbackListener;

final class LoginCallback implements BFGameCallbackListener {
	final BaofengAdapter adapter;

	LoginCallback(BaofengAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void callback(int code, Object object) {
		if (code == 1) {
			String ticket = BFGameSDK.defaultSDK().getTicket();
			// 拿ticket去服务器请求UserID
			adapter.loginWithTicket(ticket);
		} else if (code == -1) {
			adapter.listener.onFailture(1000, "登录失败");
		} else if (code == -103) {
			adapter.listener.onFailture(1001, "取消登录");
		}
	}

}
