/*
 * Sorts the user into an age type from a yyyyMMdd birthday, which can be cut from an 18-digit ID
 * number. It then runs a 60-second timer on the main thread for users who are not adults, but only
 * while anti-addiction is on. Each tick reports one minute to the server, adds it to the online
 * time the server reported at start, and checks the play limits. When a limit is hit, the timer
 * stops, a toast is shown, and both the init listener and the channel listener get the exit code.
 * A resume while the timer runs is ignored, and a pause clears the timer so the next resume starts
 * again from the server value.
 */
package com.sybevio.app.sdk.framework;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 防沉迷：用户类型、提示、游戏时长计时
 */
public class PoolSdkAntiAddiction {
	public static boolean isUseAntiAddiction = false;						// 是否开启防沉迷（startAntiAddiction开启）
	public static boolean isUsePoolSDKAntiAddictionPayCheck = true;			// 是否使用PoolSDK的充值限制
	public static String UserAntiAddictionType = PoolSDKCode.UserType$游客$;	// 用户防沉迷类型
	public static String userAntiAddictionOpenID = "";						// 防沉迷用户ID
	public static PoolSdkAntiAddictionChannelListener mChannelListener = null;	// 渠道防沉迷回调

	private static final int TIMER_SECONDS = 60;							// 计时间隔（秒）
	private static Handler mTimerHandler;
	private static Runnable mTimerRunnable;
	private static volatile int serverOnlineSeconds;						// 服务器记录的在线时长（秒）
	/**
	 * Set to 0 on each timer start and raised by 60 on each tick.
	 */
	private static int countedSeconds;										// 本次恢复后计时（秒）

	/**
	 * 从18位身份证号取生日
	 * @param id 身份证号
	 * @return 生日yyyyMMdd，不是18位返回""
	 */
	public static String IDcardNumChangeBirthday(String id) {
		if (id == null || id.length() != 18) {
			return "";
		}
		// Characters 7 to 14 hold the birthday, e.g. xxxxxx20050307xxxx gives 20050307.
		return id.substring(6, 14);
	}

	/**
	 * 按生日设置用户防沉迷类型
	 * @param activity activity
	 * @param birthday 生日yyyyMMdd，空或无法识别为游客
	 */
	public static void setUserAntiAddictionInfo(Activity activity, String birthday) {
		int age = getAge(birthday, Calendar.getInstance());
		if (age < 0) {
			UserAntiAddictionType = PoolSDKCode.UserType$游客$;
		} else if (age < 8) {
			UserAntiAddictionType = PoolSDKCode.UserType$未成年小于8岁$;
		} else if (age < 16) {
			UserAntiAddictionType = PoolSDKCode.UserType$未成年8到16岁$;
		} else if (age < 18) {
			UserAntiAddictionType = PoolSDKCode.UserType$未成年16到18岁$;
		} else {
			UserAntiAddictionType = PoolSDKCode.UserType$成年$;
		}
		PoolSdkLog.logInfo("防沉迷用户类型:" + UserAntiAddictionType);
		// Classifying always tries to start the timer; for adults, when anti-addiction is off, or
		// when a timer already runs, this returns without effect.
		onResumeAntiAddictionUserTimer(activity);
	}

