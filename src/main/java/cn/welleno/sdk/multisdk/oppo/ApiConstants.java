/*
 * Holds the server address sent as the callback URL with each coin payment.
 */
package cn.welleno.sdk.multisdk.oppo;

public final class ApiConstants {
    // 回调地址
    public static final String CALLBACK_URL = "http://203.0.113.10/game/interface_v2.php?c=IOtherOrder&m=ICallbackOrder5";
}
