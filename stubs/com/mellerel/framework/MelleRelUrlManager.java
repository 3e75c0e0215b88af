/* Stand-in for the host framework's URL settings: the pay query URLs of the channel settings. */
package com.mellerel.framework;

import com.mellerel.framework.data.SdkConfig;

import org.json.JSONArray;

public class MelleRelUrlManager {
	private static final MelleRelUrlManager instance = new MelleRelUrlManager();

	public static MelleRelUrlManager getInstance() {
		return instance;
	}

	public String getOtherUrl() {
		return SdkConfig.getInstance().getSettings().optString("otherUrl");
	}

	public String[] getOtherUrls() {
		JSONArray urls = SdkConfig.getInstance().getSettings().optJSONArray("otherUrls");
		String[] result = new String[urls == null ? 0 : urls.length()];
		for (int i = 0; i < result.length; i++) {
			result[i] = urls.optString(i);
		}
		return result;
	}
}
