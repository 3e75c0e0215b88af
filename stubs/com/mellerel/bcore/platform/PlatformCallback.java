/* Stand-in for the host framework's extra results to the game: each is logged for the game to read. */
package com.mellerel.bcore.platform;

import com.youzu.bcore.base.BCoreLog;

import org.json.JSONObject;

public class PlatformCallback {
	private static final PlatformCallback instance = new PlatformCallback();

	public static PlatformCallback getInstance() {
		return instance;
	}

	public void extraResult(String name, int code, String msg, JSONObject data) {
		BCoreLog.d("extraResult: " + name + ", " + code + ", " + msg + ", " + data);
	}
}
