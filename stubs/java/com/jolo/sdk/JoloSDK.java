// Stand-in for the Jolo SDK's entry (com.jolo.sdk.JoloSDK): init, sign-in and pay, answering through
// the callbacks given to initCallBack. Sign-in answers RESULT_OK with standin.ChannelUser's account
// (none: RESULT_CANCELED); pay answers RESULT_OK only when ChannelUser says the user pays, else
// RESULT_CANCELED. Jolo signs its answers (SHA1WithRSA, Base64) with its private key, which the
// stand-in takes from the Java system property "standin.jolo.key" (Base64 PKCS#8; its public half
// is the game's appKey); unset, the answers carry an empty signature, which the game rejects.
package com.jolo.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jolo.account.Jolo;
import com.jolo.jolopay.JoloPay;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.UUID;

import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import standin.ChannelUser;

public final class JoloSDK {
    private static String appId;
    private static Jolo.onAccountResult accountResult;
    private static JoloPay.onPayResult payResult;

    private JoloSDK() {
    }

    public static void initJoloSDK(Context context, String id) {
        appId = id;
    }

    public static void initCallBack(Jolo.onAccountResult account, JoloPay.onPayResult pay) {
        accountResult = account;
        payResult = pay;
    }

    public static void login(Activity activity) {
        String account = ChannelUser.account();
        if (account == null || appId == null) {
            accountResult.onAccount(Activity.RESULT_CANCELED, null);
            return;
        }
        JSONObject user = new JSONObject();
        user.put("user_id", ChannelUser.userId());
        user.put("user_name", account);
        user.put("user_session", UUID.randomUUID().toString());
        String signed = user.toJSONString();
        Intent data = new Intent();
        data.putExtra("user_name", account);
        data.putExtra("user_id", user.getAsString("user_id"));
        data.putExtra("user_session", user.getAsString("user_session"));
        data.putExtra("signature_string", signed);
        data.putExtra("game_signature", sign(signed));
        accountResult.onAccount(Activity.RESULT_OK, data);
    }

    /** order: the game's JSON order (order_id, amount in cents); sign: the game's signature of it. */
    public static void startPay(Activity activity, String order, String sign) {
        if (!ChannelUser.paid()) {
            payResult.onPay(Activity.RESULT_CANCELED, null);
            return;
        }
        Object parsed = JSONValue.parse(order);
        JSONObject request = parsed instanceof JSONObject ? (JSONObject) parsed : new JSONObject();
        JSONObject answer = new JSONObject();
        answer.put("jolo_order_id", UUID.randomUUID().toString());
        answer.put("order_id", request.getAsString("order_id"));
        answer.put("amount", request.getAsString("amount"));
        answer.put("result_code", 200);
        answer.put("result_msg", "paid");
        String resp = answer.toJSONString();
        Intent data = new Intent();
        data.putExtra("pay_resp_order", resp);
        data.putExtra("pay_resp_sign", sign(resp));
        payResult.onPay(Activity.RESULT_OK, data);
    }

    private static String sign(String content) {
        String key = System.getProperty("standin.jolo.key");
        if (key == null)
            return "";
        try {
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(key))));
            signature.update(content.getBytes("UTF-8"));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (Exception e) {
            throw new IllegalStateException("standin.jolo.key is no RSA private key", e);
        }
    }
}
