/*
 * Numeric failure codes that are passed to result listeners for order failures and user-side
 * failures.
 */
package cn.welleno.sdk.multisdk.payment;

public final class ErrorCodes {
    public static final int CODE_ORDER_FAIL = 1007;
    public static final int CODE_USER_FAIL = 1001;
}
