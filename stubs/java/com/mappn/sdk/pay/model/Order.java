// Stand-in for the Gfan channel SDK's order: name, description, amount and the game's order id.
package com.mappn.sdk.pay.model;

public class Order {
	private final String payName;
	private final String payDesc;
	private final int money;
	private final String orderID;

	public Order(String payName, String payDesc, int money, String orderID) {
		this.payName = payName;
		this.payDesc = payDesc;
		this.money = money;
		this.orderID = orderID;
	}

	public String getOrderID() {
		return orderID;
	}
}
