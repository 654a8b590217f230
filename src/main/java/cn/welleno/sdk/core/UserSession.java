package cn.welleno.sdk.core;

import android.text.TextUtils;

import cn.welleno.sdk.gosdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Store the user's session information.
 */
public final class UserSession extends BaseRequest {

    /**
     * SDK user id of the user.
     */
    private String sdkUserId;

    /**
     * SDK session id.
     */
    private String sessionId;

    /**
     * GoGame user id of the user.
     */
    private String gogameUserId;

    /**
     * GoGame login id of the user.
     */
    private String loginName;

    /**
     * Access token.
     */
    private String accessToken;

    /**
     * Uin.
     */
    private String uin;

    /**
     * Time of this login.
     */
    private String loginTime;
    /**
     * MD5 code of the phone.
     */
    private String phoneMd5Code;
    /**
     * nickName of current login.
     */
    private String nickName;
    /**
     * gameGrade.
     */
    private String gameGrade;
    /**
     * username.
     */
    private String userName;

    /**
     * imei.
     */
    private String imei;

    /**
     * imsi.
     */
    private String imsi;
    /**
     * iccid.
     */
    private String iccid;

    /**
     * macAddr.
     */
    private String macAddr;

    /**
     * brand.
     */
    private String brand;

    /**
     * model.
     */
    private String model;

    /**
     * screen.
     */
    private String screen;

    /**
     * os.
     */
    private String os;

