/*
 * Builds the parameters that the plug-in sends to the platform server for the YSDK login check,
 * the balance query and the balance payment, and loads bitmaps from the app's assets. The order
 * parameters from payQuiryParam come back in as loginParam to quiryPlatformParams or
 * yybPayPlatformParam. Those two share platformParams, which adds the action and the YSDK tokens
 * to a copy of that JSON. assemblePayPlatformData then wraps the resulting string, with the conf
 * id, into the two-key form map of the HTTP request.
 */
package com.mellerel.foryyby;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginBase {

	/**
	 * 登录校验参数
	 */
	public static JSONObject loginParamMobile(String accessToken, int loginFor,
			int isSandbox, String openId) {
		// Every key is a literal and every value is a String or an int, so nothing here is
		// rejected. On Android a null String value removes its key instead of storing null, so a
		// null openId gives an object without "openid".
		JSONObject param = new JSONObject();
		try {
			param.put("access_token", accessToken);
			param.put("login_for", loginFor);
			param.put("is_sandbox", isSandbox);
			param.put("openid", openId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return param;
	}

	/**
	 * 余额查询与支付共用的订单参数
	 */
	public static String payQuiryParam(String orderId, String serverId,
			String paymentSdkId, String amount, String openId, int loginFor,
			int isSandbox) {
		JSONObject param = new JSONObject();
		try {
			param.put("order_id", orderId);
			param.put("server_id", serverId);
			// The JSON key is sdk_id, even though the argument is named paymentSdkId.
			param.put("sdk_id", paymentSdkId);
			// The amount stays a String, so it is sent as a JSON string and not as a number.
			param.put("amount", amount);
			param.put("openid", openId);
			param.put("login_for", loginFor);
			param.put("is_sandbox", isSandbox);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return param.toString();
	}

	/**
	 * 余额查询参数
	 */
	public static String quiryPlatformParams(String loginParam,
			String accessToken, String payToken, String pf, String pfKey) {
		return platformParams("quiry", loginParam, accessToken, payToken, pf,
				pfKey);
	}

	/**
	 * 余额支付参数
	 */
	public static String yybPayPlatformParam(String loginParam,
			String accessToken, String payToken, String pf, String pfKey) {
		return platformParams("pay", loginParam, accessToken, payToken, pf,
				pfKey);
	}

	/**
	 * Parses loginParam, then adds or overwrites five keys on it. For example, {"order_id":"1"}
	 * with action "pay" gains action, access_token, pay_token, pf and pf_key. A key that
	 * loginParam already has under one of these names is replaced.
	 */
	private static String platformParams(String action, String loginParam,
			String accessToken, String payToken, String pf, String pfKey) {
		try {
			JSONObject param = new JSONObject(loginParam);
			param.put("action", action);
			param.put("access_token", accessToken);
			param.put("pay_token", payToken);
			param.put("pf", pf);
			param.put("pf_key", pfKey);
			return param.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			// When loginParam is not a JSON object, it is returned unchanged, without the action
			// or any token.
			return loginParam;
		}
	}

	public static Map<String, String> assemblePayPlatformData(
			String osdkConfId, String platformParams) {
		Map<String, String> data = new HashMap<String, String>();
		data.put("osdk_conf_id", osdkConfId);
		data.put("platform_params", platformParams);
		return data;
	}

	/**
	 * 应用宝的分区id即游戏服务器id
	 */
	public static String getyybServerId(String serverId) {
		return serverId;
	}

	/**
	 * Try-with-resources closes the asset stream on both paths. The result is null when the asset
	 * cannot be opened, and BitmapFactory also gives null when the bytes are not an image.
	 */
	public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
		try (InputStream is = context.getAssets().open(fileName)) {
			return BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
