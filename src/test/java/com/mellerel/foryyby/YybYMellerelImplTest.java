/*
 * Drives YybYMellerelImpl under Robolectric against the stub host framework and stub YSDK. Results
 * are read from the log lines that the stubs write, and from Robolectric's shadow dialogs and
 * toasts. setUp clears the static yImpl field and the stub login record, binds a fresh Activity,
 * and calls init, so every test starts from an initialised plug-in that is not logged in. The
 * settings map is the same live map that SdkConfig hands the plug-in, so a put here changes what
 * the plug-in reads. tearDown restores that map, the stub HTTP reply and PluginTools.payStatus,
 * which are all static.
 */
package com.mellerel.foryyby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mellerel.foryyby.view.YybTools;
import com.mellerel.framework.MelleRelHttpApi;
import com.mellerel.framework.MelleRelManager;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.SdkConfig;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.WakeupRet;
import com.youzu.su.platform.utils.PluginTools;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YybYMellerelImplTest {
	/**
	 * Holds the stub's default HTTP reply, so tearDown can put it back after a test replaces it.
	 */
	private static final String REPLY = MelleRelHttpApi.reply;
	private final GameData game = new GameData();
	private Activity activity;
	private YybYMellerelImpl plugin;
	/**
	 * SdkConfig returns the same map on every call, so edits to settings reach the plug-in
	 * directly; shipped is a copy taken before any edit.
	 */
	private Map<String, String> settings;
	private Map<String, String> shipped;

	@Before
	public void setUp() throws Exception {
		// Clears the private static yImpl field before getInstance is called below, so no instance
		// from an earlier test is reused.
		Field instance = YybYMellerelImpl.class.getDeclaredField("yImpl");
		instance.setAccessible(true);
		instance.set(null, null);
		// The stub keeps its login record in a static field, which would otherwise outlive the
		// previous test.
		YSDKApi.logout();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		MelleRelManager.getInstance().init(RuntimeEnvironment.getApplication());
		MelleRelManager.getInstance().setActivity(activity);
		settings = SdkConfig.getInstance().getMapByName(Constants.JARNAME);
		shipped = new HashMap<String, String>(settings);
		plugin = YybYMellerelImpl.getInstance();
		plugin.init(activity);
		game.put("serverId", "7");
	}

	@After
	public void tearDown() {
		// Puts back every shipped value, including keys that a test removed, such as debugenable.
		settings.putAll(shipped);
		MelleRelHttpApi.reply = REPLY;
		PluginTools.payStatus = 0;
	}

	private static void idle() {
		// Runs everything queued on the main looper, such as work posted by dialog buttons, before
		// a test checks the log.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String log() {
		StringBuilder text = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			text.append(item.msg).append('\n');
		}
		return text.toString();
	}

	private static int count(String line) {
		// Counts the occurrences of a literal text in the log. Pattern.quote keeps characters like
		// "|" literal, and limit -1 keeps trailing empty pieces. For example, "a X b X" split on
		// "X" gives 3 pieces, which means 2 matches.
		return log().split(Pattern.quote(line), -1).length - 1;
	}

	/** The chooser's column: close icon, QQ, WeChat, Phone. */
	private static ViewGroup chooser() {
		// Returns the column whose child 0 is a group holding the close icon, and whose children 1
		// to 3 are the QQ, WeChat and Phone buttons.
		ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		return (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
	}

	/**
	 * Chooses QQ and copies the stub login record. The stub notifies the listener before login
	 * returns, so the record is already set when performClick returns.
	 */
	private UserLoginRet login() {
		plugin.loginMode2(game);
		chooser().getChildAt(1).performClick();
		UserLoginRet ret = new UserLoginRet();
		YSDKApi.getLoginRecord(ret);
		return ret;
	}

	/**
	 * Builds a failing notice (ret 1, with the given flag and msg "m") that the reports later show
	 * as "msg=m".
	 */
	private static UserLoginRet notice(int flag) {
		UserLoginRet ret = new UserLoginRet();
		ret.ret = 1;
		ret.flag = flag;
		ret.msg = "m";
		return ret;
	}

	private static int pixel(ImageView view) {
		// Samples one pixel of the button image; the image must be at least 11 by 31 pixels.
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(10, 30);
	}

	@Test
	public void applicationStartInstallsMultiDexAndReadsTheSettings() {
		settings.put("isopenad", "true");
		plugin.attachBaseContext(RuntimeEnvironment.getApplication());
		plugin.applicationOnCreate(RuntimeEnvironment.getApplication());
		assertTrue(log().contains("install: the runtime has loaded every dex"));
		assertTrue(log().contains("GDTTracker isOpenAdtrue"));
	}

	@Test
	public void initStartsYsdkAndReportsInitAndVersion() {
		assertTrue(log().contains("init[]"));
		assertTrue(log().contains("callPlatformInitResult: , 1"));
		assertTrue(log().contains("callCheckVersionResult: checkVersion, 1, 102"));
	}

	@Test
	public void loginVerifiesEachPlatformThenTheStoredLoginWithoutTheChooser() {
		// Children 1, 2 and 3 (QQ, WeChat, Phone) must send login_for 1, 0 and 2, in that order.
		String[] loginFor = { "1", "0", "2" };
		UserLoginRet ret = null;
		for (int i = 1; i <= 3; i++) {
			YSDKApi.logout();
			plugin.loginMode2(game);
			Dialog dialog = ShadowDialog.getLatestDialog();
			chooser().getChildAt(i).performClick();
			// Picking a platform closes the chooser before the login check is sent.
			assertFalse(dialog.isShowing());
			ret = new UserLoginRet();
			YSDKApi.getLoginRecord(ret);
			assertTrue(log().contains("\"access_token\":\"" + ret.accessToken + "\",\"login_for\":"
					+ loginFor[i - 1] + ",\"is_sandbox\":0,\"openid\":\"" + ret.open_id));
			assertEquals(1, count("callLoginResult: " + ret.open_id + ", 1"));
		}
		assertEquals(3, count("setAntiAddictGameStart[]"));
		// The count of shown dialogs stays the same, which proves that a stored login skips the
		// chooser and is reported again (a count of 2, then 3).
		int dialogs = ShadowDialog.getShownDialogs().size();
		plugin.loginMode2(game);
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		assertEquals(2, count("callLoginResult: " + ret.open_id + ", 1"));
		// The stored-login path works the same way without debugenable.
		settings.remove("debugenable");
		plugin.loginMode2(game);
		assertEquals(3, count("callLoginResult: " + ret.open_id + ", 1"));
	}

	@Test
	public void chooserShowsItsImagesAndTouchesSwapThemAndReachTheListeners() {
		String[] platforms = { "QQ", "WX", "Phone" };
		for (int i = 1; i <= 3; i++) {
			YSDKApi.logout();
			plugin.loginMode2(game);
			assertEquals(YybTools.getLayoutWidth(activity),
					ShadowDialog.getLatestDialog().getWindow().getAttributes().width);
			assertNotNull(((BitmapDrawable) ((ImageView) ((ViewGroup) chooser().getChildAt(0))
					.getChildAt(0)).getDrawable()).getBitmap());
			ImageView button = (ImageView) chooser().getChildAt(i);
			int normal = pixel(button);
			// A down touch must swap the sampled pixel to a pressed image, and an up touch must
			// restore it. The platform's login line is looked for after the looper has idled.
			button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
			assertNotEquals(normal, pixel(button));
			button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
			assertEquals(normal, pixel(button));
			idle();
			assertTrue(log().contains("login[" + platforms[i - 1] + "]"));
		}
	}

	@Test
	public void closeButtonAndBackKeyEachReportCancelOnce() {
		plugin.loginMode2(game);
		((ViewGroup) chooser().getChildAt(0)).getChildAt(0).performClick();
		idle();
		// Exactly one cancel, with code -10105, per close; the back key adds a second one.
		assertEquals(1, count("callLoginResult: dialog onCancel, -10105"));
		plugin.loginMode2(game);
		ShadowDialog.getLatestDialog().onBackPressed();
		idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(2, count("callLoginResult: dialog onCancel, -10105"));
	}

	@Test
	public void failingLoginNoticesAreReportedOnlyDuringAnExplicitLogin() {
		// This notice arrives before any loginMode2. The toast total checked at the end proves
		// that it showed nothing.
		plugin.userListener.OnLoginNotify(notice(1004));
		plugin.loginMode2(game);
		Dialog chooser = ShadowDialog.getLatestDialog();
		// Each pair is a failing flag and its toast text. Each must also give exactly one login
		// report whose code is the flag itself.
		Object[][] flags = { { 1003, Constants.TOAST_User_QQ_NetworkErr },
				{ 1004, Constants.TOAST_QQ_NotInstall }, { 1005, Constants.TOAST_QQ_NotSupportApi },
				{ 2000, Constants.TOAST_WX_NotInstall }, { 2001, Constants.TOAST_WX_NotSupportApi },
				{ 3101, Constants.TOAST_Login_NotRegisterRealName },
				{ 9000, Constants.TOAST_PhoneError }, { 9001, Constants.TOAST_PhoneCancel },
				{ 1234, Constants.TOAST_TokenError } };
		for (Object[] flag : flags) {
			plugin.userListener.OnLoginNotify(notice((Integer) flag[0]));
			assertEquals(flag[1], ShadowToast.getTextOfLatestToast());
			assertEquals(1, count("callLoginResult: login error|ret=" + flag[0] + "|msg=m, " + flag[0]));
		}
		// The failures leave the chooser open, but flag 3103 closes it.
		assertTrue(chooser.isShowing());
		plugin.userListener.OnLoginNotify(notice(3103));
		assertFalse(chooser.isShowing());
		// Flag 3105 reports a logout of type 109.
		plugin.userListener.OnLoginNotify(notice(3105));
		assertEquals(1, count("callLogoutResult: logout, 1, 109"));
		// Flag 0 leads to a report carrying the stub's "not logged in" record (flag -1), plus a
		// second logout report.
		plugin.userListener.OnLoginNotify(notice(0));
		assertEquals(1, count("callLoginResult: login error|ret=-1|msg=not logged in, -1"));
		assertEquals(2, count("callLogoutResult: logout, 1, 109"));
		login();
		// Once logged in through the chooser, a failing notice adds neither a toast nor a report:
		// the totals stay at 9 toasts and one "ret=1004".
		plugin.userListener.OnLoginNotify(notice(1004));
		assertEquals(flags.length, ShadowToast.shownToastCount());
		assertEquals(1, count("ret=1004"));
	}

	@Test
	public void logoutSignsOutOfYsdkAndReportsIt() {
		login();
		plugin.logout(game);
		assertTrue(log().contains("logout[]"));
		assertTrue(log().contains("callLogoutResult: logout, 1, 109"));
	}

	/**
	 * Logs in and pays 6 at the given rate. The stub HTTP reply comes back synchronously, so the
	 * balance dialog is already the latest alert when pay returns.
	 */
	private AlertDialog balanceDialog(String rmbAscale) {
		login();
		plugin.pay(6, "gem", "gems", "gems", rmbAscale, "", "", "", 1, game);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void payQueriesTheBalanceThenRechargesTheShortfall() {
		AlertDialog dialog = balanceDialog("10");
		assertTrue(log().contains("http POST [http://localhost:8080/pay/balance] {platform_params={\"order_id\""));
		assertEquals("充值提示", shadowOf(dialog).getTitle());
		assertEquals("剩余游戏币：0", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		// The zone is serverId 7 and the save value is 60, from 6 × 10. isCanChange is false, and
		// the payload is not empty.
		assertTrue(Pattern.compile("recharge\\[7, 60, false, [1-9]\\d* bytes, ").matcher(log()).find());
		// The stub recharge reports payState 1, which maps to -10206.
		assertTrue(log().contains("callPayResult: 用户取消支付|PayRet{ret=0, payState=1, flag=0}, -10206"));
	}

	@Test
	public void payDialogCancelsOrPaysFromTheBalance() {
		// The positive button cancels the purchase with -10206.
		balanceDialog("10").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(log().contains("callPayResult: 取消购买, -10206"));
		// With payStatus 1, the neutral button pays from the balance with code 1 and makes no
		// recharge call.
		PluginTools.payStatus = 1;
		balanceDialog("10").getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		assertTrue(log().contains("callPayResult: 购买成功！, 1"));
		assertFalse(log().contains("recharge["));
	}

	@Test
	public void payNoticesMapToPayResults() {
		balanceDialog("10");
		// Each row holds ret, payState, flag and the expected code. With ret 0, the payState
		// decides: 0, 1, 2 and -1 map to their codes, and any other value gives -10202. With ret
		// 1, the flag decides: 4002 and 4001 map to their codes, and other flags give -10202.
		int[][] notices = { { 0, 0, 0, -10201 }, { 0, 1, 0, -10206 }, { 0, 2, 0, -10204 },
				{ 0, -1, 0, -10207 }, { 0, 9, 0, -10202 }, { 1, 0, 4002, -10204 },
				{ 1, 0, 4001, -10206 }, { 1, 0, 9, -10202 } };
		for (int[] notice : notices) {
			// Clearing the log limits the MULTILINE search to this notice's own report lines.
			ShadowLog.clear();
			PayRet ret = new PayRet();
			ret.ret = notice[0];
			ret.payState = notice[1];
			ret.flag = notice[2];
			plugin.payListener.OnPayNotify(ret);
			assertTrue(Pattern.compile("^callPayResult: .*, " + notice[3] + "$", Pattern.MULTILINE)
					.matcher(log()).find());
		}
		ShadowLog.clear();
		PayRet expired = new PayRet();
		expired.ret = 1;
		// Flag 3100 with ret 1 shows a toast and logs out, without any pay result.
		expired.flag = 3100;
		plugin.payListener.OnPayNotify(expired);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("登陆态过期"));
		assertTrue(log().contains("callLogoutResult: logout, 1, 109"));
		assertFalse(log().contains("callPayResult"));
	}

	@Test
	public void payFailsOnABadPointRateOrAnUnreadableBalance() {
		// A rate of "1.5" fails with -10202 before any recharge.
		balanceDialog("1.5").getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		assertEquals(1, count("-10202"));
		assertFalse(log().contains("recharge["));
		// A reply with status 1 and no data fails the balance query itself, with a second -10202
		// and a toast naming server id 7.
		MelleRelHttpApi.reply = "{\"status\":1}";
		balanceDialog("10");
		assertEquals(2, count("-10202"));
		assertEquals("帐号或服务器id:7异常！请注销帐号后重启游戏再次尝试！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void forumIsOfferedUnlessFidIsZero() {
		assertTrue(plugin.hasForum());
		plugin.openForum(game);
		assertTrue(log().contains("performFeature: bbs"));
		// A fid of "0" turns the forum off.
		settings.put("fid", "0");
		assertFalse(plugin.hasForum());
	}

	@Test
	public void platformCenterFollowsTheVplusSetting() {
		assertTrue(plugin.hasPlatformCenter());
		plugin.enterPlatformCenter(game);
		assertEquals(1, count("performFeature: vplayer"));
		// The new vplus value counts only after init runs again. After that, enterPlatformCenter
		// logs nothing, so the count stays at 1.
		settings.put("isopenvplus", "false");
		plugin.init(activity);
		assertFalse(plugin.hasPlatformCenter());
		plugin.enterPlatformCenter(game);
		assertEquals(1, count("performFeature: vplayer"));
	}

	@Test
	public void exitReportsItsResultAndLogoutType() {
		plugin.exit(game);
		assertTrue(log().contains("callExitGameResult: exit, 105"));
		assertEquals(114, plugin.getLogoutType());
	}

	@Test
	public void resumeShowsTheDebugIconOnlyWhenDebugIsEnabled() {
		// applicationOnCreate must run again after debugenable changes before onResumeGame shows
		// the icon.
		plugin.applicationOnCreate(RuntimeEnvironment.getApplication());
		plugin.onResumeGame(game);
		assertFalse(log().contains("showDebugIcon"));
		settings.put("debugenable", "true");
		plugin.applicationOnCreate(RuntimeEnvironment.getApplication());
		plugin.onResumeGame(game);
		assertTrue(log().contains("showDebugIcon[]"));
	}

	@Test
	public void activityResultIsHandedToYsdk() {
		// A null Intent is handed on unchanged.
		plugin.onActivityResult(1, 2, null, game);
		assertTrue(log().contains("onActivityResult[1, 2]"));
	}

	@Test
	public void roleReportUsesOpSidElseTheServerIdAndZeroForBadNumbers() {
		game.put("serverName", "S");
		game.put("roleId", "r");
		game.put("roleName", "n");
		game.put("roleCreateTime", "100");
		game.put("roleLevel", "5");
		plugin.onEnterGame(game);
		assertTrue(log().contains("reportGameRoleInfo[7, S, r, n, 100, 5]"));
		// An opSid of 9 replaces serverId 7 as the zone, and a level of "x" is reported as 0.
		game.put("opSid", "9");
		game.put("roleLevel", "x");
		plugin.onLevelUp(game);
		assertTrue(log().contains("reportGameRoleInfo[9, S, r, n, 100, 0]"));
	}

	private void wakeup(int flag) {
		WakeupRet ret = new WakeupRet();
		ret.flag = flag;
		plugin.userListener.OnWakeupNotify(ret);
	}

	@Test
	public void wakeupKeepsSwitchesOrLogsOut() {
		// Flag 3302 keeps the session, 3301 logs out, and 3303 asks first. Positive while logged
		// out gives switchUser(false), which the stub fails, and a logout. Neutral after a login
		// gives switchUser(true), which succeeds, with no logout.
		wakeup(3302);
		assertEquals(0, count("callLogoutResult"));
		wakeup(3301);
		assertEquals(1, count("callLogoutResult"));
		wakeup(3303);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("异账号提示", shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(log().contains("switchUser[false, false]"));
		assertEquals(2, count("callLogoutResult"));
		login();
		wakeup(3303);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		assertTrue(log().contains("switchUser[true, true]"));
		assertEquals(2, count("callLogoutResult"));
	}

	private void limit(int type, String ruleFamily) {
		AntiAddictRet ret = new AntiAddictRet();
		ret.type = type;
		ret.ruleFamily = ruleFamily;
		plugin.antiAddictListener.onTimeLimitNotify(ret);
	}

	@Test
	public void timeLimitsReportTheirRuleFamilyAndNoplayLogsOut() {
		// The noplay families and xg_guset give is_fcm 1, with fcm_status 3, 2, 1 and 4, and a
		// YSDK logout. The tip families give is_fcm 0 with status 0 and no logout.
		String[][] families = { { "xg_work_noplay", "1,\"is_warning\":1,\"fcm_status\":3" },
				{ "xg_holiday_noplay", "1,\"is_warning\":1,\"fcm_status\":2" },
				{ "xg_alltime_noplaytime", "1,\"is_warning\":1,\"fcm_status\":1" },
				{ "xg_guset", "1,\"is_warning\":1,\"fcm_status\":4" },
				{ "xg_work_tip", "0,\"is_warning\":1,\"fcm_status\":0" },
				{ "xg_holiday_tip", "0,\"is_warning\":1,\"fcm_status\":0" } };
		for (String[] family : families) {
			ShadowLog.clear();
			limit(2, family[0]);
			assertTrue(log().contains("extraResult: fcmStatistics, 1, 玩家已进入防沉迷状态, {\"is_fcm\":" + family[1] + "}"));
			assertEquals(family[1].startsWith("1"), log().contains("logout[]"));
			assertTrue(log().contains("reportAntiAddictExecute[2, " + family[0]));
		}
		ShadowLog.clear();
		// Type 1 with an unknown family reports empty data; type 3 reports nothing at all.
		limit(1, "other");
		assertTrue(log().contains("extraResult: fcmStatistics, 1, 玩家已进入防沉迷状态, {}"));
		limit(3, "xg_work_noplay");
		assertEquals(1, count("extraResult"));
	}

	@Test
	public void aLimitThatFailsBlocksRepeatsUntilLogout() {
		// A notice with a null family leaves later notices unreported until logout(game).
		limit(1, null);
		limit(1, "xg_work_tip");
		assertEquals(0, count("extraResult"));
		plugin.logout(game);
		limit(1, "xg_work_tip");
		assertEquals(1, count("extraResult"));
	}

	@Test
	public void crashExtraInfoIsADatedMessageWithNoData() {
		// The message carries a yyyy-MM-dd HH:mm:ss timestamp, and the extra data is null.
		assertTrue(plugin.buglyListener.OnCrashExtMessageNotify().matches(
				"new Upload extra crashing message for bugly on \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertNull(plugin.buglyListener.OnCrashExtDataNotify());
	}
}
