/* Stand-in for YSDK, the sign-in and billing service: its pay notice. */
package com.tencent.ysdk.module.pay;

public interface PayListener {
	void OnPayNotify(PayRet ret);
}
