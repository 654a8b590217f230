/*
 * Carries the app key and secret into the SDK settings that GameCenterSDK.init takes, and
 * overrides the two SDK events with empty handlers.
 */
package cn.welleno.sdk.multisdk.oppo;

import com.nearme.gamecenter.open.api.GameCenterSettings;

final class SdkSettings extends GameCenterSettings {
    final OppoSdkAdapter adapter;

    SdkSettings(OppoSdkAdapter adapter, String appKey, String appSecrect) {
        super(appKey, appSecrect);
        this.adapter = adapter;
    }

    /**
     * Both SDK events are ignored, so a forced re-login or a cancelled forced upgrade reaches no
     * listener.
     */
    @Override
    public void onForceReLogin() {
    }

    @Override
    public void onForceUpgradeCancel() {
    }
}
