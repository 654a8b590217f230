/*
 * Hands off to the vivo account LoginActivity. onCreate starts that activity for a result, and
 * onActivityResult reports any non-OK result to the shared VivoSdkProvider.loginListener as a
 * cancelled login with code 1001. After either result the activity finishes, so it only lasts as
 * long as the vivo login screen.
 */
package cn.welleno.sdk.multisdk.vivo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.vivo.account.base.activity.LoginActivity;

public class loginActivity extends Activity
{
  public static final String LOGIN_RESULT_KEY = "LoginResult";
  public static final String SWITCH_ACCOUNT_KEY = "switchAccount";
  public static final String NAME_KEY = "name";
  public static final String OPENID_KEY = "openid";
  public static final String AUTH_TOKEN_KEY = "authtoken";
  public static final String SHOW_TEMP_LOGIN_KEY = "showTempLogin";
  
  private static final int LOGIN_REQUEST_CODE = 0;
  
  private static final String TAG = "loginActivity";
  
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
	  // requestCode is not checked, so any non-OK result counts as a cancellation. The static
	  // listener may be null, in which case nothing is reported.
	  if (resultCode != RESULT_OK && VivoSdkProvider.loginListener != null)
		  VivoSdkProvider.loginListener.onFailture(1001, "用户取消登录");
	  finish();
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Intent intent = new Intent(this, LoginActivity.class);
    startActivityForResult(intent, LOGIN_REQUEST_CODE);
  }
  protected void onDestroy()
  {
      super.onDestroy();
      Log.d(TAG, "onDestroy");
  }
}
