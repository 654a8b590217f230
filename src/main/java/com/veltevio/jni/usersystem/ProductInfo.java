package com.veltevio.jni.usersystem;

/**
 * What the native game buys: the item and the role that buys it.
 */
public class ProductInfo {
	public ItemInfo itemInfo = new ItemInfo();
	public RoleInfo roleInfo = new RoleInfo();

	public static class ItemInfo {
		public String orderID;
		public String productID;
		public String productName;
		public double amount;
	}

	public static class RoleInfo {
		public String userID;
		public int unitServerID;
	}
}
