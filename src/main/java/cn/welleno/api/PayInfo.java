/*
 * Carries one purchase from the game to a channel's pay call; the game sets the fields and the
 * order code reads them when it builds the request.
 */
package cn.welleno.api;

/**
 * What the game sells in one pay: the product, its price in yuan and the game's own order text.
 */
public class PayInfo {
	/**
	 * Must be set before a GoSdk pay, because OrderService reads its user id to build the order
	 * request.
	 */
	private UserInfo userInfo;
	private String productId;
	private String productName;
	private String productMsg;
	private Double amount;
	/**
	 * Sent unchanged as the extra field of the order request.
	 */
	private String paramStr;

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductMsg() {
		return productMsg;
	}

	public void setProductMsg(String productMsg) {
		this.productMsg = productMsg;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public String getParamStr() {
		return paramStr;
	}

	public void setParamStr(String paramStr) {
		this.paramStr = paramStr;
	}
}
