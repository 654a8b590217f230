package cn.welleno.sdk.multisdk.channel13;

import android.content.Context;

import cn.welleno.sdk.core.ConfigInfo;
import cn.welleno.sdk.gosdk.GoSdk;

/**
 * usesdk 13: a channel with no code of its own, run as the default GoGame channel.
 */
public final class Channel13Sdk extends GoSdk {

    public Channel13Sdk(Context context, ConfigInfo config) {
        super(config);
    }
}
