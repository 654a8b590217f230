/*
 * A WebView that enables JavaScript and zoom, skips the cache, starts at 100% scale and installs
 * its own page and chrome clients. Back moves through the page history before the host handles it.
 */
package cn.welleno.sdk.gosdk.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

public final class WebPageView extends WebView {
    Context context;
    ProgressDialog loadingDialog;

    public WebPageView(Context context) {
        super(context);
        this.context = context;

        // 获取webSetting并设置属性
        getSettings().setJavaScriptEnabled(true);
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 不读取缓存，加载最新
        getSettings().setSupportZoom(true);// 设置webView支持缩放；
        // 100 means 100% scale, as opposed to the WebView's default fit.
        setInitialScale(100);
        // Both clients receive this view so they can act on it.
        setWebViewClient(new WebViewPageClient(this));
        setWebChromeClient(new WebChromeAlertClient(this));
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {// 返回键优先后退网页
        // Only when there is history is the back key used here; otherwise the default handling
        // runs and the host gets the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && this.canGoBack()) {
            this.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
