// Stand-in for the Umipay (Ouwan) channel SDK's signed-in user: open id, sign and time stamp.
package net.ouwan.umipay.android.api;

public class GameUserInfo {
	private final String openId;
	private final String sign;
	private final long timestamp_s;

	GameUserInfo(String openId, String sign, long timestamp_s) {
		this.openId = openId;
		this.sign = sign;
		this.timestamp_s = timestamp_s;
	}

	public String getOpenId() {
		return openId;
	}

	public String getSign() {
		return sign;
	}

	public long getTimestamp_s() {
		return timestamp_s;
	}
}
