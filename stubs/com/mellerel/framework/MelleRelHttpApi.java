/*
 * Stand-in for the host framework's HTTP api and its platform server: nothing is sent; the balance
 * query is answered as the platform answers an unpaid player.
 */
package com.mellerel.framework;

import com.youzu.bcore.base.BCoreLog;

import java.util.Arrays;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MelleRelHttpApi {
	public enum MelleRelHttpMethod {
		POST
	}

	/** The platform's reply; only a test sets another. */
	public static String reply = "{\"status\":0,\"data\":{\"amount\":\"0\"}}";

	public void send(MelleRelHttpMethod method, String url,
			Map<String, String> params, IHttpRequestJsonCallBack callBack) {
		send(method, new String[] { url }, params, callBack);
	}

	public void send(MelleRelHttpMethod method, String[] urls,
			Map<String, String> params, IHttpRequestJsonCallBack callBack) {
		BCoreLog.d("http " + method + " " + Arrays.toString(urls) + " " + params);
		JSONObject result;
		try {
			result = new JSONObject(reply);
		} catch (JSONException e) {
			result = new JSONObject();
		}
		callBack.callBack(result);
	}
}
