/* Stand-in for YSDK, the sign-in and billing service: its platforms, with their login record codes. */
package com.tencent.ysdk.framework.common;

public enum ePlatform {
	QQ(1), WX(2), Phone(9);

	public final int code;

	ePlatform(int code) {
		this.code = code;
	}
}
