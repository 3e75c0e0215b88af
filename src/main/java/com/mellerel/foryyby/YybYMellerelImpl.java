/*
 * Adapts the YSDK library to the BasePlugin interface, reporting every login, pay, logout and exit
 * outcome through CallBackListenerManager. init must run first: it stores the Activity and
 * registers the user, anti-addiction and crash listeners that drive the later flows. Login uses
 * the stored YSDK login record or a platform-choice dialog, then verifies the credentials it keeps
 * in instance fields. Payment gets an order id, queries a balance over HTTP, asks the user to
 * confirm and, if spending the balance fails, recharges through YSDK and retries the purchase
 * once. Anti-addiction notices become an fcmStatistics extra result, and role entry and level-up
 * are reported to YSDK.
 */
package com.mellerel.foryyby;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.widget.Toast;

import com.mellerel.bcore.platform.PlatformCallback;
import com.mellerel.foryyby.view.YybDialog;
import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.IHttpRequestJsonCallBack;
import com.mellerel.framework.MelleRelHttpApi;
import com.mellerel.framework.MelleRelManager;
import com.mellerel.framework.MelleRelUrlManager;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.framework.util.ProgressBarUtil;
import com.mellerel.framework.util.StringUtil;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.immersiveicon.ImmersiveIconApi;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;
import com.youzu.bcore.base.BCoreLog;
import com.youzu.su.platform.utils.BasePlugin;
import com.youzu.su.platform.utils.BaseTools;
import com.youzu.su.platform.utils.PluginTools;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

/**
 * Single plugin instance, handed out by getInstance; callbacks from the listeners below share its
 * login and order fields.
 */
public class YybYMellerelImpl extends BasePlugin {
	private static final int FORWX = 0;
	private static final int FORQQ = 1;
	private static final int FORPHONE = 2;
	/**
	 * Value of loginFor until a login picks QQ, WX or phone.
	 */
	private static final int UNKNOW = -1;
	private boolean isDebug;
	private Activity mAct;
	private boolean isOpenAd = false;
	private String paymentSdkId = null;
	private String openId = null;
	private String payToken = null;
	private String pfKey = null;
	private String accessToken = null;
	private String pf = null;
	private int isSandbox = 0;
	/**
	 * Platform whose credentials are stored. The choice dialog and loginNotify set it, and it is
	 * sent with the login verification and pay parameters.
	 */
	private int loginFor = UNKNOW;
	/**
	 * Becomes true on the first explicit login. Only then are login errors reported and
	 * credentials verified.
	 */
	private boolean hasCallBack = false;
	/**
	 * False only between doLogin and the next loginNotify. While it is true, a login record for a
	 * platform other than loginFor leaves the stored credentials untouched.
	 */
	private boolean isAutoLogin = true;
	private int mAmount;
	private YybDialog dialog = null;
	private String mOrderId;
	private GameData mGameData;
	private String mPointRate;
	private boolean isOpenVPlus;
	/**
	 * Set while executeInstruction builds its report, so a repeated notice is dropped. logout also
	 * clears it.
	 */
	private boolean mAntiAddictExecuteState = false;
	private final String IS_OPEN_VPLUS = "isopenvplus";

	private static YybYMellerelImpl yImpl;

	private CallBackListenerManager callBack;

	/**
	 * Lazily creates the single instance on the first call. The constructor captures this plugin's
	 * SdkConfig map at that moment.
	 */
	public static YybYMellerelImpl getInstance() {
		if (null == yImpl)
			yImpl = new YybYMellerelImpl();
		return yImpl;
	}

	private YybYMellerelImpl() {
		callBack = CallBackListenerManager.getInstance();
		// The config key is the class name, the same name used for the sdk id and the order
		// request.
		sdkConfig = SdkConfig.getInstance().getMapByName(
				Constants.JARNAME);
	}

	/**
	 * Holds the ISDEBUG, ISOPENAD, isopenvplus and fid entries read below.
	 */
	private Map<String, String> sdkConfig;

