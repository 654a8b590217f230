// Stand-in for the OPPO (nearme) game center SDK's coin payment order handed to doKebiPay.
package com.nearme.gamecenter.open.api;

public final class PayInfo {
    final String orderId;
    final String attach;
    final int amount;
    private String productDesc;
    private String productName;
    private String callbackUrl;

    public PayInfo(String orderId, String attach, int amount) {
        this.orderId = orderId;
        this.attach = attach;
        this.amount = amount;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }
}
