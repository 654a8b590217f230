/*
 * Builds intents that open the Qihoo ContainerActivity for pay or login, with every option passed
 * as Bundle extras. It also pulls an auth code out of a JSON response string. The pay intent takes
 * its values from QihooPayInfo getters, and the login intent and parseAuthCode share
 * RESPONSE_TYPE.
 */
package cn.welleno.sdk.multisdk.qihoo.launch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.welleno.sdk.gosdk.util.ResUtil;
import cn.welleno.sdk.multisdk.qihoo.model.QihooPayInfo;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class QihooLauncher
{
	  /**
	   * Used both as the response_type value in the login intent and as the key parseAuthCode
	   * reads inside the data object.
	   */
	  protected static final String RESPONSE_TYPE = "code";

	  /**
	   * Every getter value is put in as is, even null, except the two ext fields and the order id
	   * handled below.
	   */
	  private static Intent buildPayIntent(Context context, QihooPayInfo payInfo, boolean isLandscape)
	  { 
	    Bundle bundle = new Bundle(); 
	    
	    bundle.putBoolean("screen_orientation", isLandscape);
	    
	    bundle.putString("access_token", payInfo.getAccessToken()); 
	    bundle.putString("qihoo_user_id", payInfo.getQihooUserId());
	    bundle.putString("amount", payInfo.getMoneyAmount()); 
	    bundle.putString("rate", payInfo.getExchangeRate()); 
	    bundle.putString("product_name", payInfo.getProductName()); 
	    bundle.putString("product_id", payInfo.getProductId());
	    bundle.putString("notify_uri", payInfo.getNotifyUri()); 
	    bundle.putString("app_name", payInfo.getAppName()); 
	    bundle.putString("app_user_name", payInfo.getAppUserName());
	    bundle.putString("app_user_id", payInfo.getAppUserId());
	    // A null ext value is sent as an empty string, so the app_ext_1 and app_ext_2 keys are
	    // always present.
	    bundle.putString("app_ext_1", payInfo.getAppExt1() == null ? "" : payInfo.getAppExt1()); 
	    bundle.putString("app_ext_2", payInfo.getAppExt2() == null ? "" : payInfo.getAppExt2()); 
	    // Unlike the ext fields, a null order id leaves the app_order_id key out of the bundle
	    // entirely.
	    if(payInfo.getAppOrderId()!=null)bundle.putString("app_order_id",payInfo.getAppOrderId());
	    

	    Intent intent = new Intent(context, ContainerActivity.class);
	    intent.putExtras(bundle);
	    return intent;
	  }

	  private static Intent buildLoginIntent(Context context, boolean isLandscape, boolean isTranslucent)
	  { 
	    Bundle bundle = new Bundle(); 
	    bundle.putBoolean("screen_orientation", isLandscape); 
	    bundle.putBoolean("login_bg_transparent", isTranslucent); 
	    bundle.putString("response_type", RESPONSE_TYPE); 
	    // Sent with the login options; the value 257 is passed to ContainerActivity unchanged.
	    bundle.putInt("function_code", 257); 
	    Intent intent = new Intent(context, ContainerActivity.class);
	    intent.putExtras(bundle);
	    return intent;
	  }
	  
	/**
	 * Returns null with no toast when data is empty. Returns null and shows a long toast when
	 * errno is missing or nonzero, or when the JSON is malformed.
	 */
	public static String parseAuthCode(Context context, String data) {
		    // Stays null unless getString below succeeds, so every failure path returns null.
		    String code = null;
		    // TextUtils.isEmpty is true for both null and "", so neither shows a toast.
		    if (!TextUtils.isEmpty(data)) {
		      boolean parsed = false;
		      try {
		        // A missing errno, data or code key makes the org.json getters throw
		        // JSONException, so parsed stays false and the toast shows. For example,
		        // {"errno":0,"data":{"code":"abc"}} returns "abc".
		        JSONObject json = new JSONObject(data);
		        if (json.getInt("errno") == 0) {
		          JSONObject dataJson = json.getJSONObject("data");
		          if (dataJson != null) {
		            code = dataJson.getString(RESPONSE_TYPE);
		            parsed = true;
		          }
		        }
		      } catch (JSONException e) {
		        e.printStackTrace();
		      }

		      if (!parsed) {
		        Toast.makeText(context, ResUtil.getString(context, "data_format_error"), Toast.LENGTH_LONG).show();
		      }
		    }
		    return code;
		  }

}
