package cn.welleno.sdk.multisdk.baidu;

import android.content.Context;

import cn.welleno.sdk.core.ConfigInfo;
import cn.welleno.sdk.gosdk.GoSdk;

/**
 * usesdk 2 (Baidu): the channel's start is InitBDActivity; login, pay and logout run as the default
 * GoGame channel.
 */
public final class BaiduSdk extends GoSdk {

    public BaiduSdk(Context context, ConfigInfo config) {
        super(config);
    }
}
