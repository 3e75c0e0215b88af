/* Stand-in for YSDK, the sign-in and billing service: a login record. */
package com.tencent.ysdk.module.user;

public class UserLoginRet {
	public int ret;
	public int flag;
	public String msg;
	public int platform;
	public String open_id;
	public String pf;
	public String pf_key;
	public String accessToken;
	public String payToken;

	public String getAccessToken() {
		return accessToken;
	}

	public String getPayToken() {
		return payToken;
	}

	@Override
	public String toString() {
		return "UserLoginRet{ret=" + ret + ", flag=" + flag + ", msg=" + msg + ", platform=" + platform
				+ ", open_id=" + open_id + ", pf=" + pf + ", pf_key=" + pf_key
				+ ", accessToken=" + accessToken + ", payToken=" + payToken + "}";
	}
}
