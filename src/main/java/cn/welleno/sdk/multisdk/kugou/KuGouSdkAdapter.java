package cn.welleno.sdk.multisdk.kugou;

import android.content.Context;

import cn.welleno.sdk.core.ConfigInfo;
import cn.welleno.sdk.gosdk.GoSdk;

/**
 * usesdk 28 (KuGou): a channel with no code of its own, run as the default GoGame channel.
 */
public final class KuGouSdkAdapter extends GoSdk {

    public KuGouSdkAdapter(Context context, ConfigInfo config) {
        super(config);
    }
}
