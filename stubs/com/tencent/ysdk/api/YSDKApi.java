/*
 * Stand-in for YSDK, the sign-in and billing service: no QQ or WeChat client is here and nothing
 * is charged. It keeps the listeners and the login record, and logs each call it gets.
 */
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

public class YSDKApi {
	private static final String TAG = "YSDK";
	private static UserListener userListener;
	private static AntiAddictListener antiAddictListener;
	private static BuglyListener buglyListener;
	private static UserLoginRet record;

	private static void log(String call, Object... args) {
		Log.d(TAG, call + Arrays.toString(args));
	}

	public static void init() {
		log("init");
	}

	public static void setUserListener(UserListener listener) {
		userListener = listener;
	}

	public static void setAntiAddictListener(AntiAddictListener listener) {
		antiAddictListener = listener;
	}

	public static void setBuglyListener(BuglyListener listener) {
		buglyListener = listener;
	}

	/** Signs the player in at once with fresh credentials and tells the user listener. */
	public static void login(ePlatform platform) {
		log("login", platform);
		record = new UserLoginRet();
		record.platform = platform.code;
		record.msg = "success";
		record.open_id = UUID.randomUUID().toString();
		record.pf = "desktop_m_" + platform.name().toLowerCase();
		record.pf_key = UUID.randomUUID().toString();
		record.accessToken = UUID.randomUUID().toString();
		record.payToken = UUID.randomUUID().toString();
		UserLoginRet ret = new UserLoginRet();
		getLoginRecord(ret);
		// The listener is called synchronously, so setUserListener must run before any login.
		userListener.OnLoginNotify(ret);
	}

	public static void getLoginRecord(UserLoginRet ret) {
		if (record == null) {
			ret.ret = 1;
			ret.flag = -1;
			ret.msg = "not logged in";
			return;
		}
		ret.ret = record.ret;
		ret.flag = record.flag;
		ret.msg = record.msg;
		ret.platform = record.platform;
		ret.open_id = record.open_id;
		ret.pf = record.pf;
		ret.pf_key = record.pf_key;
		ret.accessToken = record.accessToken;
		ret.payToken = record.payToken;
	}

	public static void logout() {
		log("logout");
		record = null;
	}

	/** Keeps or takes an account only while someone is signed in. */
	public static boolean switchUser(boolean switchToLaunchUser) {
		log("switchUser", switchToLaunchUser, record != null);
		return record != null;
	}

	public static boolean isPlatformInstalled(ePlatform platform) {
		// Always false in this stub, whatever the device has installed; YSDK itself answers
		// whether the QQ or WeChat client is present.
		return false;
	}

	/** Nothing is charged: the player is told that the pay did not happen. */
	public static void recharge(String zoneId, String saveValue, boolean isCanChange,
			byte[] resData, String ysdkExt, PayListener listener) {
		log("recharge", zoneId, saveValue, isCanChange, resData.length + " bytes", ysdkExt);
		PayRet ret = new PayRet();
		ret.payState = 1;
		listener.OnPayNotify(ret);
	}

	public static void setAntiAddictGameStart() {
		log("setAntiAddictGameStart");
	}

	public static void reportAntiAddictExecute(AntiAddictRet ret, long time) {
		log("reportAntiAddictExecute", ret.type, ret.ruleFamily, time);
	}

	public static void reportGameRoleInfo(String zoneId, String zoneName, String roleId,
			String roleName, long roleCreateTime, long roleLevel, long fight,
			Map<String, String> ext) {
		// The fight and ext arguments are ignored here and do not appear in the log.
		log("reportGameRoleInfo", zoneId, zoneName, roleId, roleName, roleCreateTime, roleLevel);
	}

	public static void showDebugIcon(Activity activity) {
		log("showDebugIcon");
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		log("onActivityResult", requestCode, resultCode);
	}
}
