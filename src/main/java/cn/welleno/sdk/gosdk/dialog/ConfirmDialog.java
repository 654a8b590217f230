/*
 * Shows a network-failure alert with retry and cancel buttons. Retry closes the dialog and then
 * runs the callback; cancel only closes it.
 */
package cn.welleno.sdk.gosdk.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Tells the player the network is not available and offers to try again.
 */
public class ConfirmDialog {
    private final Context context;
    private final Callback callback;

    public ConfirmDialog(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setTitle("网络连接失败")
                .setMessage("网络不可用，请检查网络设置后重试")
                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes before the retry runs, so a retry that fails again and
                        // shows a new dialog does not leave this one open.
                        dialog.dismiss();
                        callback.onRetry();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
