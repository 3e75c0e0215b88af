/*
 * The start: does the host's part under Robolectric and no more. It hands the host stand-ins the
 * Application and an Activity, loads the plug-in by Constants.JARNAME, calls its lifecycle and jobs,
 * presses what a player would press, and prints what the plug-in reports.
 */
package com.mellerel.foryyby;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;

import com.mellerel.framework.MelleRelManager;
import com.mellerel.framework.data.GameData;
import com.youzu.su.platform.utils.BasePlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HostExample {
	@Test
	public void run() throws Exception {
		// Sends android.util.Log output to stdout, where the stubs' log lines carry every result
		// the plug-in reports.
		ShadowLog.stream = System.out;
		Application app = RuntimeEnvironment.getApplication();
		// setup() drives the Activity through create, start and resume, so the plug-in's dialogs
		// have a running window to attach to.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The manager must hold the Application before anything first reads SdkConfig, because the
		// SdkConfig constructor opens channel_config.json through this Application.
		MelleRelManager.getInstance().init(app);
		MelleRelManager.getInstance().setActivity(activity);
		// The plug-in class is named by Constants.JARNAME and reached through its static
		// getInstance, invoked with a null receiver.
		BasePlugin plugin = (BasePlugin) Class.forName(Constants.JARNAME)
				.getMethod("getInstance").invoke(null);
		// These are called in the order of an app start: base context, application create, then
		// init with the Activity.
		plugin.attachBaseContext(app);
		plugin.applicationOnCreate(app);
		plugin.init(activity);
		GameData game = new GameData();
		game.put("serverId", "1001");
		game.put("serverName", "S1");
		game.put("roleId", "42");
		game.put("roleName", "Hero");
		game.put("roleLevel", "12");
		game.put("roleCreateTime", "1700000000");
		plugin.onResumeGame(game);

		plugin.loginMode2(game);
		// Runs the tasks queued on the main looper, so the chooser dialog is shown before its
		// views are looked up.
		shadowOf(Looper.getMainLooper()).idle();
		// Goes from the dialog's content view to the chooser root. The root's child 0 is the
		// column of close icon, QQ, WeChat and Phone, so its child 1 is the QQ button.
		ViewGroup chooser = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog()
				.findViewById(android.R.id.content)).getChildAt(0);
		((ViewGroup) chooser.getChildAt(0)).getChildAt(1).performClick(); // QQ
		shadowOf(Looper.getMainLooper()).idle();

		plugin.onEnterGame(game);
		// With amount 6 and "10" as the fifth argument, the recharge that follows asks for 60, as
		// the tests' recharge log shows.
		plugin.pay(6, "gem60", "60 gems", "60 gems", "10", "", "", "", 1, game);
		shadowOf(Looper.getMainLooper()).idle();
		// The stub HTTP reply gives a balance of 0. The neutral button goes on to recharge, and
		// the stub YSDK answers the recharge as not paid.
		AlertDialog balance = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println(shadowOf(balance).getTitle() + ": " + shadowOf(balance).getMessage());
		balance.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		plugin.openForum(game);
		plugin.enterPlatformCenter(game);
		plugin.logout(game);
		plugin.exit(game);
		System.out.println("hasForum " + plugin.hasForum() + ", hasPlatformCenter "
				+ plugin.hasPlatformCenter() + ", getLogoutType " + plugin.getLogoutType());
	}
}
