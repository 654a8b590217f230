// Stand-in for the Umipay (Ouwan) channel SDK's game role record.
package net.ouwan.umipay.android.api;

public class GameRolerInfo {
	int balance;
	String roleId;
	String roleLevel;
	String roleName;
	String serverId;
	String serverName;
	String vip;

	public void setBalance(int balance) {
		this.balance = balance;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}
}
