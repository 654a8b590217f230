package cn.welleno.sdk.multisdk.channel12;

import android.content.Context;

import cn.welleno.sdk.core.ConfigInfo;
import cn.welleno.sdk.gosdk.GoSdk;

/**
 * usesdk 12: a channel with no code of its own, run as the default GoGame channel.
 */
public final class Channel12Sdk extends GoSdk {

    public Channel12Sdk(Context context, ConfigInfo config) {
        super(config);
    }
}
