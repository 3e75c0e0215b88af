/* Stand-in for the host framework's platform settings: top-level keys of the channel settings. */
package com.mellerel.framework.data;

public class PlatformConfig {
	private static final PlatformConfig instance = new PlatformConfig();

	public static PlatformConfig getInstance() {
		return instance;
	}

	public String getData(String key, String defaultValue) {
		return SdkConfig.getInstance().getSettings().optString(key, defaultValue);
	}
}
