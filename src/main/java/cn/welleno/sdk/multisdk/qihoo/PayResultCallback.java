/*
 * Reads the 360 pay result as JSON and maps its error_code to a report to sdk.resultListener. The
 * code -2 shows a formatted toast and reports 2004, and -1 also reports 2004. The code 0 reports
 * 2002, adding the order number when it is known, and 1 reports 2003. Any other code, and any
 * JSONException from bad data or a missing field, produces no report.
 */
package cn.welleno.sdk.multisdk.qihoo;

import android.os.Bundle;

import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.sdk.gosdk.util.ResUtil;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class PayResultCallback implements IDispatcherCallback {
    final Qihoo360Sdk sdk;

    PayResultCallback(Qihoo360Sdk sdk) {
        this.sdk = sdk;
    }

    public final void onFinished(String data) {
        // The whole pay data string is written to the info log.
        LogUtil.log(LogUtil.LEVEL_INFO, "GameSDK_360", "mPayCallback, data is " + data);
        try {
            JSONObject object = new JSONObject(data);
            // getInt throws when error_code is missing, so the catch block runs and nothing is
            // reported.
            int returnCode = object.getInt("error_code");
            switch (returnCode) {
                case -2:
                    // A -2 result without error_msg throws here, so that failure is never
                    // reported.
                    String errorMsg = object.getString("error_msg");
                    // The "pay_callback_toast" resource is filled with the code and the message;
                    // for example, -2 and "timeout" become its two format arguments.
                    String msg = sdk.context.getString(ResUtil.getStringId(sdk.context, "pay_callback_toast"), returnCode, errorMsg);
                    LogUtil.showToast(sdk.context, msg);
                    LogUtil.log(LogUtil.LEVEL_ERROR, "GameSDK_360", msg);
                    sdk.resultListener.onFailture(2004, "用户未完成支付操作");
                    return;
                case -1:
                    LogUtil.showToast(sdk.context, "支付失败");
                    sdk.resultListener.onFailture(2004, "用户未完成支付操作");
                    LogUtil.log(LogUtil.LEVEL_INFO, "GameSDK_360", "支付失败");
                    return;
                case 0:
                    LogUtil.showToast(sdk.context, "支付成功");
                    Bundle bundle = new Bundle();
                    bundle.putInt("Key", 2002);
                    // When the order number is null, the bundle carries only Key 2002.
                    if (sdk.orderNumber != null) {
                        bundle.putString("UserOrder", sdk.orderNumber);
                    }
                    sdk.resultListener.onSuccess(bundle);
                    LogUtil.log(LogUtil.LEVEL_INFO, "GameSDK_360", "支付成功！orderNumber=" + sdk.orderNumber);
                    return;
                case 1:
                    LogUtil.showToast(sdk.context, "支付取消");
                    // A cancel reports 2003, not the 2004 that the failure codes report.
                    sdk.resultListener.onFailture(2003, "用户未完成支付操作");
                    LogUtil.log(LogUtil.LEVEL_INFO, "GameSDK_360", "支付取消");
                    return;
                // Any other code returns without telling the listener.
                default:
                    return;
            }
        } catch (JSONException e) {
            // A parse error is only printed; the game never hears a result for it.
            e.printStackTrace();
        }
    }
}
