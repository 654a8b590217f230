// Stand-in for the CCPay SDK's sign-in result.
package com.lion.ccpay.user.vo;

public class LoginResult {
    public boolean isSuccess;
    public String displayName;
    public int userId;

    @Override
    public String toString() {
        return "LoginResult{isSuccess=" + isSuccess + ", displayName=" + displayName + ", userId=" + userId + "}";
    }
}
