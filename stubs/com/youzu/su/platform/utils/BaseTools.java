/* Stand-in for the host framework's callback types of its platform server calls. */
package com.youzu.su.platform.utils;

public class BaseTools {
	public interface IOrderIdSuccessCallBack {
		void onSuccess(String oid, String orderId);
	}

	public interface IOtherJsonCallBack {
		void onCallBack(int status, String result);
	}
}
