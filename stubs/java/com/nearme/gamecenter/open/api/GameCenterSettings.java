// Stand-in for the OPPO (nearme) game center SDK's settings handed to GameCenterSDK.init.
package com.nearme.gamecenter.open.api;

public abstract class GameCenterSettings {
    public static boolean isDebugModel;
    public static boolean isOritationPort;
    public static boolean proInnerSwitcher;

    final String appKey;
    final String appSecret;

    public GameCenterSettings(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    public abstract void onForceReLogin();

    public abstract void onForceUpgradeCancel();
}
