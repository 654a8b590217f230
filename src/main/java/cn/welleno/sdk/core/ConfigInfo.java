/*
 * Builds the SDK configuration from the GO_CHANNEL_ID value and an optional Properties object,
 * falling back to the GoGame id and key passed in by the caller. create is the only place
 * instances are filled, since every setter is private; callers then read the values through the
 * getters. Credential-like keys are passed through StringCodec.decode, other keys are used as
 * written, and a failed decode makes create re-read everything as raw text. A debug value of
 * "gogamedebug" also switches on SDK debug logging through the static debugEnabled flag.
 */
package cn.welleno.sdk.core;

import android.content.Context;
import android.util.Log;

import cn.welleno.api.GoGameSDK;
import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.sdk.gosdk.util.StringCodec;

import java.util.Properties;

/**
 * 配置信息
 * 
 */
public final class ConfigInfo {
    /**
     * 使用那个类型的 SDK
     * 
     * @see {@link SdkManager}
     */
    private int useSdk = 1;
    /**
     * 对应SDK的APPID
     */
    private String appId;
    /**
     * 对应SDK的APPKEY
     */
    private String appKey;
    /**
     * 对应SDK的APPSECRET
     */
    private String appSecret;
    /**
     * GoGame SDK的APPID
     */
    private String goAppId;
    /**
     * GoGame SDK的APPKEY
     */
    private String goAppKey;
    /**
     * 渠道ID
     */
    private String channelId;
    /**
     * 游戏名称
     */
    private String gameName;
    /**
     * SDK合作商ID
     */
    private String merchantId;
    /**
     * 区服数字编号
     */
    private String serverSeqNum;
    /**
     * CP ID
     */
    private String cpId;
    /**
     * 游戏ID
     */
    private String gameId;
    /**
     * 货币名称
     */
    private String currencyName;
    /**
     * 货币和人民币的汇率
     */
    private float currencyRate;
    /**
     * 横竖屏显示
     */
    private boolean isLand;
    /**
     * 游戏包含的商品
     */
    private String products;

    private static String TAG = "GoGameSDK";

    /**
     * Static, so it is shared by all instances; only create's paths set it, always to true, and
     * nothing in this class sets it back to false.
     */
    private static boolean debugEnabled = false;

