/* Stand-in for the host framework's game data: the key/value pairs that the game hands over. */
package com.mellerel.framework.data;

import java.util.HashMap;

public class GameData extends HashMap<String, String> {
	public String getData(String key, String defaultValue) {
		String value = get(key);
		return value == null ? defaultValue : value;
	}

	public String getServerId() {
		return get("serverId");
	}

	public String getServerName() {
		return get("serverName");
	}

	public String getRoleId() {
		return get("roleId");
	}

	public String getRoleName() {
		return get("roleName");
	}

	public String getRoleLevel() {
		return get("roleLevel");
	}
}
