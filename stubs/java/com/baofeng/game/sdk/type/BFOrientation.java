// Stand-in for the Baofeng game SDK's screen orientation setting.
package com.baofeng.game.sdk.type;

public enum BFOrientation {
	HORIZONTAL, VERTICAL
}
