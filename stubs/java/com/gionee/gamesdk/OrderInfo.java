// Stand-in for the Gionee game SDK's order to pay, as the channel's pay server created it.
package com.gionee.gamesdk;

public final class OrderInfo {
	String apiKey;
	String outOrderNo;
	String submitTime;

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public void setOutOrderNo(String outOrderNo) {
		this.outOrderNo = outOrderNo;
	}

	public void setSubmitTime(String submitTime) {
		this.submitTime = submitTime;
	}

	@Override
	public String toString() {
		return "OrderInfo{apiKey=" + apiKey + ", outOrderNo=" + outOrderNo + ", submitTime=" + submitTime + "}";
	}
}
