/*
 * Implements the user system on top of GoGameSDK: initSDK creates the SDK handle and a UserInfo,
 * login starts the SDK login with a shared listener, and extraAPI fills and submits role data from
 * JSON sent by the game. All state is static and so shared across instances, and initSDK must run
 * before login, extraAPI, logout or purchase, which use goGame or userInfo. login replaces
 * userInfo and clears loginSubmit, so flag 1 submits full role data once per login. finishGame
 * logs out through the SDK and ends the process only when logout succeeds or fails with code 2008.
 */
package com.veltevio.jni.usersystem.implement;

import android.app.Activity;
import android.os.Bundle;

import cn.welleno.api.GoGameSDK;
import cn.welleno.api.PayInfo;
import cn.welleno.api.ResultListener;
import cn.welleno.api.UserInfo;

import com.veltevio.jni.usersystem.ProductInfo;
import com.veltevio.jni.usersystem.UserSystemBase;
import com.veltevio.jni.usersystem.UserSystemConfig;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class UserSystem extends UserSystemBase implements DataConfig{
	
	private static GoGameSDK goGame = null;
	private static Activity exitActivity = null;
	private static UserInfo userInfo = null;
	
	public static final String KEY_YUAN_BAO =  "yuanbao";
	public static final String KEY_XIAN_MENG = "xianmeng";
	public static final String KEY_VIP_LEVEL = "viplevel";
	
	private static int currentYuanbao   = 0;
	private static int currentVipLevel  = 0;
	private static int currentRoleLevel = 0;
	private static String currentXianMeng    = "";

	private static boolean loginSubmit  = false;
	
	/**
	 * Does nothing while goGame is null, as before initSDK.
	 */
	public static void finishGame(){
		if(null!=goGame){
			goGame.logout(exitActivity, userInfo, new ResultListener() {
				
				@Override
				public void onSuccess(Bundle bundle) {
					//关闭SDK释放资源
					goGame = null;
					
					Cocos2dxHelper.terminateProcess();
				}
				
				@Override
				public void onFailture(int code, String msg) {
					// Any other failure code leaves goGame set and the process running.
					if(code == 2008){
						//关闭SDK释放资源
						goGame = null;
						
						Cocos2dxHelper.terminateProcess();
					}
				}
			});			
		}	
	}
	
	public static GoGameSDK getGameSDK(){
		return goGame;
	}

	public void extraAPI(int nFlag, String message) {
		// The base class runs first, so flag 2015 also reaches this method; the message is parsed
		// again and matches no case below.
		super.extraAPI(nFlag, message);
		LogD(" flag is " + nFlag + "  mesg is " + message);

		JSONObject jobj = null;
		try {
			// Invalid JSON, or a key missing from the message, throws at that getter; setters
			// already applied to userInfo stay applied and the rest of the case is skipped.
			jobj = new JSONObject(message);

			switch (nFlag) {

			case 1:

				// 每次登录只提交一次完整的角色信息
				if (!loginSubmit) {

					// If this block throws, loginSubmit stays false, so the next flag 1 message
					// tries the full submit again.
					userInfo.setUserId(jobj.getString("userid"));
					userInfo.setNickName(jobj.getString("rolename"));
					userInfo.setGame_grade(jobj.getInt("rolelevel"));
					userInfo.setZoneId(jobj.getInt("serverid"));
					userInfo.setZoneName(jobj.getString("zonename"));
					userInfo.setBalance(jobj.getInt("yuanbao"));
					userInfo.setPartyName(jobj.getString("xianmeng"));
					userInfo.setVipLevel(jobj.getInt("viplevel"));

					goGame.submitRoleData(mActivity, userInfo);

					loginSubmit = true;
				}

				break;

			case 2:

				// Flags 2 and 3 cache these values and copy them into userInfo before it is
				// submitted; logout() and purchase() copy them in too.
				currentRoleLevel = jobj.getInt("rolelevel");

				currentVipLevel = jobj.getInt("viplevel");

				currentYuanbao = jobj.getInt("yuanbao");

				currentXianMeng = jobj.getString("xianmeng");

				// Only these four fields are refreshed; the ids and names set by flag 1 keep their
				// values.
				userInfo.setGame_grade(currentRoleLevel);
				userInfo.setVipLevel(currentVipLevel);
				userInfo.setBalance(currentYuanbao);
				userInfo.setPartyName(currentXianMeng);

				goGame.submitRoleData(mActivity, userInfo);

				break;

			// Same steps as flag 2.
			case 3:

				currentRoleLevel = jobj.getInt("rolelevel");

				currentVipLevel = jobj.getInt("viplevel");

				currentYuanbao = jobj.getInt("yuanbao");

				currentXianMeng = jobj.getString("xianmeng");

				userInfo.setGame_grade(currentRoleLevel);
				userInfo.setVipLevel(currentVipLevel);
				userInfo.setBalance(currentYuanbao);
				userInfo.setPartyName(currentXianMeng);

				goGame.submitRoleData(mActivity, userInfo);

				
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public  UserSystemConfig.USPayType[] getSupportPayType() {
		// Returns null rather than an empty array, so callers must check before iterating.
		return null;
	}

	public  boolean hasUserCenter() {
		return false;
	}
	

	public void initSDK() {
		GoGameSDK.initSDK(mActivity, DataConfig.APP_ID , DataConfig.APP_KEY);
        goGame = GoGameSDK.getGoGameSDK();
        
        exitActivity = mActivity;
        
        userInfo = new UserInfo();	
	}

	public void login() {
		super.login();
		
		// A fresh UserInfo drops the fields of the previous account before the new login is
		// started.
		userInfo = new UserInfo();
		loginSubmit = false;
		
		goGame.login(mActivity, LoginListener.getInstance());
		
	}

	public  void logout() {
		userInfo.setGame_grade(currentRoleLevel);
		userInfo.setVipLevel(currentVipLevel);
		userInfo.setBalance(currentYuanbao);
		userInfo.setPartyName(currentXianMeng);
		

		// Both result callbacks are empty, and loginSubmit is cleared right after this call
		// returns, without waiting for either.
		GoGameSDK.getGoGameSDK().switchAccount(mActivity, userInfo, new ResultListener() {
			
			@Override
			public void onSuccess(Bundle bundle) {
				
			}
			
			@Override
			public void onFailture(int code, String msg) {
				
			}
		});
		
		loginSubmit = false;
	}

	public  void openUserCenter() {

	}

	public  void purchase(ProductInfo productInfo,
			UserSystemConfig.USPayType paySDK) {
		
		double payPrice = productInfo.itemInfo.amount;
		
		if (isDebugMode) {
			// In debug mode every purchase is sent with an amount of 1, whatever the item price.
			payPrice = 1;
		}

		String productName = productInfo.itemInfo.productName;
		
		// Names over 30 characters are only logged; the full name is still sent.
		if (productName.length() > 30) {
			LogE(" productname show lowwer than 30");
		}
		
        // Example: order "A1", user "u9" and server "3" give "A1_u9_3".
        String paramstr = productInfo.itemInfo.orderID + "_" + productInfo.roleInfo.userID 
	                + "_" + productInfo.roleInfo.unitServerID;
        
        
        userInfo.setUserId(productInfo.roleInfo.userID);
		userInfo.setBalance(currentYuanbao);
		userInfo.setGame_grade(currentRoleLevel);
		userInfo.setVipLevel(currentVipLevel);
		userInfo.setPartyName(currentXianMeng);
		
		PayInfo payInfo = new PayInfo();
		payInfo.setUserInfo(userInfo);
		payInfo.setProductId(productInfo.itemInfo.productID);
		payInfo.setProductName(productInfo.itemInfo.productName);
		payInfo.setAmount(payPrice);
		payInfo.setProductMsg(productName); 
		payInfo.setParamStr(paramstr);

		// The result arrives through the shared PayListener instance, not as a return value.
		goGame.pay(mActivity, payInfo, PayListener.getInstance());
	}

	public void update(String url) {
		super.update(url);
	}

}
