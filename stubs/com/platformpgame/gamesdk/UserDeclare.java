// Stand-in for the 阿波 SDK's UserDeclare (com.platformpgame.gamesdk), which no registry serves: tells whether a login is in progress.
package com.platformpgame.gamesdk;

public class UserDeclare {
	private static boolean loginActivity = false;

	public static boolean isLoginActivity() {
		return loginActivity;
	}

	public static void setLoginActivity(boolean loginActivity) {
		UserDeclare.loginActivity = loginActivity;
	}
}
