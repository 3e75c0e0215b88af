/*
 * Holds only string constants: two key strings, user-facing Chinese toast messages for phone, WX
 * and QQ login outcomes and token failures, and one class name. There is no behaviour or state.
 * Because each member is a static final String, other classes compile its value in directly, so a
 * changed text takes effect only after those callers are recompiled.
 */
package com.mellerel.foryyby;

 public class Constants
 {

 	/**
 	 * These are key strings whose values differ from their names; anything matching one of these
 	 * keys compares against the value text, not the constant name.
 	 */
 	public static final String ISDEBUG = "debugenable";
 	public static final String ISOPENAD = "isopenad";
 	//手机号
 	public static final String TOAST_PhoneCancel = "手机号登录取消";
 	public static final String TOAST_PhoneError = "手机号登录失败";

 	//微信
 	public static final String TOAST_WX_NotInstall = "设备未安装微信客户端，请安装微信";
 	public static final String TOAST_WX_NotSupportApi = "微信客户端不支持此接口，请升级微信客户端";
 	public static final String TOAST_WX_UserCancel = "玩家取消微信授权登录";
 	public static final String TOAST_WX_UserDeny = "玩家拒绝微信授权登录";
 	public static final String TOAST_WX_LoginFail = "微信登录失败";
 	public static final String TOAST_WX_RefreshTokenSucc = "微信刷新票据成功";
 	public static final String TOAST_WX_RefreshTokenFail = "微信刷新票据失败";
 	public static final String TOAST_WX_AccessTokenExpired = "微信accessToken过期";
 	public static final String TOAST_WX_RefreshTokenExpired = "微信refreshtoken过期";
 	public static final String TOAST_TokenError = "授权失败，请重新登录授权";
 	//QQ
 	public static final String TOAST_QQ_NotInstall = "设备未安装手Q客户端，请安装手Q";
 	public static final String TOAST_QQ_NotSupportApi = "手Q客户端不支持此接口，请升级手Q客户端";
 	public static final String TOAST_User_QQ_UserCancel = "玩家取消手Q授权登录";
 	public static final String TOAST_User_QQ_NetworkErr = "网络错误，请重新登录";
 	public static final String TOAST_User_QQ_LoginFail = "手Q登陆失败";
 	public static final String TOAST_USER_QQ_NoAcessToken = "手Q登陆失败，未获取到accesstoken";
 	public static final String TOAST_QQ_AccessTokenExpired = "accesstoken过期";
 	public static final String TOAST_QQ_PayTokenExpired = "paytoken过期";

 	public static final String TOAST_Login_NotRegisterRealName = "您的账号没有进行实名认证，请实名认证后重试";
 	/**
 	 * A class name held as plain text, so renaming or moving that class is not checked by the
 	 * compiler against this string.
 	 */
 	public static final String JARNAME = "com.mellerel.foryyby.YybYMellerelImpl";

 	
 }
