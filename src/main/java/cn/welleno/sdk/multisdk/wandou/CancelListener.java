/*
 * Cancelling the login loading dialog cancels the pending activation request, if one exists.
 */
package cn.welleno.sdk.multisdk.wandou;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
    final WandouSdk sdk;
    CancelListener(WandouSdk sdk) {
		this.sdk = sdk;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		if(sdk.accountRequest != null) sdk.accountRequest.cancel();	

	}
}
