/* Stand-in for YSDK, the sign-in and billing service: its crash report hooks. */
package com.tencent.ysdk.module.bugly;

public interface BuglyListener {
	String OnCrashExtMessageNotify();

	byte[] OnCrashExtDataNotify();
}
