/*
 * WebChromeClient that turns page JavaScript alerts into a native dialog with a fixed title, the
 * alert text and a single confirm button, which cannot be closed with the back key.
 */
package cn.welleno.sdk.gosdk.view;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebChromeAlertClient extends WebChromeClient {
    final WebPageView owner;

    WebChromeAlertClient(WebPageView owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) { // 处理脚本弹窗
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle("GO游戏平台提示").setMessage(message).setPositiveButton("确定", null);
        // 禁止响应按back键的事件
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        // The JS result is confirmed as soon as the dialog is shown, so the page script continues
        // without waiting for the user to close it.
        result.confirm();
        return true;
    }
}
