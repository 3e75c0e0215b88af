/* Stand-in for YSDK, the sign-in and billing service: its floating icon's features, logged. */
package com.tencent.ysdk.module.immersiveicon;

import android.util.Log;

public class ImmersiveIconApi {
	private static final ImmersiveIconApi instance = new ImmersiveIconApi();

	public static ImmersiveIconApi getInstance() {
		return instance;
	}

	public void performFeature(String feature) {
		Log.d("YSDK", "performFeature: " + feature);
	}
}
