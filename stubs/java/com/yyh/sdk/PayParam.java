// Stand-in for the yyh SDK's pay request: goods id, price in cents, quantity, the game's order number.
package com.yyh.sdk;

public class PayParam {
    final int waresId;
    final int price;
    final int quantity;
    final String orderNumber;

    public PayParam(int waresId, int price, int quantity, String orderNumber) {
        this.waresId = waresId;
        this.price = price;
        this.quantity = quantity;
        this.orderNumber = orderNumber;
    }
}