	/**
	 * @param context
	 *            上下文 Application
	 */
	@Override
	public void attachBaseContext(Context context) {
		super.attachBaseContext(context);
		// Loads the secondary dex files. This has to happen in attachBaseContext, before any class
		// that lives in them is loaded.
		MultiDex.install(context);
	}

	/**
	 * app启动前初始化方法
	 * 
	 * @param context
	 */
	@Override
	public void applicationOnCreate(Context context) {

		// isOpenAd stays false when the entry is missing or empty. Any value other than "true"
		// also gives false.
		String tempIsOpenAd = sdkConfig.get(Constants.ISOPENAD);
		isDebug = "true".equals(sdkConfig.get(Constants.ISDEBUG));

		if (!TextUtils.isEmpty(tempIsOpenAd)) {
			isOpenAd = tempIsOpenAd.equals("true");
		}

		BCoreLog.d("GDTTracker isOpenAd" + isOpenAd);

	}

	/**
	 * @param act
	 *            Activity上下文，游戏启动主Activity调用
	 */
	@Override
	public void init(Activity act) {
		// mAct is the owner of every dialog and toast in this class.
		mAct = act;
		// YSDK is initialised before its listeners are attached, and all of it happens before
		// doInit reports success.
		YSDKApi.init();
		YSDKApi.setBuglyListener(buglyListener);
		YSDKApi.setUserListener(userListener);
		YSDKApi.setAntiAddictListener(antiAddictListener);
		doInit();

	}

	private void doInit() {

		paymentSdkId = SdkConfig.getInstance().getSdkIdByName(
				Constants.JARNAME);
		isOpenVPlus = "true".equals(sdkConfig.get(IS_OPEN_VPLUS));
		// Reports init success with code 1, whatever the YSDK init did, and then reports the
		// version check.
		callBack.callPlatformInitResult("", 1);
		checkVersion();

	}

	/**
	 * 检查版本更新
	 */
	@Override
	public void checkVersion() {

		// Always reports code 102; no version lookup is made.
		callBack.callCheckVersionResult("checkVersion", 1, 102);

	}

	/**
	 * Login-limit notices are only logged. Time-limit notices go through executeInstruction.
	 */
	AntiAddictListener antiAddictListener = new AntiAddictListener() {

		@Override
		public void onLoginLimitNotify(AntiAddictRet ret) {
			BCoreLog.d("fcm===onLoginLimitNotify:type==" + ret.type);
		}

		@Override
		public void onTimeLimitNotify(AntiAddictRet ret) {
			BCoreLog.d("fcm===onTimeLimitNotify:type==" + ret.type);
			// 玩家已达到游戏时间限制
			executeInstruction(ret);
		}
	};

	BuglyListener buglyListener = new BuglyListener() {

		@SuppressLint("SimpleDateFormat")
		@Override
		public String OnCrashExtMessageNotify() {
			// Adds the crash time, formatted per call, to each crash report.
			return "new Upload extra crashing message for bugly on "
					+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		}

		@Override
		public byte[] OnCrashExtDataNotify() {
			return null;
		}
	};

