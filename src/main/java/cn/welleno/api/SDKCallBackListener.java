package cn.welleno.api;

/**
 * The game's listener for calls the channel makes on its own, such as a switch of account.
 */
public interface SDKCallBackListener {

	void onCallBack(int code, String msg);
}