    /**
     * Get the {@link UserSession} instance form the specified JSON object.
     * 
     * @param json
     *            the specified JSON object.
     * @return instance of {@link UserSession}; fields that could not be read
     *         stay null.
     */
    public static UserSession fromJson(JSONObject json) {
        // Keys are read in order and the first missing one stops reading. If "sdk_user_id" is
        // absent, every field stays null. The session itself is still returned, never null.
        UserSession session = null;
        try {
            session = new UserSession();
            session.sdkUserId = json.getString("sdk_user_id");
            session.loginName = json.getString("gogame_user_account");
            session.gogameUserId = json.getString("gogame_user_id");
            session.sessionId = json.getString("session_id");
            session.loginTime = json.getString("logintime");
            session.accessToken = json.getString("access_token");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return session;

    }

    public UserSession() {
        super();
    }

    /**
     * Constructor
     * 
     * @param appId
     *            app id associated with GoGame SDK.
     * @param channelId
     *            channel id associated with GoGame SDK.
     * @param platformId
     *            platform id associated with GoGame SDK.
     */
    public UserSession(String appId, String channelId, String platformId) {
        super(appId, channelId, platformId);
    }

    /**
     * @return the nickName
     */
    private String getNickName() {
        return nickName;
    }

    /**
     * @return the gameGrade
     */
    private String getGameGrade() {
        return gameGrade;
    }

    /**
     * @return the phoneMd5Code
     */
    private String getPhoneMd5Code() {
        return phoneMd5Code;
    }

    /**
     * @return the userName
     */
    private String getUserName() {
        return userName;
    }

    /**
     * @return the uin
     */
    private String getUin() {
        return uin;
    }

    /**
     * @return the imei
     */
    private String getImei() {
        return imei;
    }

    /**
     * @return the imsi
     */
    private String getImsi() {
        return imsi;
    }

    /**
     * @return the iccid
     */
    private String getIccid() {
        return iccid;
    }

    /**
     * @return the macAddr
     */
    private String getMacAddr() {
        return macAddr;
    }

    /**
     * @return the brand
     */
    private String getBrand() {
        return brand;
    }

    /**
     * @return the model
     */
    private String getModel() {
        return model;
    }

    /**
     * @return the screen
     */
    private String getScreen() {
        return screen;
    }

    /**
     * @return the os
     */
    private String getOs() {
        return os;
    }

    /**
     * @param userName
     *            the userName to set
     */
    private void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * @param gameGrade
     *            the gameGrade to set
     */
    private void setGameGrade(String gameGrade) {
        this.gameGrade = gameGrade;
    }

    /**
     * Unlike the base class, this method uses actionName. Only the exact names "LogoutOther" and
     * "Logout" produce a base.
     */
    @Override
    public final String buildBase(String actionName) {
        String base = "APPID=" + getAppId() + "CHANNEL_ID=" + getChannelId() + "PLATFORM_ID=" + getPlatformId();
        if (actionName.equals("LogoutOther")) {

            // The session and phone fields are appended without separators. A null field appears
            // as "null", for example "...PLATFORM_ID=2sid=nullphone_md5_code=null".
            return base + "sid=" + this.sessionId + "phone_md5_code=" + this.phoneMd5Code;

        }
        else if (actionName.equals("Logout")) {
            // nickName and gameGrade are appended as stored. Nothing here swaps null for "",
            // unlike toJsonString.
            return base + "user_id=" + this.gogameUserId + "nickName=" + this.nickName + "game_grade=" + this.gameGrade
                    + "logintime=" + this.loginTime;
        }
        // Any other action name yields null.
        return null;

    }

    /**
     * @param actionName
     *            action name string
     * @param appKey
     *            app key
     */
    @Override
    public final void sign(String actionName, String appKey) {
        String base = buildBase(actionName);
        // Uses the getters because the fields are private in BaseRequest. The result is stored
        // through setSign so that toJsonObject picks it up.
        String sign = LogUtil.digest(getAppId() + base + appKey);
        setSign(sign);
    }

    /**
     * Get the SDK user id.
     * 
     * @return the SDK user id.
     */
    public final String getSdkUserId() {
        return sdkUserId;
    }

    /**
     * Get the session id of SDK.
     * 
     * @return The session id of SDK.
     */
    public final String getSessionId() {
        return sessionId;
    }

    /**
     * Get the SDK access token.
     * 
     * @return The SDK access token, maybe null.
     */
    public final String getAccessToken() {
        return accessToken;
    }

    /**
     * @return the request data as a JSON string
     */
    public final String toJsonString() {
        // Starts from the base JSON, so APPID, CHANNEL_ID, PLATFORM_ID and SIGN come first. The
        // values from sign() must already be in place.
        JSONObject data = toJsonObject();
        try {
            // These three keys are written only when set. Note the capital "U" in the "Uin" key.
            if (this.phoneMd5Code != null)
                data.put("phone_md5_code", this.phoneMd5Code);
            if (this.sessionId != null)
                data.put("sid", this.sessionId);
            if (this.uin != null)
                data.put("Uin", this.uin);

            // When both loginName and gogameUserId are set, nickName is put twice with the same
            // value. The second put simply replaces the first.
            if (this.loginName != null) {
                data.put("login_name", this.loginName);
                data.put("nickName", ((this.nickName == null) ? "" : this.nickName));
            }

            if (this.gogameUserId != null) {
                data.put("user_id", this.gogameUserId);
                data.put("nickName", ((this.nickName == null) ? "" : this.nickName));
                data.put("game_grade", (this.gameGrade == null) ? "" : this.gameGrade);
                // A missing login time is sent as "0", while the other missing values here become
                // "".
                data.put("logintime", (this.loginTime == null) ? "0" : this.loginTime);
            }

            // Device keys are always present. A null value is sent as "", never omitted.
            data.put("imei", (this.imei == null) ? "" : this.imei);
            data.put("imsi", (this.imsi == null) ? "" : this.imsi);
            data.put("iccid", (this.iccid == null) ? "" : this.iccid);
            data.put("macAddr", (this.macAddr == null) ? "" : this.macAddr);
            data.put("brand", (this.brand == null) ? "" : this.brand);
            data.put("model", (this.model == null) ? "" : this.model);
            data.put("screen", (this.screen == null) ? "" : this.screen);
            data.put("os", (this.os == null) ? "" : this.os);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data.toString();
    }

    /**
     * @param sdkUserId
     *            the sdkUserId to set
     */
    public final void setSdkUserId(String sdkUserId) {
        this.sdkUserId = sdkUserId;
    }

    /**
     * @param loginName
     *            the loginName to set
     */
    public final void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /**
     * @param sessionId
     *            the sessionId to set
     */
    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * @param accessToken
     *            the accessToken to set
     */
    public final void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * @return True if has gogameUserId
     */
    public final boolean hasGogameUserId() {
        // False for both null and "".
        return !TextUtils.isEmpty(this.gogameUserId);
    }

    /**
     * @param gogameUserId
     *            the gogameUserId to set
     */
    public final void setGogameUserId(String gogameUserId) {
        this.gogameUserId = gogameUserId;
    }

    /**
     * @return the gogameUserId
     */
    public final String getGogameUserId() {
        return gogameUserId;
    }

    /**
     * @return the loginName
     */
    public final String getLoginName() {
        return loginName;
    }

    /**
     * @param uin
     *            the uin to set
     */
    public final void setUin(String uin) {
        this.uin = uin;
    }

    /**
     * @param loginTime
     *            the loginTime to set
     */
    public final void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    /**
     * @return the loginTime
     */
    public final String getLoginTime() {
        return loginTime;
    }

    /**
     * @param phoneMd5Code
     *            the phoneMd5Code to set
     */
    public final void setPhoneMd5Code(String phoneMd5Code) {
        this.phoneMd5Code = phoneMd5Code;
    }

    /**
     * @param nickName
     *            the nickName to set
     */
    public final void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * @param imei
     *            the imei to set
     */
    public final void setImei(String imei) {
        this.imei = imei;
    }

    /**
     * @param imsi
     *            the imsi to set
     */
    public final void setImsi(String imsi) {
        this.imsi = imsi;
    }

    /**
     * @param iccid
     *            the iccid to set
     */
    public final void setIccid(String iccid) {
        this.iccid = iccid;
    }

    /**
     * @param macAddr
     *            the macAddr to set
     */
    public final void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    /**
     * @param brand
     *            the brand to set
     */
    public final void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * @param model
     *            the model to set
     */
    public final void setModel(String model) {
        this.model = model;
    }

    /**
     * @param screen
     *            the screen to set
     */
    public final void setScreen(String screen) {
        this.screen = screen;
    }

    /**
     * @param os
     *            the os to set
     */
    public final void setOs(String os) {
        this.os = os;
    }
}
