/*
 * Handles the result the SDK's logout screen returns, read from the JSON int field which. A value
 * of 1 reopens a screen with function_code 2049, the same intent Qihoo360Sdk's account-center
 * builder makes. A value of 2 tears down Matrix, cancels the account request object, drops the
 * cached session and tells the listener with code 2007. Other values, and JSON that fails to
 * parse, end with no listener call.
 */
package cn.welleno.sdk.multisdk.qihoo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.welleno.api.SDKCallBackListener;
import cn.welleno.sdk.gosdk.util.LogUtil;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import org.json.JSONException;
import org.json.JSONObject;

final class LogoutCallback implements IDispatcherCallback {
    final Qihoo360Sdk sdk;
    private final Context context;
    private final SDKCallBackListener listener;

    LogoutCallback(Qihoo360Sdk sdk, Context context, SDKCallBackListener listener) {
        this.sdk = sdk;
        this.context = context;
        this.listener = listener;
    }

    public final void onFinished(String data) {
        try {
            switch (new JSONObject(data).getInt("which")) {
                case 1:
                    boolean landscape = LogUtil.isLandscape(this.context);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("screen_orientation", landscape);
                    bundle.putInt("function_code", 2049);
                    Intent intent = new Intent(this.context, ContainerActivity.class);
                    intent.putExtras(bundle);
                    Matrix.invokeActivity(this.context, intent, null);
                    return;
                case 2:
                    // Cancelling accountApi and nulling userSession happen before the listener is
                    // told, so a listener reacting to 2007 already sees no session, and a later
                    // UserInfoCallback skips its copy.
                    Matrix.destroy(this.context);
                    if (this.sdk.accountApi != null) {
                        this.sdk.accountApi.cancel();
                    }
                    this.sdk.userSession = null;
                    this.listener.onCallBack(2007, "用户退出账号");
                    return;
                default:
                    return;
            }
        } catch (JSONException e) {
            // A malformed payload is only printed, and the listener gets no callback.
            e.printStackTrace();
        }
    }
}