    /**
     * 创建一个配置信息，会自动读取sdk.properties 文件中的配置信息填充到该对象中，
     * 
     * @param context
     * @param goAppId
     *            sdk.properties 中没有配置 goAppid 时使用的 GoGame 的 APPID。
     * @param goAppKey
     *            sdk.properties 中没有配置 goAppKey 时使用的 GoGame 的 APPKEY。
     * @return 如果channelId 为空则返回null ，其他错误返回默认的配置信息
     */
    public static ConfigInfo create(Context context, Properties pBySdkProperties, String goAppId, String goAppKey) {
        // Fields the chosen path never sets keep Java defaults: null strings, 0.0 rate, false
        // isLand, and useSdk 1 from its initializer.
        ConfigInfo info = new ConfigInfo();
        /**
         * GO_CHANNEL_ID 为空时返回 null
         */
        try {
            String channelId = LogUtil.getConfigValue(context, "GO_CHANNEL_ID");
            // Only an exactly empty channel id makes create return null; every other outcome
            // returns an instance, possibly partly filled.
            if (channelId.equals("")) {
                Log.e(TAG,
                        "ConfigInfo||GO_CHANNEL_ID读取错误!请在主配置文件中正确配置GO_CHANNEL_ID，否则将导致签名错误");
                return null;
            }
            else {
                info.setChannelId(channelId);

                // Without properties only channelId, useSdk 1 and the passed goAppId/goAppKey are
                // set; isLand stays false here, while a properties file that merely lacks isLand
                // yields true.
                if (pBySdkProperties == null) {
                    info.setUseSdk(1);
                    info.setGoAppId(goAppId);
                    info.setGoAppKey(goAppKey);
                }
                else {
                    LogUtil.log(LogUtil.LEVEL_INFO, "GoGameSDK", "get sdk.properties Success");
                    // A missing usesdk means "1"; a value such as "3" selects case 3 in
                    // SdkManager.createSdk. Non-numeric text throws NumberFormatException, handled
                    // at the first catch with only channelId filled.
                    String k = (pBySdkProperties.getProperty("usesdk") == null) ? "1" : pBySdkProperties
                            .getProperty("usesdk");
                    info.setUseSdk(Integer.parseInt(k));
                    // Property keys are case-sensitive and mixed in style ("appid", "AppSecret",
                    // "goAppid"). A missing appid, appkey or AppSecret becomes "", whereas a
                    // missing goAppid or goAppKey falls back to the method arguments.
                    info.setAppId((pBySdkProperties.getProperty("appid") != null) ? StringCodec.decode(pBySdkProperties
                            .getProperty("appid")) : "");
                    info.setAppKey((pBySdkProperties.getProperty("appkey") != null) ? StringCodec.decode(pBySdkProperties
                            .getProperty("appkey")) : "");
                    info.setAppSecret((pBySdkProperties.getProperty("AppSecret") != null) ? StringCodec.decode(pBySdkProperties
                            .getProperty("AppSecret")) : "");
                    // gameName has no fallback, so a missing key leaves it null rather than "".
                    info.setGameName(pBySdkProperties.getProperty("gameName"));
                    info.setGoAppId((pBySdkProperties.getProperty("goAppid") != null) ? StringCodec.decode(pBySdkProperties
                            .getProperty("goAppid")) : goAppId);
                    info.setGoAppKey((pBySdkProperties.getProperty("goAppKey") != null) ? StringCodec.decode(pBySdkProperties
                            .getProperty("goAppKey")) : goAppKey);

                    info.setMerchantId((pBySdkProperties.getProperty("merchantId") != null) ? pBySdkProperties
                            .getProperty("merchantId") : "");
                    info.setServerSeqNum((pBySdkProperties.getProperty("serverSeqNum") != null) ? pBySdkProperties
                            .getProperty("serverSeqNum") : "");

                    info.setCpId((pBySdkProperties.getProperty("cpId") != null) ? pBySdkProperties
                            .getProperty("cpId") : "");
                    info.setGameId((pBySdkProperties.getProperty("gameId") != null) ? pBySdkProperties
                            .getProperty("gameId") : "");

                    info.setCurrencyName((pBySdkProperties.getProperty("CurrencyName") != null) ? pBySdkProperties
                            .getProperty("CurrencyName") : "");

                    // A missing key gives "0.0", i.e. 0.0f; "0.15" gives 0.15f. Unparsable text
                    // throws NumberFormatException, so isLand, products and the debug switch are
                    // never applied for that config.
                    String CurrencyRate = (pBySdkProperties.getProperty("CurrencyRate") != null) ? pBySdkProperties
                            .getProperty("CurrencyRate") : "0.0";

                    float rate = Float.parseFloat(CurrencyRate);

                    info.setCurrencyRate(rate);

                    // Boolean.valueOf ignores case: "TRUE" gives true, while "yes" or "1" give
                    // false; only an absent key defaults to true.
                    boolean isLand = (pBySdkProperties.getProperty("isLand") != null) ? Boolean
                            .valueOf(pBySdkProperties.getProperty("isLand")).booleanValue() : true;

                    info.setLand(isLand);
                    info.setProducts((pBySdkProperties.getProperty("products") != null) ? pBySdkProperties
                            .getProperty("products") : "");

                    String s = (pBySdkProperties.getProperty("debug") != null) ? pBySdkProperties
                            .getProperty("debug") : "";
                    // Exact, case-sensitive match; any other text leaves debug logging unchanged.
                    if (s.equals("gogamedebug")) {
                        // 初始化的时候设置是否开启测试模式
                        GoGameSDK.setDebugLog(true);
                        setDebugEnabled(true);
                    }

                }
            }
        } catch (NumberFormatException e) {
            // The partly filled info is still returned, not null: fields set before the bad number
            // keep their values, later ones keep defaults.
            Log.e(TAG, e.getMessage());
        } catch (Exception e) {
            // 解析失败时不解码，直接使用配置文件中的原值
            LogUtil.log(LogUtil.LEVEL_INFO, "GoGameSDK", "get sdk.properties defaultConfig Success");
            // Any other exception, for example from StringCodec.decode, re-reads the same keys
            // without decoding, overwriting any values already filled with raw text. currencyRate
            // is not set on this path and keeps what the try block assigned, or 0.0. This
            // Integer.parseInt is outside any try, so a non-numeric usesdk here escapes create.
            String k = (pBySdkProperties.getProperty("usesdk") == null) ? "1" : pBySdkProperties.getProperty("usesdk");
            info.setUseSdk(Integer.parseInt(k));
            info.setAppId((pBySdkProperties.getProperty("appid") != null) ? pBySdkProperties.getProperty("appid") : "");
            info.setAppKey((pBySdkProperties.getProperty("appkey") != null) ? pBySdkProperties.getProperty("appkey")
                    : "");
            info.setAppSecret((pBySdkProperties.getProperty("AppSecret") != null) ? pBySdkProperties
                    .getProperty("AppSecret") : "");
            info.setGameName(pBySdkProperties.getProperty("gameName"));
            info.setGoAppId((pBySdkProperties.getProperty("goAppid") != null) ? pBySdkProperties.getProperty("goAppid")
                    : goAppId);
            info.setGoAppKey((pBySdkProperties.getProperty("goAppKey") != null) ? pBySdkProperties
                    .getProperty("goAppKey") : goAppKey);

            info.setMerchantId((pBySdkProperties.getProperty("merchantId") != null) ? pBySdkProperties
                    .getProperty("merchantId") : "");
            info.setServerSeqNum((pBySdkProperties.getProperty("serverSeqNum") != null) ? pBySdkProperties
                    .getProperty("serverSeqNum") : "");
            info.setCpId((pBySdkProperties.getProperty("cpId") != null) ? pBySdkProperties
                    .getProperty("cpId") : "");
            info.setGameId((pBySdkProperties.getProperty("gameId") != null) ? pBySdkProperties
                    .getProperty("gameId") : "");
            info.setCurrencyName((pBySdkProperties.getProperty("CurrencyName") != null) ? pBySdkProperties
                    .getProperty("CurrencyName") : "");
            info.setLand((pBySdkProperties.getProperty("isLand") != null) ? Boolean
                    .valueOf(pBySdkProperties.getProperty("isLand")).booleanValue() : true);
            info.setProducts((pBySdkProperties.getProperty("products") != null) ? pBySdkProperties
                    .getProperty("products") : "");

            String s = (pBySdkProperties.getProperty("debug") != null) ? pBySdkProperties
                    .getProperty("debug") : "";
            if (s.equals("gogamedebug")) {
                // 初始化的时候设置是否开启测试模式
                GoGameSDK.setDebugLog(true);
                setDebugEnabled(true);
            }

            Log.e(TAG, e.getMessage());
        }
        // Reached after the normal path or either catch; only the empty-channel case returns
        // earlier.
        return info;
    }

