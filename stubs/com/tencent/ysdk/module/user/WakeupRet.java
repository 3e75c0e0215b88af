/* Stand-in for YSDK, the sign-in and billing service: a wake-up notice. */
package com.tencent.ysdk.module.user;

public class WakeupRet {
	public int platform;
	public int flag;
}
