/*
 * Relays a payment to the vivo PaymentActivity. onCreate copies the "payment_params" bundle from
 * the launching intent into a new intent and starts it with request code 2. onActivityResult turns
 * the outcome into either VivoSdkProvider.notifyPaySuccess or a 2004 failure on the static
 * payListener, then finishes.
 */
package cn.welleno.sdk.multisdk.vivo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.welleno.sdk.gosdk.util.LogUtil;

import com.bbk.payment.PaymentActivity;

public class payActivity extends Activity {
	public static final String LOGIN_RESULT_KEY = "LoginResult";
	public static final String SWITCH_ACCOUNT_KEY = "switchAccount";
	public static final String NAME_KEY = "name";
	public static final String OPENID_KEY = "openid";
	public static final String AUTH_TOKEN_KEY = "authtoken";
	public static final String SHOW_TEMP_LOGIN_KEY = "showTempLogin";

	private static final int PAY_REQUEST_CODE = 2;

	private static final String TAG = "payActivity";

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		Log.d(TAG, "MainActivity, onActivityResult," + "requestCode="
				+ requestCode + ", resultCode=" + resultCode);
		// Only results carrying PAY_REQUEST_CODE are translated. Any other request code just
		// finishes the activity without notifying anyone.
		if (requestCode == PAY_REQUEST_CODE) {
			if (resultCode == Activity.RESULT_OK) {
				VivoSdkProvider.notifyPaySuccess();
			} else if (VivoSdkProvider.payListener != null) {
				VivoSdkProvider.payListener.onFailture(2004, "用户未完成支付操作");
			}
		}
		finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		Intent payIntent = new Intent(this, PaymentActivity.class);
		// The caller must store the parameters under the "payment_params" key. If that key is
		// absent, getBundleExtra returns null and null is forwarded as the extra.
		Bundle paymentParams = intent.getBundleExtra("payment_params");
		LogUtil.log(LogUtil.LEVEL_DEBUG, TAG, "localBundle:" + paymentParams);
		payIntent.putExtra("payment_params", paymentParams);
		startActivityForResult(payIntent, PAY_REQUEST_CODE);
	}

	protected void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "onDestroy");
	}
}
