package cn.welleno.api;

import android.content.Context;

import cn.welleno.sdk.gosdk.dialog.Callback;

/**
 * Keeps a pay that was held by the offline dialog, and pays again when the player retries.
 */
final class PayDialogListener implements Callback {
	private final Context context;

	private final PayInfo payInfo;

	private final ResultListener listener;

	final GoGameSDK gameSdk;

	PayDialogListener(GoGameSDK gameSDK, Context context, PayInfo payInfo, ResultListener listener) {
		super();
		gameSdk = gameSDK;
		this.context = context;
		this.payInfo = payInfo;
		this.listener = listener;
	}

	@Override
	public final void onRetry() {
		gameSdk.pay(context, payInfo, listener);
	}
}
