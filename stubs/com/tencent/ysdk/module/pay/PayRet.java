/* Stand-in for YSDK, the sign-in and billing service: a pay result. */
package com.tencent.ysdk.module.pay;

public class PayRet {
	public int ret;
	public int payState;
	public int flag;

	@Override
	public String toString() {
		return "PayRet{ret=" + ret + ", payState=" + payState + ", flag=" + flag + "}";
	}
}
