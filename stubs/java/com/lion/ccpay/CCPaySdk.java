// Stand-in for the CCPay (lion) SDK's entry: init, sign-in and pay. Sign-in answers with
// standin.ChannelUser's account (none: an unsuccessful LoginResult, as a cancel); pay answers
// status "0000" only when ChannelUser says the user pays, else "0001" (cancelled).
package com.lion.ccpay;

import android.app.Activity;
import android.content.Context;

import com.lion.ccpay.login.LoginListener;
import com.lion.ccpay.pay.PayListener;
import com.lion.ccpay.pay.vo.PayResult;
import com.lion.ccpay.user.vo.LoginResult;

import java.util.UUID;

import standin.ChannelUser;

public final class CCPaySdk {
    private static final CCPaySdk INSTANCE = new CCPaySdk();
    private boolean initialized;

    private CCPaySdk() {
    }

    public static CCPaySdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        initialized = true;
    }

    public void login(Activity activity, LoginListener listener) {
        LoginResult result = new LoginResult();
        String account = ChannelUser.account();
        result.isSuccess = initialized && account != null;
        if (result.isSuccess) {
            result.displayName = account;
            result.userId = Integer.parseInt(ChannelUser.userId());
        }
        listener.onComplete(result);
    }

    public void pay(Context context, String goodsId, String orderId, PayListener listener) {
        PayResult result = new PayResult();
        if (initialized && ChannelUser.paid()) {
            result.statusCode = "0000";
            result.trade_no = UUID.randomUUID().toString();
            result.msg = "paid " + goodsId + " for order " + orderId;
        } else {
            result.statusCode = "0001";
            result.msg = "cancelled";
        }
        listener.onComplete(result);
    }
}
