// Stand-in for the 阿波 SDK's UserManager (com.platformpgame.gamesdk.manager), which no registry serves: records the role data it gets in the log.
package com.platformpgame.gamesdk.manager;

import android.content.Context;
import android.util.Log;

public class UserManager {
	private static final String TAG = UserManager.class.getSimpleName();

	public static void setRole(Context context, String roleId, String roleName) {
		Log.i(TAG, "setRole roleId=" + roleId + ", roleName=" + roleName);
	}

	public static void setServer(Context context, String serverId, String serverName) {
		Log.i(TAG, "setServer serverId=" + serverId + ", serverName=" + serverName);
	}

	public static void setRank(Context context, String level) {
		Log.i(TAG, "setRank level=" + level);
	}
}
