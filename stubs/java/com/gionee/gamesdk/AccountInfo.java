// Stand-in for the Gionee game SDK's signed-in account (player id and token).
package com.gionee.gamesdk;

public final class AccountInfo {
	public String mPlayerId;
	public String mToken;
}
