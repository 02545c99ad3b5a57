// Stand-in for the UC game SDK (cn.uc.gamesdk), which no registry serves: answers through the registered receivers.
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class UCGameSdk {
	private static final String TAG = UCGameSdk.class.getSimpleName();
	// 事件编号(与调用方 @Subscribe(event = N) 对应)
	private static final int EVENT_INIT_SUCC = 1;
	private static final int EVENT_LOGIN_SUCC = 4;
	private static final int EVENT_CREATE_ORDER_SUCC = 7;
	private static final int EVENT_LOGOUT_SUCC = 13;
	private static final int EVENT_EXIT_SUCC = 15;

	private static UCGameSdk instance = null;
	private final List<SDKEventReceiver> receivers = new ArrayList<SDKEventReceiver>();
	private boolean inited = false;

	private UCGameSdk() {
	}

	public static synchronized UCGameSdk defaultSdk() {
		if (instance == null) {
			instance = new UCGameSdk();
		}
		return instance;
	}

	public void registerSDKEventReceiver(SDKEventReceiver receiver) {
		Log.i(TAG, "registerSDKEventReceiver " + receiver);
		if (receiver != null && !receivers.contains(receiver)) {
			receivers.add(receiver);
		}
	}

	public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
		Log.i(TAG, "unregisterSDKEventReceiver " + receiver);
		receivers.remove(receiver);
	}

	public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
		Log.i(TAG, "initSdk " + params);
		checkActivity(activity);
		inited = true;
		send(EVENT_INIT_SUCC, null);
	}

	public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		Log.i(TAG, "login " + params);
		checkActivity(activity);
		// Once the checks pass, login reports success at once with a session id made on the device
		// from a random UUID, while the real SDK first has the player sign in and gets the id from
		// its account service.
		checkInit();
		// 每次登录一个新的会话 id, 由 QY 服务器校验
		send(EVENT_LOGIN_SUCC, "sid" + UUID.randomUUID().toString().replace("-", ""));
	}

	public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		Log.i(TAG, "logout " + params);
		checkActivity(activity);
		checkInit();
		send(EVENT_LOGOUT_SUCC, null);
	}

	public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		Log.i(TAG, "exit " + params);
		checkActivity(activity);
		checkInit();
		// 无界面, 视为玩家确认退出
		send(EVENT_EXIT_SUCC, null);
	}

	public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		Log.i(TAG, "pay " + params);
		checkActivity(activity);
		checkInit();
		OrderInfo orderInfo = new OrderInfo();
		orderInfo.setOrderId((String) params.get("cpOrderId"));
		orderInfo.setOrderAmount(Float.parseFloat(String.valueOf(params.get("amount"))));
		// The pay way 0 and its name are fixed values, and every order is reported as created with
		// no payment screen, unlike the real SDK, where the player chooses and goes through a
		// payment.
		orderInfo.setPayWay(0);
		orderInfo.setPayWayName("stand-in");
		send(EVENT_CREATE_ORDER_SUCC, orderInfo);
	}

	public void submitRoleData(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
		Log.i(TAG, "submitRoleData " + params);
		checkActivity(activity);
		checkInit();
	}

	private void checkActivity(Activity activity) throws AliLackActivityException {
		if (activity == null) {
			throw new AliLackActivityException("activity is null");
		}
	}

	private void checkInit() throws AliNotInitException {
		if (!inited) {
			throw new AliNotInitException("sdk not init");
		}
	}

	/** 调用返回后, 在主线程上把事件交给各接收者的 @Subscribe(event = N) 方法 */
	private void send(final int event, final Object arg) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Log.i(TAG, "event " + event + " " + arg);
				for (SDKEventReceiver receiver : new ArrayList<SDKEventReceiver>(receivers)) {
					for (Method method : receiver.getClass().getDeclaredMethods()) {
						Subscribe subscribe = method.getAnnotation(Subscribe.class);
						if (subscribe == null || subscribe.event() != event) {
							continue;
						}
						method.setAccessible(true);
						try {
							if (method.getParameterTypes().length == 1) {
								method.invoke(receiver, arg);
							} else {
								method.invoke(receiver);
							}
						} catch (Exception e) {
							throw new RuntimeException("event " + event + " -> " + method.getName(), e);
						}
					}
				}
			}
		});
	}
}
