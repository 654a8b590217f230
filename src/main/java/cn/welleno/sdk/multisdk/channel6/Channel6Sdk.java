package cn.welleno.sdk.multisdk.channel6;

import android.content.Context;

import cn.welleno.sdk.core.ConfigInfo;
import cn.welleno.sdk.gosdk.GoSdk;

/**
 * usesdk 6: a channel with no code of its own, run as the default GoGame channel.
 */
public final class Channel6Sdk extends GoSdk {

    public Channel6Sdk(Context context, ConfigInfo config) {
        super(config);
    }
}
