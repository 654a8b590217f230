// Stand-in for the Jolo SDK's account part: the sign-in answer's callback.
package com.jolo.account;

import android.content.Intent;

public final class Jolo {
    private Jolo() {
    }

    public interface onAccountResult {
        void onAccount(int resultCode, Intent data);
    }
}
