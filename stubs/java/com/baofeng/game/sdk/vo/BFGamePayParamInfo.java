// Stand-in for the Baofeng game SDK's payment parameters: the game's bill number, amount, extra
// data and the notify address (which the stand-in never calls).
package com.baofeng.game.sdk.vo;

public class BFGamePayParamInfo {
	String cpBillNo;
	String extra;
	double cpBillMoney;
	String notifyUrl;

	public void setCpBillNo(String cpBillNo) {
		this.cpBillNo = cpBillNo;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setCpBillMoney(double money) {
		this.cpBillMoney = money;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}
}
