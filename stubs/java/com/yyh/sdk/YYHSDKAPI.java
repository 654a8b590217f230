// Stand-in for the yyh (AppChina) SDK's entry: init, sign-in, toolbar and pay. Init succeeds;
// sign-in answers with standin.ChannelUser's account (none: cancelled), and a sign-in as another
// account than the signed-in one is reported to the AccountCallback as a switch; pay succeeds only
// when ChannelUser says the user pays, else it fails as cancelled.
package com.yyh.sdk;

import android.app.Activity;

import com.appchina.usersdk.Account;

import standin.ChannelUser;

public final class YYHSDKAPI {
    private static CPInfo cpInfo;
    private static AccountCallback accountCallback;
    private static Account current;
    private static boolean toolbarShown;

    private YYHSDKAPI() {
    }

    public static void initSDKAPI(Activity activity, CPInfo info, InitCallback init, AccountCallback account) {
        cpInfo = info;
        accountCallback = account;
        init.onFinish();
    }

    public static void login(Activity activity, LoginCallback callback) {
        String name = cpInfo == null ? null : ChannelUser.account();
        if (name == null) {
            callback.onLoginCancel();
            return;
        }
        Account account = new Account();
        account.userName = name;
        Account previous = current;
        current = account;
        if (previous != null && !previous.userName.equals(name))
            accountCallback.onSwitchAccount(previous, account);
        callback.onLoginSuccess(activity, account);
    }

    public static boolean isLogined(Activity activity) {
        return current != null;
    }

    public static void showToolbar(boolean show) {
        toolbarShown = show && current != null;
    }

    public static void stratPay(Activity activity, PayParam param, PayCallback callback) {
        if (current != null && ChannelUser.paid())
            callback.onPaySuccess(0, "paid", "order=" + param.orderNumber + "&waresid=" + param.waresId
                    + "&price=" + param.price + "&quantity=" + param.quantity);
        else
            callback.onPayFaild(1, "cancelled");
    }
}
