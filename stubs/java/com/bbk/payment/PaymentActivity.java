// Stand-in for vivo's payment activity (com.bbk.payment): pays the trade in "payment_params" only when
// standin.ChannelUser says the user pays; finishes with RESULT_OK and "pay_info" (pay_result true)
// when paid, RESULT_CANCELED and pay_result false when not.
package com.bbk.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import standin.ChannelUser;

public class PaymentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle params = getIntent().getBundleExtra("payment_params");
        boolean paid = params != null && ChannelUser.paid();
        Bundle info = new Bundle();
        info.putString("transNo", params == null ? null : params.getString("transNo"));
        info.putBoolean("pay_result", paid);
        setResult(paid ? RESULT_OK : RESULT_CANCELED, new Intent().putExtra("pay_info", info));
        finish();
    }
}
