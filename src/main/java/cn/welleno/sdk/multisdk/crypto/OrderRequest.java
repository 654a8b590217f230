/*
 * Builds Jolo's order as a JSON object. Each setter writes one key, and calling it again replaces
 * that value. build() turns every key set so far into a JSON string, and keys never set are left
 * out.
 */
package cn.welleno.sdk.multisdk.crypto;

import net.minidev.json.JSONObject;

/** The order handed to Jolo's pay: built as a JSON object, signed by the caller. */
final class OrderRequest {
    private final JSONObject order = new JSONObject();

    void setAmount(String amount) {
        order.put("amount", amount);
    }

    void setAppId(String appId) {
        order.put("app_id", appId);
    }

    void setGameName(String gameName) {
        order.put("game_name", gameName);
    }

    void setOrderId(String orderId) {
        order.put("order_id", orderId);
    }

    void setNotifyUrl(String notifyUrl) {
        order.put("notify_url", notifyUrl);
    }

    void setProductDesc(String productDesc) {
        // The key is spelled "product_des".
        order.put("product_des", productDesc);
    }

    void setPrice(String price) {
        order.put("price", price);
    }

    void setProductName(String productName) {
        order.put("product_name", productName);
    }

    void setSession(String session) {
        order.put("session", session);
    }

    void setUserId(String userId) {
        order.put("user_id", userId);
    }

    String build() {
        // Can be called more than once; each call serialises the object as it is at that moment.
        return order.toJSONString();
    }
}
