/*
 * Wraps Jolo's pay reply as a JSON object and reads fields from it by name.
 */
package cn.welleno.sdk.multisdk.crypto;

import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

/** Jolo's pay answer (pay_resp_order), a JSON object. */
final class PayResult {
    private final JSONObject result;

    PayResult(String payResponse) {
        Object parsed = JSONValue.parse(payResponse);
        // Any input that does not parse to a JSON object, such as an array or bad text, becomes an
        // empty object. Readers then find every key missing.
        result = parsed instanceof JSONObject ? (JSONObject) parsed : new JSONObject();
    }

    String getJoloOrderId() {
        return result.getAsString("jolo_order_id");
    }

    /** In cents. */
    String getAmount() {
        return result.getAsString("amount");
    }

    int getResultCode() {
        Number code = result.getAsNumber("result_code");
        // A missing result_code gives -1; a decimal value is cut to its integer part.
        return code == null ? -1 : code.intValue();
    }

    String getResultMsg() {
        return result.getAsString("result_msg");
    }
}
