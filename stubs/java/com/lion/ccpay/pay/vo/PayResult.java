// Stand-in for the CCPay SDK's pay result ("0000": paid).
package com.lion.ccpay.pay.vo;

public class PayResult {
    public String statusCode;
    public String trade_no;
    public String msg;
}
