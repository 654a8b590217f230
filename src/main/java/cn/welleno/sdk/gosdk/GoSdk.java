package cn.welleno.sdk.gosdk;

import android.content.Context;
import android.os.Bundle;

import cn.welleno.api.PayInfo;
import cn.welleno.api.ResultListener;
import cn.welleno.api.SDKCallBackListener;
import cn.welleno.api.UserInfo;
import cn.welleno.sdk.core.ConfigInfo;
import cn.welleno.sdk.core.callback.SdkApi;
import cn.welleno.sdk.core.service.OrderService;
import cn.welleno.sdk.gosdk.callback.PayCallback2;
import cn.welleno.sdk.gosdk.dialog.LogoutDialog;
import cn.welleno.sdk.gosdk.util.LogUtil;
import cn.welleno.sdk.gosdk.view.LoginView;
import cn.welleno.sdk.gosdk.view.PayCardView;

/**
 * The SDK's own channel (usesdk 1): GoGame accounts on the login screen, GoGame orders paid on the
 * card pay screen.
 */
public class GoSdk implements SdkApi {
    public static final String TAG = "GoGameSDK";

    private final ConfigInfo config;
    private OrderService orderService;

    public GoSdk(ConfigInfo config) {
        this.config = config;
    }

    /** 登录: the login screen answers the listener. */
    @Override
    public void login(Context context, ResultListener listener) {
        LogUtil.log(LogUtil.LEVEL_DEBUG, TAG, "GoSdk login");
        LoginView.show(context, config, listener);
    }

    /** 支付: the GoGame order number (Key 2001), then the pay screen. */
    @Override
    public void pay(final Context context, final PayInfo payInfo, final ResultListener listener) {
        LogUtil.log(LogUtil.LEVEL_DEBUG, TAG, "GoSdk pay");
        if (orderService == null) {
            orderService = new OrderService();
        }
        orderService.createOrder(context, config, payInfo, new PayCallback2() {
            @Override
            public void onSuccess(String orderNumber) {
                Bundle bundle = new Bundle();
                bundle.putInt("Key", 2001);// 订单创建成功
                bundle.putString("UserOrder", orderNumber);
                listener.onSuccess(bundle);
                PayCardView.show(context, payInfo, orderNumber, listener);
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.showToast(context, "创建订单失败！" + msg);
                listener.onFailture(2005, "支付异常");
            }
        });
    }

    /** 注销: the player confirms, then the SDK logs out. */
    @Override
    public void logout(Context context, UserInfo info, SDKCallBackListener listener) {
        new LogoutDialog(context, listener).show();
    }
}
