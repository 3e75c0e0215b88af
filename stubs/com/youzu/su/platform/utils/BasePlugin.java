/* Stand-in for the host framework's plug-in base class: the lifecycle and jobs that the host calls. */
package com.youzu.su.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mellerel.framework.data.GameData;

public abstract class BasePlugin {
	public void attachBaseContext(Context context) {
	}

	public abstract void applicationOnCreate(Context context);

	public abstract void init(Activity act);

	public abstract void checkVersion();

	public abstract void loginMode2(GameData gameData);

	public abstract void logout(GameData gameData);

	public abstract void pay(int amount, String itemId, String itemName,
			String itemDesc, String rmbAscale, String callbackUrl,
			String orderInfo, String eachPayParam, int onLineConfigId,
			GameData gameData);

	public abstract boolean hasForum();

	public abstract void openForum(GameData gameData);

	public abstract void exit(GameData gameData);

	public abstract int getLogoutType();

	public abstract boolean hasPlatformCenter();

	public abstract void enterPlatformCenter(GameData gameData);

	public abstract void onResumeGame(GameData gameData);

	public void onActivityResult(int requestCode, int resultCode, Intent data,
			GameData gameData) {
	}

	public void onEnterGame(GameData data) {
	}

	public void onLevelUp(GameData data) {
	}
}
