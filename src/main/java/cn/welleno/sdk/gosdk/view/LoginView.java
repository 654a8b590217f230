/*
 * Shows the login screen, sends the typed account and password to the server, and passes the
 * result to loginCallback. show() stores the config and listener in static fields and starts the
 * activity, and onCreate copies them, so show() must run before the screen is created. login()
 * disables the button, opens a progress dialog and sends a signed request. The reply comes back
 * through loginHttpCallback. Its onCancel cancels the HTTP client and turns the button back on, so
 * the player can try again.
 */
package cn.welleno.sdk.gosdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.welleno.api.ResultListener;
import cn.welleno.sdk.core.BaseRequest;
import cn.welleno.sdk.core.ConfigInfo;
import cn.welleno.sdk.core.http.HttpCallback;
import cn.welleno.sdk.gosdk.callback.LoginCallback;
import cn.welleno.sdk.gosdk.dialog.ConfirmDialog;
import cn.welleno.sdk.gosdk.http.HttpClient;
import cn.welleno.sdk.gosdk.model.AccountData;
import cn.welleno.sdk.gosdk.util.DialogUtil;
import cn.welleno.sdk.gosdk.util.NetworkUtil;
import cn.welleno.sdk.gosdk.util.ResUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The GoGame login screen: the GoGame server checks the account and password, the result goes to
 * the listener GoSdk handed over.
 */
public final class LoginView extends Activity {
    /** Handed over by show() to the screen it starts. */
    private static ConfigInfo pendingConfig;
    /**
     * Static, so every screen shares it: a second show() before the first screen's onCreate
     * replaces the values that screen will read.
     */
    private static ResultListener pendingListener;

    Context context;
    View loginButton;
    ProgressDialog loadingDialog;
    ResultListener resultListener;
    HttpCallback loginHttpCallback;
    private ConfigInfo config;
    private EditText accountText;
    private EditText passwordText;
    private final HttpClient http = new HttpClient();
    private final LoginCallback loginCallback = new LoginResultCallback(this);

    /**
     * Each call overwrites both static fields before it starts the activity, so only the most
     * recent config and listener reach onCreate.
     */
    public static void show(Context context, ConfigInfo config, ResultListener listener) {
        pendingConfig = config;
        pendingListener = listener;
        Intent intent = new Intent(context, LoginView.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Reads whatever show() stored last; the static fields are not cleared afterwards.
        config = pendingConfig;
        resultListener = pendingListener;
        setContentView(ResUtil.getId(this, "gosdk_login", "layout"));
        accountText = (EditText) findViewById(ResUtil.getId(this, "gosdk_account", "id"));
        passwordText = (EditText) findViewById(ResUtil.getId(this, "gosdk_password", "id"));
        loginButton = findViewById(ResUtil.getId(this, "gosdk_login_button", "id"));
        // Fills in the account saved under "account" in the "Account" preferences; an empty string
        // when none was saved.
        accountText.setText(getSharedPreferences("Account", MODE_PRIVATE).getString("account", ""));
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        loginHttpCallback = new HttpCallback() {
            @Override
            public void onCancel() {// 取消登录请求
                http.cancel();
                loginButton.setEnabled(true);
            }

            @Override
            public void onResponse(String response) {
                // A null result from parse counts as a network error; data is null when parsing
                // failed or the reply has no "data" object.
                JSONObject json = HttpClient.parse(response);
                JSONObject data = (json == null) ? null : json.optJSONObject("data");
                if (json == null) {
                    loginCallback.onLoginError("网络异常，请稍后重试");
                } else if (json.optInt("code") == 1 && data != null) {
                    AccountData accountData = new AccountData();
                    accountData.setUserId(data.optString("gogame_user_id"));
                    accountData.setAccount(data.optString("gogame_user_account"));
                    accountData.setLoginTime(data.optString("logintime"));
                    loginCallback.onLoginResult(accountData);
                } else {
                    loginCallback.onLoginError(json.optString("msg"));
                }
            }
        };
    }

    /** Sends the account to the GoGame server; offline, offers to try again. */
    void login() {
        // When offline, no request is built and the button stays enabled; the ConfirmDialog gets a
        // LoginCallbackAdapter for this screen.
        if (!NetworkUtil.isConnected(this)) {
            new ConfirmDialog(this, new LoginCallbackAdapter(this)).show();
            return;
        }
        // Builds the request from the config's app id, channel id and use-sdk value, the last as a
        // string. It is signed with the "Login" action and the app key before it becomes JSON.
        BaseRequest request = new BaseRequest(config.getGoAppId(), config.getChannelId(),
                String.valueOf(config.getUseSdk()));
        request.sign("Login", config.getGoAppKey());
        JSONObject data = request.toJsonObject();
        try {
            // The account is trimmed but the password is sent exactly as typed.
            data.put("login_name", accountText.getText().toString().trim());
            data.put("password", passwordText.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Disabled so that a second tap cannot send another request while this one is open;
        // onCancel enables it again.
        loginButton.setEnabled(false);
        loadingDialog = DialogUtil.showProgress(this, "正在登录，请稍候...");
        loadingDialog.setOnCancelListener(new LoginCancelListener(this));
        // The URL is the game base URL followed by the check-login action; the reply goes to
        // loginHttpCallback.
        http.send(this, BaseRequest.BASE_URL_GAME + BaseRequest.ACTION_CHECK_LOGIN, data.toString(), loginHttpCallback);
    }

    /** Back asks whether to give the login up (1001). */
    @Override
    public void onBackPressed() {
        // Only the positive button acts, through LoginDialogClickListener; the negative button
        // just closes the dialog.
        new AlertDialog.Builder(this).setMessage("确定要取消登录吗？")
                .setPositiveButton("确定", new LoginDialogClickListener(this))
                .setNegativeButton("取消", null).show();
    }
}
