/* Stand-in for the host framework's results to the game: each is logged with its name and values. */
package com.mellerel.framework;

import com.youzu.bcore.base.BCoreLog;

public class CallBackListenerManager {
	private static final CallBackListenerManager instance = new CallBackListenerManager();

	public static CallBackListenerManager getInstance() {
		return instance;
	}

	public void callPlatformInitResult(String msg, int code) {
		BCoreLog.d("callPlatformInitResult: " + msg + ", " + code);
	}

	public void callCheckVersionResult(String msg, int code, int type) {
		BCoreLog.d("callCheckVersionResult: " + msg + ", " + code + ", " + type);
	}

	public void callLoginResult(String msg, int code) {
		BCoreLog.d("callLoginResult: " + msg + ", " + code);
	}

	public void callLogoutResult(String msg, int code, int type) {
		BCoreLog.d("callLogoutResult: " + msg + ", " + code + ", " + type);
	}

	public void callPayResult(String msg, int code) {
		BCoreLog.d("callPayResult: " + msg + ", " + code);
	}

	public void callExitGameResult(String msg, int code) {
		BCoreLog.d("callExitGameResult: " + msg + ", " + code);
	}
}
