/*
 * Holds a GoGame account together with its role and its device details. toJsonString merges the
 * role and device fields into the base request JSON for the server. PreferenceUtil.saveAccount
 * reads the account and the user id from this object to store the logged-in account.
 */
package cn.welleno.sdk.gosdk.model;

import android.content.Context;

import cn.welleno.sdk.core.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A GoGame account with its role and device: sent to the server when the game submits role data,
 * and returned by the server when an account logs in.
 */
public class AccountData extends BaseRequest {
    /**
     * Reached only through its getter and setter; it is never written into the JSON.
     */
    private Context context;
    private String userId;
    /**
     * Left out of toJsonString; PreferenceUtil.saveAccount stores it together with the user id.
     */
    private String account;
    /**
     * Also left out of toJsonString.
     */
    private String loginTime;
    private String nickName;
    /**
     * These role fields are held as text, unlike the int grade and zone id in UserInfo, so those
     * ints must be turned into strings before they are set.
     */
    private String gameGrade;
    private String zoneId;
    private String zoneName;
    private String imei;
    private String imsi;
    private String iccid;
    private String macAddr;
    private String brand;
    private String model;
    private String screen;
    private String os;

    public AccountData(String appId, String channelId, String platformId) {
        super(appId, channelId, platformId);
    }

    public AccountData() {
        super();
    }

    /**
     * Final, so a subclass cannot change the body. It starts from the base request JSON and adds
     * the role and device fields. The keys mix styles, such as user_id, nickName and macAddr, and
     * are sent exactly as written.
     */
    public final String toJsonString() {
        JSONObject data = toJsonObject();
        try {
            // put with a null value removes the key, so any field that was never set is left out
            // of the body.
            data.put("user_id", userId);
            data.put("nickName", nickName);
            data.put("game_grade", gameGrade);
            data.put("zone_id", zoneId);
            data.put("zone_name", zoneName);
            data.put("imei", imei);
            data.put("imsi", imsi);
            data.put("iccid", iccid);
            data.put("macAddr", macAddr);
            data.put("brand", brand);
            data.put("model", model);
            data.put("screen", screen);
            data.put("os", os);
        } catch (JSONException e) {
            // The puts run in order, so if one fails, the fields added before it stay and the rest
            // are skipped.
            e.printStackTrace();
        }
        return data.toString();
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setGameGrade(String gameGrade) {
        this.gameGrade = gameGrade;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public void setOs(String os) {
        this.os = os;
    }
}
