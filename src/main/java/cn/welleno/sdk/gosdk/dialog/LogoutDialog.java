/*
 * Shows an exit-account confirmation. Confirming closes the dialog and reports code 2007, with a
 * message, to the SDKCallBackListener; cancel closes it and makes no call.
 */
package cn.welleno.sdk.gosdk.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.welleno.api.SDKCallBackListener;

/**
 * Asks the player to confirm leaving the account; on confirm the listener hears 2007.
 */
public class LogoutDialog {
    private final Context context;
    /**
     * Must not be null, because the confirm button calls it without a check.
     */
    private final SDKCallBackListener listener;

    public LogoutDialog(Context context, SDKCallBackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setTitle("退出账号")
                .setMessage("确定要退出当前账号吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog only reports the player's choice; logging out with the server
                        // is left to the listener.
                        listener.onCallBack(2007, "用户退出账号");
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
