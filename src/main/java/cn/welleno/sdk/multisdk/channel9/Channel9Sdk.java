package cn.welleno.sdk.multisdk.channel9;

import android.content.Context;

import cn.welleno.sdk.core.ConfigInfo;
import cn.welleno.sdk.gosdk.GoSdk;

/**
 * usesdk 9: a channel with no code of its own, run as the default GoGame channel.
 */
public final class Channel9Sdk extends GoSdk {

    public Channel9Sdk(Context context, ConfigInfo config) {
        super(config);
    }
}
