// Stand-in for the Jolo SDK's pay part: the pay answer's callback.
package com.jolo.jolopay;

import android.content.Intent;

public final class JoloPay {
    private JoloPay() {
    }

    public interface onPayResult {
        void onPay(int resultCode, Intent data);
    }
}