    /**
     * 不解码，直接使用配置文件中的原值填充配置信息
     */
    private static void applyDefaultConfig(ConfigInfo info, Properties pBySdkProperties, String goAppId,
            String goAppKey) {
        // Same raw, undecoded reading as the generic catch in create, but it sets a smaller set of
        // fields: cpId, gameId, currency name and rate, and isLand are left as they were.
        LogUtil.log(LogUtil.LEVEL_INFO, "GoGameSDK", "get sdk.properties defaultConfig Success");
        String k = (pBySdkProperties.getProperty("usesdk") == null) ? "1" : pBySdkProperties.getProperty("usesdk");
        info.setUseSdk(Integer.parseInt(k));
        info.setAppId((pBySdkProperties.getProperty("appid") != null) ? pBySdkProperties.getProperty("appid") : "");
        info.setAppKey((pBySdkProperties.getProperty("appkey") != null) ? pBySdkProperties.getProperty("appkey")
                : "");
        info.setAppSecret((pBySdkProperties.getProperty("AppSecret") != null) ? pBySdkProperties
                .getProperty("AppSecret") : "");
        info.setGameName(pBySdkProperties.getProperty("gameName"));
        info.setGoAppId((pBySdkProperties.getProperty("goAppid") != null) ? pBySdkProperties.getProperty("goAppid")
                : goAppId);
        info.setGoAppKey((pBySdkProperties.getProperty("goAppKey") != null) ? pBySdkProperties
                .getProperty("goAppKey") : goAppKey);

        info.setMerchantId((pBySdkProperties.getProperty("merchantId") != null) ? pBySdkProperties
                .getProperty("merchantId") : "");
        info.setServerSeqNum((pBySdkProperties.getProperty("serverSeqNum") != null) ? pBySdkProperties
                .getProperty("serverSeqNum") : "");
        info.setProducts((pBySdkProperties.getProperty("products") != null) ? pBySdkProperties
                .getProperty("products") : "");

        String s = (pBySdkProperties.getProperty("debug") != null) ? pBySdkProperties
                .getProperty("debug") : "";
        if (s.equals("gogamedebug")) {
            GoGameSDK.setDebugLog(true);
            setDebugEnabled(true);
        }
    }

