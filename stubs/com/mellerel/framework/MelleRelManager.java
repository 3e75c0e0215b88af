/* Stand-in for the host framework's manager: keeps the Application and the Activity that the host hands it. */
package com.mellerel.framework;

import android.app.Activity;
import android.content.Context;

public class MelleRelManager {
	private static final MelleRelManager instance = new MelleRelManager();
	private Context application;
	private Activity activity;

	public static MelleRelManager getInstance() {
		return instance;
	}

	public void init(Context application) {
		this.application = application;
	}

	public Context getApplication() {
		return application;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}
}
