/*
 * Carries the fields common to the server requests (app id, channel id, platform id and
 * signature), signs them and turns them into JSON. Callers set the ids through a constructor or
 * the setters, call sign with the app key, then call toJsonObject. SIGN reflects the ids as they
 * were at the last sign call, so changing an id afterwards leaves an out-of-date signature. A URL
 * prefix joined with an ACTION_ name forms an endpoint, as SdkManager does with BASE_URL_GAME +
 * ACTION_GAME_ACTIVATION.
 */
package cn.welleno.sdk.core;

import cn.welleno.sdk.gosdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP请求基础类
 */
public class BaseRequest {
    /**
     * 订单接口类
     */
    public static final String BASE_URL_ORDER = "https://i.sdkserver.example/interface_v2.php?c=IGoOrder&m=";
    /**
     * 游戏接口类
     */
    public static final String BASE_URL_GAME = "https://i.sdkserver.example/interface_v2.php?c=IGoGame&m=";
    /**
     * 其他接口类
     */
    public static final String BASE_URL_OTHER = "https://i.sdkserver.example/interface_v2.php?c=IOtherGame&m=";

    /**
     * 验证登陆接口
     */
    public static final String ACTION_CHECK_LOGIN = "ICheckLogin";

    /**
     * 游戏激活接口
     */
    public static final String ACTION_GAME_ACTIVATION = "IGameActivation";

    /**
     * 保存游戏帐号信息接口
     */
    public static final String ACTION_SAVE_GAME_INFO = "ISaveGameInfo";

    /**
     * 生成游戏订单号
     */
    public static final String ACTION_GET_ORDER_NUMBER = "IGetOrderNumber";

    /**
     * 帐号注册接口
     */
    public static final String ACTION_REGISTER = "IRegister";

    /**
     * 一键注册接口
     */
    public static final String ACTION_AKEY_REGISTRATION = "IAKeyRegistration";

    /**
     * 游戏登出接口
     */
    public static final String ACTION_GAME_LOGOUT = "IGameLogout";

    private String appId;
    private String channelId;
    /**
     * Null until sign or setSign runs, and stays null if neither is called.
     */
    private String sign;
    private String platformId;

    /**
     * @param appId
     * @param channelId
     * @param platformId
     */
    public BaseRequest(String appId, String channelId, String platformId) {
        super();
        this.appId = appId;
        this.channelId = channelId;
        this.platformId = platformId;
    }

    public BaseRequest() {
        super();
    }

    /**
     * @param appId
     *            the appId to set
     */
    public final void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * @param channelId
     *            the channelId to set
     */
    public final void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * @param sign
     *            the sign to set
     */
    public final void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * @param platformId
     *            the platformId to set
     */
    public final void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    /**
     * @return the appId
     */
    public final String getAppId() {
        return appId;
    }

    /**
     * @return the channelId
     */
    public final String getChannelId() {
        return channelId;
    }

    /**
     * @return the sign
     */
    public final String getSign() {
        return sign;
    }

    /**
     * @return the platformId
     */
    public final String getPlatformId() {
        return platformId;
    }

    /**
     * @param actionName
     * 
     * @return appId+channelId+platformId
     */
    public String buildBase(String actionName) {
        // actionName is not read here, so every action gets the same string; UserSession overrides
        // this to append action-specific fields. Example: appId "a", channel "c", platform "1"
        // give "APPID=aCHANNEL_ID=cPLATFORM_ID=1", and a null field appears as the text "null".
        String base = "APPID=" + this.appId + "CHANNEL_ID=" + this.channelId + "PLATFORM_ID=" + this.platformId;
        LogUtil.log(LogUtil.LEVEL_INFO, "GoGameSDK", "base=" + base);
        return base;
    }

    /**
     * @param actionName
     *            action name string
     * @param appKey
     *            app key
     * 
     */
    public void sign(String actionName, String appKey) {
        String base = buildBase(actionName);
        // The digest input is appId, then the base string (which itself begins with APPID= and the
        // app id), then the key; changing the order or the label text changes the digest.
        this.sign = LogUtil.digest(this.appId + base + appKey);
    }

    /**
     * @return JSONObject from this object
     */
    public final JSONObject toJsonObject() {
        // A JSONException is only printed, so the caller always gets an object back, possibly with
        // fewer keys.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("APPID", this.appId);
            jsonObject.put("CHANNEL_ID", this.channelId);
            jsonObject.put("PLATFORM_ID", this.platformId);
            // org.json's put with a null value removes the key, so before sign runs the object has
            // no SIGN entry at all.
            jsonObject.put("SIGN", this.sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

}
