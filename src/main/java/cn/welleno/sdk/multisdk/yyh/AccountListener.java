/*
 * Account callbacks handed to the YYH SDK at init; logout and account switch are only logged, and
 * no provider state changes.
 */
package cn.welleno.sdk.multisdk.yyh;

import cn.welleno.sdk.gosdk.util.LogUtil;

import com.appchina.usersdk.Account;
import com.yyh.sdk.AccountCallback;

final class AccountListener implements AccountCallback {
    final YyhSdkProvider outer;
    AccountListener(YyhSdkProvider p) {
        outer = p;
    }
    public final void onLogout() {
        LogUtil.log(LogUtil.LEVEL_INFO, "GoGameSDK", "退出登录");
    }

    public final void onSwitchAccount(Account previous, Account current) {
        LogUtil.log(LogUtil.LEVEL_INFO, "GoGameSDK", "帐号切换");
    }
}
