/*
 * WebViewClient for a WebPageView that shows a progress dialog while a page loads and hides it
 * when loading finishes, and keeps link navigation inside the same WebView. The dialog is created
 * on the first page start and stored in the owner, then reused by later show and hide calls.
 */
package cn.welleno.sdk.gosdk.view;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.welleno.sdk.gosdk.util.DialogUtil;

final class ProgressWebViewClient extends WebViewClient {

    final WebPageView owner;

    ProgressWebViewClient(WebPageView owner) {
        this.owner = owner;

    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (owner.loadingDialog != null) {
            owner.loadingDialog.hide();
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (owner.loadingDialog == null) {
            owner.loadingDialog = DialogUtil.showProgress(owner.context, "努力加载中,请稍等片刻...");
        } else {
            owner.loadingDialog.show();
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) { // 防止加载网页
        // 时调起系统浏览器
        view.loadUrl(url);
        // Loading the URL in this view and returning true means the WebView does not handle the
        // navigation itself, so links stay inside this page view.
        return true;
    }
}