    /**
     * Private setters make instances read-only outside this class once create returns.
     */
    private void setUseSdk(int useSdk) {
        this.useSdk = useSdk;
    }

    private void setAppId(String appId) {
        this.appId = appId;
    }

    private void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    private void setGoAppId(String goAppId) {
        this.goAppId = goAppId;
    }

    private void setGoAppKey(String goAppKey) {
        this.goAppKey = goAppKey;
    }

    private void setGameName(String gameName) {
        this.gameName = gameName;
    }

    private void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    private void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    private void setServerSeqNum(String serverSeqNum) {
        this.serverSeqNum = serverSeqNum;
    }

    private void setCpId(String cpId) {
        this.cpId = cpId;
    }

    private void setGameId(String gameId) {
        this.gameId = gameId;
    }

    private void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    private void setCurrencyRate(float currencyRate) {
        this.currencyRate = currencyRate;
    }

    private void setLand(boolean isLand) {
        this.isLand = isLand;
    }

    private void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    private void setProducts(String products) {
        this.products = products;
    }

    private static void setDebugEnabled(boolean debugEnabled) {
        ConfigInfo.debugEnabled = debugEnabled;
    }

    public int getUseSdk() {
        return useSdk;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getGoAppId() {
        return goAppId;
    }

    public String getGoAppKey() {
        return goAppKey;
    }

    public String getGameName() {
        return gameName;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getServerSeqNum() {
        return serverSeqNum;
    }

    public String getCpId() {
        return cpId;
    }

    public String getGameId() {
        return gameId;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public float getCurrencyRate() {
        return currencyRate;
    }

    public boolean isLand() {
        return isLand;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getProducts() {
        return products;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    @Override
    public String toString() {
        // Lists every instance field, including appKey and appSecret; the static TAG and
        // debugEnabled are not included.
        return "ConfigInfo [usesdk=" + useSdk + ", appid=" + appId + ", appkey=" + appKey + ", AppSecret=" + appSecret
                + ", goAppid=" + goAppId + ", goAppKey=" + goAppKey + ", channelId=" + channelId + ", gameName="
                + gameName + ", merchantId=" + merchantId + ", serverSeqNum=" + serverSeqNum + ", cpId=" + cpId
                + ", gameId=" + gameId + ", isLand=" + isLand + ", currencyName=" + currencyName + ", currencyRate="
                + currencyRate + ", products=" + products + "]";
    }

}
