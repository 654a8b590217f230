// Stand-in for the CCPay SDK's sign-in callback; the result is a com.lion.ccpay.user.vo.LoginResult.
package com.lion.ccpay.login;

public interface LoginListener {
    void onComplete(Object result);
}
