/* Stand-in for the host framework's channel settings: read once from assets/channel_config.json. */
package com.mellerel.framework.data;

import com.mellerel.framework.MelleRelManager;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class SdkConfig {
	private static SdkConfig instance;
	private final JSONObject settings;
	private final Map<String, Map<String, String>> maps = new HashMap<String, Map<String, String>>();

	public static synchronized SdkConfig getInstance() {
		if (instance == null) {
			instance = new SdkConfig();
		}
		return instance;
	}

	private SdkConfig() {
		try (InputStream in = MelleRelManager.getInstance().getApplication().getAssets()
				.open("channel_config.json")) {
			settings = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
		} catch (Exception e) {
			throw new IllegalStateException("channel settings unreadable", e);
		}
	}

	public JSONObject getSettings() {
		return settings;
	}

	/** The settings of one plug-in, by its class name; the same map on every call. */
	public synchronized Map<String, String> getMapByName(String name) {
		Map<String, String> map = maps.get(name);
		if (map == null) {
			map = new HashMap<String, String>();
			JSONObject sdk = settings.optJSONObject("sdks").optJSONObject(name);
			for (Iterator<String> keys = sdk.keys(); keys.hasNext();) {
				String key = keys.next();
				map.put(key, sdk.optString(key));
			}
			maps.put(name, map);
		}
		return map;
	}

	public String getSdkIdByName(String name) {
		return getMapByName(name).get("sdk_id");
	}
}
