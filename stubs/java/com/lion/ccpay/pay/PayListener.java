// Stand-in for the CCPay SDK's pay callback; the result is a com.lion.ccpay.pay.vo.PayResult.
package com.lion.ccpay.pay;

public interface PayListener {
    void onComplete(Object result);
}
