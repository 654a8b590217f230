/*
 * Static helpers for the channels' waiting dialog. setup() makes a dialog indeterminate and
 * closable by Back but not by a touch outside. show() builds, sets up and shows one, taking the
 * message as text or as a resource id. dismiss() closes a dialog only when it is showing.
 */
package cn.welleno.sdk.multisdk.common.widget;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The waiting dialog the channels show while they talk to a server; cancelling it stops the wait.
 */
public final class LoadingDialog {

    private LoadingDialog() {
    }

    /**
     * Cancelable but not on outside touch, so Back is the only user cancel, and that runs
     * cancelListener.
     */
    public static void setup(ProgressDialog dialog, String title, CharSequence msg,
            DialogInterface.OnCancelListener cancelListener) {
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
    }

    public static ProgressDialog show(Context context, CharSequence msg, DialogInterface.OnCancelListener cancelListener) {
        ProgressDialog dialog = new ProgressDialog(context);
        // The title is always the empty string here.
        setup(dialog, "", msg, cancelListener);
        dialog.show();
        return dialog;
    }

    public static ProgressDialog show(Context context, int msgId, DialogInterface.OnCancelListener cancelListener) {
        // The resource id is turned into text through the context.
        return show(context, context.getText(msgId), cancelListener);
    }

    public static void dismiss(Dialog dialog) {
        // A null dialog or one not showing is left alone, so a second call does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
