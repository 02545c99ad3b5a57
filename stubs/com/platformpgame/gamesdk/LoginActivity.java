// Stand-in for the 阿波 SDK's login (com.platformpgame.gamesdk.LoginActivity), which no registry serves: answers its listener with a User made for this login.
package com.platformpgame.gamesdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.platformpgame.gamesdk.entity.User;
import com.platformpgame.gamesdk.interfa.ITopSDKEventsListener;

import java.math.BigInteger;
import java.security.MessageDigest;

public class LoginActivity {
	private static final String TAG = LoginActivity.class.getSimpleName();
	private static int loginCount = 0;

	public static void login(final int requestCode, final ITopSDKEventsListener listener, Activity activity) {
		Log.i(TAG, "login requestCode=" + requestCode + ", activity=" + activity);
		UserDeclare.setLoginActivity(true);
		loginCount++;
		// No login screen is shown: the account is built here from a per-process counter (the
		// first login gets userid 100001) with a locally computed MD5 sign, where the real SDK has
		// the player sign in.
		final User user = new User();
		user.setUserid(String.valueOf(100000 + loginCount));
		user.setOpenuid(md5("openuid" + user.getUserid()));
		user.setNickname("player" + user.getUserid());
		user.setSex(String.valueOf(loginCount % 2));
		user.setLogintime(String.valueOf(System.currentTimeMillis() / 1000));
		user.setSign(md5(user.getUserid() + user.getOpenuid() + user.getNickname() + user.getSex()
				+ user.getLogintime()));
		// 登录界面返回后再回调
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Log.i(TAG, "onEventDispatch " + requestCode + " " + user);
				UserDeclare.setLoginActivity(false);
				Intent data = new Intent();
				data.putExtra("user", user);
				listener.onEventDispatch(requestCode, data);
			}
		});
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
