// Stand-in for the Baofeng game SDK's init parameters.
package com.baofeng.game.sdk.vo;

import com.baofeng.game.sdk.type.BFOrientation;

public class BFGameParamInfo {
	int cpId;
	String cpKey;
	int gameId;
	int serverId;
	int channelId;
	BFOrientation screenOrientation;

	public void setCpId(int cpId) {
		this.cpId = cpId;
	}

	public void setCpKey(String cpKey) {
		this.cpKey = cpKey;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public void setScreenOrientation(BFOrientation orientation) {
		this.screenOrientation = orientation;
	}
}
