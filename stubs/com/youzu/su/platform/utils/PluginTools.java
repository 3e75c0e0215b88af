/*
 * Stand-in for the host framework's platform server calls: fresh order ids, a login check that
 * accepts the player, and a pay from the balance that the balance does not cover.
 */
package com.youzu.su.platform.utils;

import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.data.GameData;
import com.youzu.bcore.base.BCoreLog;

import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class PluginTools {
	/** The platform's status for a pay from the balance: 1 is paid. Only a test sets it. */
	public static int payStatus = 0;

	public static void getOrderId(String sdkName, int amount,
			int onLineConfigId, String itemId, String itemName,
			String eachPayParam, GameData gameData,
			BaseTools.IOrderIdSuccessCallBack callBack) {
		String orderId = UUID.randomUUID().toString();
		BCoreLog.d("getOrderId: " + sdkName + " " + itemId + " " + amount + " -> " + orderId);
		callBack.onSuccess(orderId, orderId);
	}

	public static void loginVerify(String openId, JSONObject param) {
		BCoreLog.d("loginVerify: " + param);
		CallBackListenerManager.getInstance().callLoginResult(openId, 1);
	}

	public static void getOtherInfo(Map<String, String> params,
			BaseTools.IOtherJsonCallBack callBack) {
		BCoreLog.d("getOtherInfo: " + params + " -> " + payStatus);
		callBack.onCallBack(payStatus, "status=" + payStatus);
	}
}
