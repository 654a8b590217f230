// Stand-in for the yyh SDK's init callback.
package com.yyh.sdk;

public interface InitCallback {
    void onFinish();
}
