// Stand-in for the 91 (NdCommplatform) channel SDK's purchase handed to its pay call.
package com.nd.commplatform.entry;

public final class NdBuyInfo {
    private String serial;
    private String productId;
    private String productName;
    private int count;
    private double productPrice;
    private String payDescription;

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public void setPayDescription(String payDescription) {
        this.payDescription = payDescription;
    }
}
