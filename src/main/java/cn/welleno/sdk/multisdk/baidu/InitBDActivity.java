/*
 * Reads appid and appkey from sdk.properties, decodes them with StringCodec, and initialises the
 * Baidu SDK with an InitResponseHandler for this activity. It then posts a FinishActivityTask to
 * the main thread.
 */
package cn.welleno.sdk.multisdk.baidu;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.sdk.gosdk.util.StringCodec;

import com.baidu.gamesdk.GameSdk;

import java.util.Properties;

/**
 * The Baidu channel's start: initialises the Baidu SDK with sdk.properties' appid/appkey, which
 * starts the game (InitResponseHandler), then closes itself.
 */
public final class InitBDActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Properties properties = LogUtil.loadProperties(this, "sdk.properties");
        // When sdk.properties cannot be loaded, both values are null and are passed to init
        // unchanged.
        String appId = (properties == null) ? null : StringCodec.decode(properties.getProperty("appid"));
        String appKey = (properties == null) ? null : StringCodec.decode(properties.getProperty("appkey"));
        GameSdk.init(this, appId, appKey, new InitResponseHandler(this));
        // Posting runs the task after onCreate returns instead of during it.
        new Handler(Looper.getMainLooper()).post(new FinishActivityTask(this));
    }
}
