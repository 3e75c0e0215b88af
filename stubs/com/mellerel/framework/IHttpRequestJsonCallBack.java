/* Stand-in for the host framework's HTTP reply callback. */
package com.mellerel.framework;

import org.json.JSONObject;

public interface IHttpRequestJsonCallBack {
	void callBack(JSONObject result);
}