	// 周岁，生日为空或无法识别返回-1
	private static int getAge(String birthday, Calendar now) {
		if (birthday == null || !birthday.matches("\\d{8}")) {
			return -1;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
		// Strict parsing rejects impossible dates such as 20230230, which lenient mode would roll
		// into March and count as valid.
		format.setLenient(false);
		Calendar birth = Calendar.getInstance();
		try {
			birth.setTime(format.parse(birthday));
		} catch (ParseException e) {
			return -1;
		}
		int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
		// Subtract one if this year's birthday hasn't come yet: born 20100615, on 20240614 gives
		// 2024-2010=14, minus 1 = 13.
		if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
				|| (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
			age--;
		}
		return age;
	}

	/**
	 * 提示用户
	 */
	public static void makeToastToUser(final Activity activity, final String msg) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * 开始游戏时长计时（开启防沉迷且不是成年用户）
	 */
	public static void onResumeAntiAddictionUserTimer(final Activity activity) {
		if (!isUseAntiAddiction || PoolSDKCode.UserType$成年$.equals(UserAntiAddictionType) || mTimerRunnable != null) {
			return;
		}
		// Reset before the async fetch, so a failed fetch leaves counting from 0; a successful one
		// overwrites serverOnlineSeconds whenever it arrives, including after ticks.
		serverOnlineSeconds = 0;
		countedSeconds = 0;
		new PoolSdkAntiAddictionUserInfo(new PoolSdkAntiAddictionUserInfoListener() {
			@Override
			public void onResult(String result) {
			}

			@Override
			public void onSuccess(int online, int amount, String ymd) {
				serverOnlineSeconds = online;
			}

			@Override
			public void onFail(String msg) {
				// 拉取失败从0开始计时
			}
		}).getUserInfo();

		if (mTimerHandler == null) {
			mTimerHandler = new Handler(Looper.getMainLooper());
		}
		mTimerRunnable = new Runnable() {
			@Override
			public void run() {
				countedSeconds += TIMER_SECONDS;
				new PoolSdkAntiAddictionUserInfo(null).updateUserGameTime(TIMER_SECONDS);
				// Total is server time plus local ticks, e.g. a guest with 3540 server seconds
				// reaches 3600 on the first tick and gets the one-hour message.
				String msg = checkPlayLimit(UserAntiAddictionType, serverOnlineSeconds + countedSeconds, Calendar.getInstance());
				if (msg == null) {
					// Reschedules itself only while no limit applies; this keeps the same Runnable
					// as mTimerRunnable so pause can remove it.
					mTimerHandler.postDelayed(this, TIMER_SECONDS * 1000L);
					return;
				}
				// Cleared before notifying so a later resume can start a fresh timer instead of
				// returning early.
				mTimerRunnable = null;
				makeToastToUser(activity, msg);
				PoolSDKCallBackListener initListener = PoolSdkHelper.getInitListener();
				if (initListener != null) {
					initListener.poolSdkCallBack(PoolSDKCode.POOLSDK_ANTIADDICTION_EXIT, msg);
				}
				if (mChannelListener != null) {
					mChannelListener.callback(PoolSDKCode.POOLSDK_ANTIADDICTION_EXIT, msg);
				}
			}
		};
		mTimerHandler.postDelayed(mTimerRunnable, TIMER_SECONDS * 1000L);
	}

	/**
	 * 停止游戏时长计时
	 */
	public static void onPauseAntiAddictionUserTimer(Activity activity) {
		if (mTimerRunnable != null) {
			mTimerHandler.removeCallbacks(mTimerRunnable);
			mTimerRunnable = null;
		}
	}

	/**
	 * 游戏时长限制：游客满1小时；未成年仅周五、周六、周日20时至21时可玩
	 * @return 触发的提示，没有触发返回null
	 */
	static String checkPlayLimit(String type, int playedSeconds, Calendar now) {
		if (PoolSDKCode.UserType$游客$.equals(type) && playedSeconds >= 3600) {
			return PoolSDKCode.HitMsg$游客登录满1小时$;
		}
		// Any type value starting with 未成年 counts as a minor, whatever its age band.
		if (type != null && type.startsWith("未成年")) {
			int day = now.get(Calendar.DAY_OF_WEEK);
			boolean playDay = day == Calendar.FRIDAY || day == Calendar.SATURDAY || day == Calendar.SUNDAY;
			// Minors may play only within hour 20, i.e. 20:00 to 20:59 on Friday, Saturday or
			// Sunday; e.g. Saturday 21:05 or Monday 20:30 returns the night message.
			if (!playDay || now.get(Calendar.HOUR_OF_DAY) != 20) {
				return PoolSDKCode.HitMsg$未成年夜晚禁止登录$;
			}
		}
		return null;
	}
}
