// Stand-in for the yyh SDK's pay callback.
package com.yyh.sdk;

public interface PayCallback {
    void onPayFaild(int code, String msg);

    void onPaySuccess(int code, String msg, String dataInfo);
}