	/**
	 * Only notice types 1 and 2 are acted on. The ruleFamily picks the fields of the statistics
	 * message. Families ending in noplay, and xg_guset, set is_fcm to 1 and end the YSDK session.
	 * The two tip families set is_fcm and fcm_status to 0 and keep the session. Finally the
	 * execution is reported back to YSDK with the current time.
	 */
	private void executeInstruction(AntiAddictRet ret) {
		if (mAntiAddictExecuteState) {
			BCoreLog.d("fcm===mAntiAddictExecuteState:"
					+ mAntiAddictExecuteState);
			// 防沉迷已拉起，防止重复拉起
			return;
		}
		if (ret.type == 2 || ret.type == 1) {
			mAntiAddictExecuteState = true;
			try {
				JSONObject msg = new JSONObject();
				BCoreLog.d("fcm===onLoginLimitNotify:ruleFamily=="
						+ ret.ruleFamily);
				// Example: "xg_holiday_noplay" gives {is_fcm:1, is_warning:1, fcm_status:2}. It
				// calls YSDKApi.logout directly, so no logout result goes to the game.
				switch (ret.ruleFamily) {
				case "xg_work_noplay":
					msg.put("is_fcm", 1);
					msg.put("is_warning", 1);
					msg.put("fcm_status", 3);
					YSDKApi.logout();
					break;
				case "xg_holiday_noplay":
					msg.put("is_fcm", 1);
					msg.put("is_warning", 1);
					msg.put("fcm_status", 2);
					YSDKApi.logout();
					break;
				case "xg_alltime_noplaytime":
					msg.put("is_fcm", 1);
					msg.put("is_warning", 1);
					msg.put("fcm_status", 1);
					YSDKApi.logout();
					break;
				case "xg_guset":
					msg.put("is_fcm", 1);
					msg.put("is_warning", 1);
					msg.put("fcm_status", 4);
					YSDKApi.logout();
					break;
				case "xg_work_tip":
				case "xg_holiday_tip":
					msg.put("is_fcm", 0);
					msg.put("is_warning", 1);
					msg.put("fcm_status", 0);
					break;
				default:
					BCoreLog.d("AntiAddictRet:default");
					break;
				}
				// An unrecognised ruleFamily still sends this result, with an empty JSON object.
				PlatformCallback.getInstance().extraResult("fcmStatistics", 1,
						"玩家已进入防沉迷状态", msg);
				// The guard is cleared once the report is sent. If a JSON put throws first, it
				// stays set until logout clears it.
				mAntiAddictExecuteState = false;
				YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	UserListener userListener = new UserListener() {

		@Override
		public void OnWakeupNotify(WakeupRet ret) {
			BCoreLog.d("platform:" + ret.platform);
			// Flag 3302 changes nothing. 3303 lets the user pick an account. Any other flag ends
			// the session through logout, which also reports the logout result.
			if (3302 != ret.flag) {
				if (ret.flag == 3303) {
					this.showDiffLogin();
				} else if (ret.flag == 3301) {
					logout(null);
				} else {
					logout(null);
				}
			}
		}

		@Override
		public void OnRelationNotify(UserRelationRet ret) {
			BCoreLog.d("OnRelationNotify" + ret.toString());
		}

		/** 登录回调 Login result callback */
		@Override
		public void OnLoginNotify(UserLoginRet ret) {
			BCoreLog.d("OnLoginNotifyResult=====" + ret.toString());
			switch (ret.flag) {
			case 0:
				BCoreLog.d("login success1111");
				// Success does not use this ret; loginNotify reads the saved login record itself.
				loginNotify();
				break;
			case 3103:
				BCoreLog.d("fcm==Login_NeedRegisterRealName");
				// For flag 3103 the choice dialog is only dismissed, and no result is reported.
				if (dialog != null) {
					dialog.dismiss();
				}
				break;
			case 3105:
				BCoreLog.d("Login_User_Logout");
				logout(null);
				break;
			default:
				BCoreLog.d("json result :default");
				// Failures are surfaced only during an explicit login, when hasCallBack is true
				// and isAutoLogin is false. Before the first login, or after one has completed,
				// they are only logged.
				if (!hasCallBack || isAutoLogin) {

				} else {
					// Unlisted flags keep the token-error text. Example: flag 1004 toasts the
					// QQ-not-installed text and reports "login error|ret=1004|msg=…" with code
					// 1004.
					String errMsg = Constants.TOAST_TokenError;
					if (ret.flag == 1003) {
						errMsg = Constants.TOAST_User_QQ_NetworkErr;
					} else if (ret.flag == 1004) {
						errMsg = Constants.TOAST_QQ_NotInstall;
					} else if (ret.flag == 1005) {
						errMsg = Constants.TOAST_QQ_NotSupportApi;
					} else if (ret.flag == 2000) {
						errMsg = Constants.TOAST_WX_NotInstall;
					} else if (ret.flag == 2001) {
						errMsg = Constants.TOAST_WX_NotSupportApi;
					} else if (ret.flag == 3101) {
						// 用户没有进行实名认证
						errMsg = Constants.TOAST_Login_NotRegisterRealName;
					} else if (ret.flag == 9000) {
						// 登录失败
						errMsg = Constants.TOAST_PhoneError;
					} else if (ret.flag == 9001) {
						// 登录取消
						errMsg = Constants.TOAST_PhoneCancel;
					}
					Toast.makeText(mAct, errMsg, Toast.LENGTH_LONG).show();
					callBack.callLoginResult(
							"login error|ret=" + ret.flag + "|msg=" + ret.msg,
							ret.flag);
				}
				break;
			}
		}

		// "本地账号" keeps the local account with switchUser(false), and "拉起账号" switches to the woken
		// account with switchUser(true). A false return from either ends the session.
		private void showDiffLogin() {
			AlertDialog.Builder builder = new AlertDialog.Builder(mAct);
			builder.setTitle("异账号提示");
			builder.setMessage("你当前拉起的账号与你本地的账号不一致，请选择使用哪个账号登陆：");
			builder.setPositiveButton("本地账号",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (!YSDKApi.switchUser(false)) {
								logout(null);

							}
						}
					});
			builder.setNeutralButton("拉起账号",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (!YSDKApi.switchUser(true)) {
								logout(null);

							}
						}
					});
			builder.show();
		}

	};

	/**
	 * Rebuilds the login state from the saved YSDK record rather than from the notify argument,
	 * and closes the choice dialog first.
	 */
	private void loginNotify() {
		UserLoginRet ret = new UserLoginRet();
		YSDKApi.getLoginRecord(ret);
		BCoreLog.d("loginNotify1=====" + ret.toString());
		if (null != dialog) {
			dialog.dismiss();
		}
		JSONObject param;
		// A failed record reports the error with its flag and then logs out, so the game gets both
		// a login and a logout result.
		if (ret.ret != 0) {
			BCoreLog.d("UserLogin error!!!");
			callBack.callLoginResult(
					"login error|ret=" + ret.flag + "|msg=" + ret.msg, ret.flag);
			logout(null);
			return;
		} else {
			// 平台：1 手Q，2 微信，9 手机号
			if (ret.platform == 1) {
				// Adopts the credentials when the record matches the chosen platform, or when any
				// platform answers an explicit login. Example: loginFor is FORWX, isAutoLogin is
				// true and the record says platform 1, so the fields stay as they were.
				if (loginFor == FORQQ || !isAutoLogin) {
					loginFor = FORQQ;
					openId = ret.open_id;
					pf = ret.pf;
					pfKey = ret.pf_key;
					accessToken = ret.getAccessToken();
					BCoreLog.d("手Q设置paytoken成功");
					payToken = ret.getPayToken();
				}
			} else if (ret.platform == 2) {
				if (loginFor == FORWX || !isAutoLogin) {
					loginFor = FORWX;
					openId = ret.open_id;
					pf = ret.pf;
					pfKey = ret.pf_key;
					accessToken = ret.getAccessToken();
					payToken = ret.getPayToken();
				}
			} else if (ret.platform == 9) {
				if (loginFor == FORPHONE || !isAutoLogin) {
					BCoreLog.d("手机设置paytoken成功");
					loginFor = FORPHONE;
					openId = ret.open_id;
					pf = ret.pf;
					pfKey = ret.pf_key;
					accessToken = ret.getAccessToken();
					payToken = ret.getPayToken();
				}
			}
		}
		// From here on, later notices need a matching platform to replace the credentials.
		isAutoLogin = true;
		BCoreLog.d("openId = " + openId + " , pf = " + pf);
		// Sandbox mode follows the same ISDEBUG entry as isDebug: 1 for "true", otherwise 0.
		isSandbox = "true".equals(sdkConfig.get(Constants.ISDEBUG)) ? 1 : 0;
		param = PluginBase.loginParamMobile(accessToken, loginFor, isSandbox,
				openId);

		// Verification runs only after an explicit login and only once a platform is known.
		// Anti-addiction timing starts right after it is requested.
		if (hasCallBack && loginFor != UNKNOW) {
			PluginTools.loginVerify(openId, param);

			BCoreLog.d("fcm===setAntiAddictGameStart");
			YSDKApi.setAntiAddictGameStart();

		}
	}

	/**
	 * 登录 模式2
	 */
	@Override
	public void loginMode2(GameData gameData) {
		// gameData is not used; login always goes through doLogin.
		this.doLogin();

	}

	/**
	 * Marks this as an explicit login, then either reuses a valid saved login or shows the
	 * platform-choice dialog.
	 */
	private void doLogin() {
		isAutoLogin = false;
		hasCallBack = true;
		// 获取本地登录态，看是否有效。
		UserLoginRet ret = new UserLoginRet();
		BCoreLog.d("doLogin ret==" + ret.toString());
		// getLoginRecord fills ret in place; flag 0 means the saved login can be used.
		YSDKApi.getLoginRecord(ret);
		BCoreLog.d("doLogin getLoginRecord ret==" + ret.toString());
		// 有效则登录
		if (ret.flag == 0) {
			loginNotify();
		} else {
			// 无效登录
			localLogin();
		}

	}

	/**
	 * Creates a new dialog on each call and keeps it in the dialog field, so loginNotify and login
	 * flag 3103 can dismiss it. The QQ and WX choices leave it open until then, while the phone
	 * choice closes it at once.
	 */
	public void localLogin() {
		BCoreLog.d("localLogin");
		dialog = new YybDialog(mAct);
		dialog.setYybListener(new YybDialog.YybListener() {

			@Override
			public void onWXEnter() {

				if (YSDKApi.isPlatformInstalled(ePlatform.WX)) {
					BCoreLog.d("微信已安装--");
					// loginFor is set only when WX is installed. Otherwise it keeps its old value,
					// and loginNotify adopts whatever platform the record reports, because
					// isAutoLogin is false.
					loginFor = FORWX;
					YSDKApi.login(ePlatform.WX);
				} else {
					YSDKApi.login(ePlatform.WX);
					BCoreLog.d("微信未安装，调用扫码--");
				}

				BCoreLog.d("onWXEnter");
			}

			@Override
			public void onPhoneEnter() {
				BCoreLog.d("onPhoneEnter");
				loginFor = FORPHONE;
				YSDKApi.login(ePlatform.Phone);
				if (null != dialog) {
					dialog.dismiss();
				}
			}

			@Override
			public void onQQEnter() {
				loginFor = FORQQ;
				YSDKApi.login(ePlatform.QQ);
				BCoreLog.d("onQQEnter");
			}

			@Override
			public void onCancel() {
				// Cancelling reports code -10105 and starts no YSDK login.
				callBack.callLoginResult("dialog onCancel", -10105);
				BCoreLog.d("onCancel");

			}
		});
		dialog.show();
	}

	@Override
	public void logout(GameData gameData) {
		// Clears the anti-addiction guard and always reports code 109, including for the null
		// calls made by the listeners.
		YSDKApi.logout();
		mAntiAddictExecuteState = false;
		callBack.callLogoutResult("logout", 1, 109);

	}

	/**
	 * 支付：先获取订单号，再查询余额
	 */
	@Override
	public void pay(int amount, String itemId, String itemName,
			String itemDesc, String rmbAscale, String callbackUrl,
			String orderInfo, String eachPayParam, int onLineConfigId,
			GameData gameData) {
		// Saves the amount, game data and rate for payListener, which reads them after the YSDK
		// recharge returns. A second pay call before then overwrites them.
		this.mAmount = amount;
		this.mGameData = gameData;
		this.mPointRate = rmbAscale;
		ProgressBarUtil.showProgressBar(MelleRelManager.getInstance()
				.getActivity());
		// The progress bar is hidden when the order id arrives, after the balance query has been
		// sent.
		PluginTools.getOrderId(Constants.JARNAME,
				amount, onLineConfigId, itemId, itemName, eachPayParam,
				gameData, new BaseTools.IOrderIdSuccessCallBack() {

					@Override
					public void onSuccess(String oid, String orderId) {
						mOrderId = orderId;
						inQuiry(orderId, gameData, rmbAscale);
						ProgressBarUtil.hideProgressBar(MelleRelManager
								.getInstance().getActivity());
					}
				});

	}

	/**
	 * Posts the balance query for the order. The reply decides the dialog text, and confirming the
	 * dialog continues to payOther with ispayover false.
	 */
	private void inQuiry(final String orderId, final GameData gameData,
			final String rmbAscale) {
		// Server id is the opSid entry, with the YSDK-mapped server id passed as the fallback
		// argument.
		String serverId = gameData.getData("opSid",
				PluginBase.getyybServerId(gameData.getServerId()));
		final String loginParam = PluginBase.payQuiryParam(orderId, serverId,
				paymentSdkId, mAmount + "", openId, loginFor, isSandbox);
		String platformParams = PluginBase.quiryPlatformParams(loginParam,
				accessToken, payToken, pf, pfKey);
		Map<String, String> payPara = PluginBase.assemblePayPlatformData(
				PlatformConfig.getInstance().getData("osdk_conf_id", ""),
				platformParams);

		IHttpRequestJsonCallBack queryCallBack = new IHttpRequestJsonCallBack() {

			@Override
			public void callBack(JSONObject result) {
				BCoreLog.d("JSONObject @@@result=" + result.toString());

				try {
					// The reply must hold an int "status" and a string data.amount. A missing
					// field throws, which reports -10202 and toasts the server id.
					int status = result.getInt("status");
					JSONObject data = result.getJSONObject("data");
					String yb = data.getString("amount");
					String buyText = null;
					// Status 1 labels the confirm button "购买", any other status "充值". Both buttons
					// lead to the same payOther call.
					if (status == 1) {
						buyText = "购买";
					} else {
						buyText = "充值";
					}
					AlertDialog.Builder builder = new AlertDialog.Builder(mAct);
					builder.setInverseBackgroundForced(true);
					builder.setTitle("充值提示");
					builder.setMessage("剩余游戏币：" + yb);
					// This button, labelled "取消", reports the cancel code -10206.
					builder.setPositiveButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									callBack.callPayResult("取消购买", -10206);
								}
							});
					builder.setNeutralButton(buyText,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									payOther(loginParam, gameData, orderId,
											rmbAscale, false);
								}
							});
					// The dialog cannot be dismissed any other way, so exactly one of the two
					// results follows.
					builder.setCancelable(false);
					builder.show();
					ProgressBarUtil.hideProgressBar(MelleRelManager
							.getInstance().getActivity());

				} catch (Exception e) {
					ProgressBarUtil.hideProgressBar(MelleRelManager
							.getInstance().getActivity());
					callBack.callPayResult("查询失败：" + StringUtil.getStackMsg(e),
							-10202);
					Toast.makeText(
							mAct,
							"帐号或服务器id:" + serverId
									+ "异常！请注销帐号后重启游戏再次尝试！", Toast.LENGTH_LONG)
							.show();
					e.printStackTrace();
				}

			}

		};
		String otherUrl = MelleRelUrlManager.getInstance().getOtherUrl();
		// A single configured URL is preferred; otherwise the request goes to the URL list.
		if (!TextUtils.isEmpty(otherUrl)) {
			new MelleRelHttpApi().send(
					MelleRelHttpApi.MelleRelHttpMethod.POST, otherUrl,
					payPara, queryCallBack);
		} else {
			String[] otherUrls = MelleRelUrlManager.getInstance()
					.getOtherUrls();
			new MelleRelHttpApi().send(
					MelleRelHttpApi.MelleRelHttpMethod.POST, otherUrls,
					payPara, queryCallBack);
		}
	}

	/**
	 * Asks the server to spend the balance. ispayover is false on the first attempt, which may
	 * start one YSDK recharge; it is true on the retry after a recharge, which only reports.
	 */
	private void payOther(final String loginParam, final GameData gameData,
			final String orderId, final String rmbAscale,
			final boolean ispayover) {
		String platformParams = PluginBase.yybPayPlatformParam(loginParam,
				accessToken, payToken, pf, pfKey);
		Map<String, String> payPara = PluginBase.assemblePayPlatformData(
				PlatformConfig.getInstance().getData("osdk_conf_id", ""),
				platformParams);

		PluginTools.getOtherInfo(payPara, new BaseTools.IOtherJsonCallBack() {

			@Override
			public void onCallBack(int status, String result) {

				BCoreLog.d("result=" + result);
				BCoreLog.d("status============" + status);

				// Status 1 means the purchase completed, whether on the first attempt or after
				// recharging.
				if (status == 1) {
					callBack.callPayResult("购买成功！", 1);
					Toast.makeText(mAct, "购买成功！", Toast.LENGTH_LONG).show();
				} else {

					BCoreLog.d("ispayover============" + ispayover);

					// The retry after a successful recharge still failed, so code -10201 is
					// reported and no second recharge is started.
					if (ispayover) {
						callBack.callPayResult(
								"游戏币到账延时,消费失败!购买未完成!请您稍后再次点击商品查看余额!", -10201);
						Toast.makeText(
								mAct,
								"游戏币到账延时,消费失败!购买未完成!请您稍后再次点击商品查看余额!",
								Toast.LENGTH_LONG).show();
						return;
					}

					String serverId = gameData.getData("opSid",
							PluginBase.getyybServerId(gameData.getServerId()));
					BCoreLog.d("Bitmap 充值游戏币openId =" + openId);
					// The asset image is re-encoded as a PNG at quality 100 and its bytes are
					// handed to the recharge call.
					Bitmap bmp = PluginBase.getImageFromAssetsFile(mAct,
							"yuanbao.png");
					ByteArrayOutputStream output = new ByteArrayOutputStream();
					bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
					try {
						BCoreLog.d("recharge============");
						// Recharge quantity is amount times the rate. Example: mAmount 6 and
						// rmbAscale "10" give "60". A non-integer rate throws here and is reported
						// as -10202.
						YSDKApi.recharge(serverId, mAmount
								* Integer.parseInt(rmbAscale) + "", false,
								output.toByteArray(), orderId, payListener);
					} catch (Exception e) {
						Toast.makeText(mAct, "充值出错！RemoteException远程错误！",
								Toast.LENGTH_LONG).show();
						callBack.callPayResult(StringUtil.getStackMsg(e),
								-10202);
						BCoreLog.e("Exception = " + StringUtil.getStackMsg(e));
					}

				}

			}
		});
	}

	/**
	 * When ret is 0 the payState decides the outcome; otherwise the flag does.
	 */
	PayListener payListener = new PayListener() {
		@Override
		public void OnPayNotify(PayRet ret) {
			BCoreLog.d("OnPayNotify ====== " + ret.ret);
			if (ret.ret == 0) {
				switch (ret.payState) {
				// The recharge succeeded, so the query parameters are rebuilt from the stored
				// order fields and the purchase is retried once, with ispayover true.
				case 0:
					BCoreLog.d("PAYSTATE_PAYSUCC ====== ");
					String serverId = mGameData.getData("opSid",
							PluginBase.getyybServerId(mGameData.getServerId()));
					String payParam = PluginBase.payQuiryParam(mOrderId,
							serverId, paymentSdkId, mAmount + "", openId,
							loginFor, isSandbox);
					payOther(payParam, mGameData, mOrderId, mPointRate, true);
					break;
				case 1:
					callBack.callPayResult("用户取消支付|" + ret.toString(), -10206);
					break;
				case 2:
					callBack.callPayResult("支付异常|" + ret.toString(), -10204);
					break;
				case -1:
					callBack.callPayResult("用户支付结果未知，建议查询余额|" + ret.toString(),
							-10207);
					break;
				default:
					callBack.callPayResult("default|" + ret.toString(), -10202);
					break;
				}
			} else {
				switch (ret.flag) {
				case 4002:
					callBack.callPayResult("支付失败，参数错误|" + ret.toString(),
							-10204);
					break;
				case 3100:
					// For flag 3100 the user is told and logged out, and no pay result is
					// reported.
					Toast.makeText(mAct,
							"登陆态过期，请重新登陆：" + ret.toString(), Toast.LENGTH_LONG)
							.show();
					logout(null);
					break;
				case 4001:
					callBack.callPayResult("用户取消支付|" + ret.toString(), -10206);
					break;
				default:
					callBack.callPayResult("支付异常|" + ret.toString(), -10202);
					break;
				}

			}
		}
	};

	/**
	 * Bbs论坛
	 * 
	 * @return
	 */
	@Override
	public boolean hasForum() {

		// A fid of "0" hides the forum; any other value shows it.
		if (sdkConfig.get("fid").equals("0")) {
			return false;
		}
		BCoreLog.d("hasForum");
		return true;

	}

	@Override
	public void openForum(GameData gameData) {
		BCoreLog.d("openForum === ");
		ImmersiveIconApi.getInstance().performFeature("bbs");
	}

	/**
	 * 退出游戏
	 */
	@Override
	public void exit(GameData gameData) {
		// Reports code 105 without calling YSDK.
		callBack.callExitGameResult("exit", 105);

	}

	@Override
	public int getLogoutType() {
		// Fixed logout type reported to the framework.
		return 114;
	}

	@Override
	public boolean hasPlatformCenter() {
		// Read from the isopenvplus entry in doInit, so it stays false until init has run.
		return isOpenVPlus;
	}

	@Override
	public void enterPlatformCenter(GameData gameData) {
		BCoreLog.d("调用了enterPlatformCenter");
		if (isOpenVPlus) {
			BCoreLog.d("isOpenVPlus判断为真，应用宝打开v+");
			ImmersiveIconApi.getInstance().performFeature("vplayer");
		} else {
			BCoreLog.d("isOpenVPlus判断为假，不打开v+");
		}

	}

	/**
	 * 
	 * @param gameData
	 *            游戏回到前台时回调
	 */
	@Override
	public void onResumeGame(GameData gameData) {
		BCoreLog.d("onResumeGame === ");
		// The YSDK debug icon is shown on every resume while ISDEBUG is "true".
		if (isDebug) {
			YSDKApi.showDebugIcon(this.mAct);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data,
			GameData gameData) {
		super.onActivityResult(requestCode, resultCode, data, gameData);
		// YSDK receives the result after the base plugin has handled it.
		YSDKApi.onActivityResult(requestCode, resultCode, data);//三方的回调
	}

	/*
	 * enterServer 进入服务器时统计
	 */
	@Override
	public void onEnterGame(GameData data) {
		super.onEnterGame(data);
		reportGameInfo(data);

	}

	/*
	 * onLevelUp 升级时统计
	 */
	@Override
	public void onLevelUp(GameData data) {
		super.onLevelUp(data);
		reportGameInfo(data);

	}

	/*
	 * 进入服务器或升级时上报角色信息
	 */
	private void reportGameInfo(final GameData gameData) {
		long roleCTime = 0;
		long roleLevel = 0;
		try {
			roleCTime = Long.parseLong(gameData.getData("roleCreateTime", "0"));
			roleLevel = Long.parseLong(gameData.getRoleLevel());
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		YSDKApi.reportGameRoleInfo(gameData.getData("opSid",
				PluginBase.getyybServerId(gameData.getServerId())),
				gameData.getServerName(), gameData.getRoleId(),
				gameData.getRoleName(), roleCTime, roleLevel,
				-1, null);
	}

}
