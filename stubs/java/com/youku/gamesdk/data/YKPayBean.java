// Stand-in for the Youku game SDK's payment request.
package com.youku.gamesdk.data;

public class YKPayBean extends Bean {
	private String amount;
	private String appOrderId;
	private String notifyUri;
	private String productId;
	private String productName;

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setAppOrderId(String appOrderId) {
		this.appOrderId = appOrderId;
	}

	public void setNotifyUri(String notifyUri) {
		this.notifyUri = notifyUri;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}
}
