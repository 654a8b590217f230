// Stand-in for the Umipay (Ouwan) channel SDK's payment request.
package net.ouwan.umipay.android.api;

/**
 * Holds a payment request's fields; each setter only stores its argument, with no checks, and
 * nothing here reads the values back.
 */
public class UmipaymentInfo {
	int serviceType;
	int payMoney;
	String desc;
	String roleGrade;
	String roleId;
	String roleName;
	String serverId;
	String customInfo;

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

	public void setPayMoney(int payMoney) {
		this.payMoney = payMoney;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setRoleGrade(String roleGrade) {
		this.roleGrade = roleGrade;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}
}
