package cn.welleno.sdk.multisdk.channel7;

import android.content.Context;

import cn.welleno.sdk.core.ConfigInfo;
import cn.welleno.sdk.gosdk.GoSdk;

/**
 * usesdk 7: a channel with no code of its own, run as the default GoGame channel.
 */
public final class Channel7Sdk extends GoSdk {

    public Channel7Sdk(Context context, ConfigInfo config) {
        super(config);
    }
}
