/* Stand-in for the host framework's string helpers. */
package com.mellerel.framework.util;

import android.util.Log;

public class StringUtil {
	public static String getStackMsg(Exception e) {
		return Log.getStackTraceString(e);
	}
}
