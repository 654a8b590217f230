/*
 * Creates, shows and returns a cancelable progress dialog, and closes a dialog only while it is
 * still showing.
 */
package cn.welleno.sdk.gosdk.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * Shows and closes the SDK's waiting dialogs.
 */
public final class DialogUtil {

    private DialogUtil() {
    }

    public static ProgressDialog showProgress(Context context, String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        // The player can cancel it with back, so the caller keeps the returned dialog and closes
        // it when the work ends.
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }

    public static void dismiss(Dialog dialog) {
        // A null or already closed dialog is skipped, so dismiss can safely be called more than
        // once.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
