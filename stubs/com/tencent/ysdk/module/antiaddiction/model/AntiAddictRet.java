/* Stand-in for YSDK, the sign-in and billing service: an anti-addiction instruction. */
package com.tencent.ysdk.module.antiaddiction.model;

public class AntiAddictRet {
	public int type;
	public String ruleFamily;
}
