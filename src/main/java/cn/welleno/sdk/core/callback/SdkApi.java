/*
 * Core channel operations: login and pay report through a ResultListener, while logout reports
 * through an SDKCallBackListener and also takes the user's info.
 */
package cn.welleno.sdk.core.callback;

import android.content.Context;

import cn.welleno.api.PayInfo;
import cn.welleno.api.ResultListener;
import cn.welleno.api.SDKCallBackListener;
import cn.welleno.api.UserInfo;

public interface SdkApi {

    void login(final Context context, final ResultListener listener);

    void pay(Context context, PayInfo info, ResultListener listener);

    void logout(Context context, UserInfo info, SDKCallBackListener listener);
}
