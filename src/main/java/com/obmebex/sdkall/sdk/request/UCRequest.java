/*
 * Maps the shared AllMainRequest flow (init, login, pay, logout, exit, role reporting) onto one of
 * two back ends, chosen by the ml flag that doThridInit reads. When ml is "1" it uses
 * LoginActivity and UserManager; otherwise it uses UCGameSdk, whose results arrive later through
 * the annotated receiver, registered in the constructor and unregistered in sdkDestroy. Both login
 * paths end in checkToken, which posts a JSON token to the server. loadData2 turns the server
 * reply into the login success or failure callback and stores uid, which doThirdPay later sends as
 * accountId. Until doThridInit runs, ml is empty, so every check takes the UCGameSdk path.
 */
package com.obmebex.sdkall.sdk.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.obmebex.sdkall.constants.Constants;
import com.obmebex.sdkall.entity.Args;
import com.obmebex.sdkall.entity.CallbackInfo;
import com.obmebex.sdkall.entity.ChargeResult;
import com.obmebex.sdkall.entity.QYPayInfo;
import com.obmebex.sdkall.entity.RoleInfos;
import com.obmebex.sdkall.entity.UserInfos;
import com.obmebex.sdkall.frame.AllMainRequest;
import com.obmebex.sdkall.listener.OnThirdSdkListener;
import com.obmebex.sdkall.response.LoginResponse;
import com.obmebex.sdkall.response.Response;
import com.obmebex.sdkall.utils.LogUtil;
import com.obmebex.sdkall.utils.Utils;
import com.platformpgame.gamesdk.LoginActivity;
import com.platformpgame.gamesdk.UserDeclare;
import com.platformpgame.gamesdk.entity.User;
import com.platformpgame.gamesdk.interfa.ITopSDKEventsListener;
import com.platformpgame.gamesdk.manager.UserManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UCRequest extends AllMainRequest {
	public static final String TAG = UCRequest.class.getSimpleName();
	
	/**
	 * Lazily created singleton; getInstance keeps the first instance, even one built for a
	 * repeated launch, and ignores later contexts.
	 */
	private static UCRequest instance = null;
	private User user = null;
	private String uc_sid;
	private RoleInfos roleInfos = new RoleInfos();
	private String ml = "";// 阿波接口开关(1://阿波 )
	private String mp = "";// 阿波支付
	/**
	 * Set only when the launching intent carried FLAG_ACTIVITY_BROUGHT_TO_FRONT; on the UCGameSdk
	 * path the lifecycle hooks then only log, and sdkDestroy skips unregistering.
	 */
	public boolean mRepeatCreate = false;
	private boolean isSwitchAccout = false;// 是否是切换账号
	private String uid;
	private String pullupInfo;//游戏在外部被启动之后唤起游戏的信息
	private String orderId;
	
	private UCRequest(Context context) {
		super(context);
		Constants.getInstance().setDebug(false);
		Constants.getInstance().setLogFalg(false);
		Constants.channel = Utils.getMeTaData(context,"com_game_channel");
		// A launch that merely brought an existing task to the front finishes this activity and
		// returns before the receiver is registered, so that instance never listens for UCGameSdk
		// events.
		if ((((Activity) context).getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			Log.i(TAG, "onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT");
			mRepeatCreate = true;
			((Activity) context).finish();
			return;
		}
		// 兼容游戏被外部唤起时的逻辑
		Intent intent = ((Activity) context).getIntent();
		// Launch data is taken from the intent's data URI first, and from the "data" string extra
		// only when the URI is null or empty; the result is handed to the SDK as pullup_info.
		pullupInfo = intent.getDataString();
		if(TextUtils.isEmpty(pullupInfo)){
			pullupInfo = intent.getStringExtra("data");
			LogUtil.log("pullupInfo----->>>"+pullupInfo);
		}
		// The receiver field initializer has already run by this point, because field initializers
		// execute right after the super constructor, so a non-null receiver is registered here.
		UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);// 将SDKEventReceiver注册为监听器
	}
	public static UCRequest getInstance(Context context) {
		Log.e(TAG, "----------------------- UCRequest getInstance -------------------------");
		if (instance == null) {
			instance = new UCRequest(context);
		}
		return instance;
	}
	@Override
	public void doThridInit(OnThirdSdkListener onSdkListener) {
		Log.e(TAG, "----- QuanYouRequest init ---");
		// ml and mp come from the platform info; ml.equals below throws if apexl is null.
		ml = getplatformInfo().apexl;// 阿波接口开关
		mp = getplatformInfo().apexp;// 阿波支付
		Constants.testStr = getplatformInfo().yysqp;
		// With ml "1", init success is reported at once; otherwise it is reported only when the
		// receiver gets event 1 or event 2.
		if (ml.equals("1")) {// 是否启用阿波渠道
			Constants.channel = "160068";
			onSdkListener.onInitSucces();
		} else {
			initUcSdk();
		}
	}

	public void initUcSdk() {
		ParamInfo paramInfo = new ParamInfo();
		// parseInt throws NumberFormatException if GAME_ID is set to anything other than a decimal
		// integer.
		paramInfo.setGameId(Integer.parseInt(UCConstants.GAME_ID));
		paramInfo.setEnableUserChange(true);
		paramInfo.setOrientation(UCOrientation.LANDSCAPE);
		SDKParams sdkParams = new SDKParams();
		sdkParams.put("debugMode", false);
		sdkParams.put("gameParams", paramInfo);
		sdkParams.put("pullup_info", pullupInfo);// 唤起参数
		sdkParams.put("game_had_request_permission",
				UCConstants.PERMISSION);// 是否申请了需要的权限
		LogUtil.log("init pullupInfo----->>>"+pullupInfo);
		// If the activity is missing, the exception is only printed and the listener gets no init
		// callback.
		try {
			UCGameSdk.defaultSdk().initSdk((Activity) mCtx, sdkParams);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void doThirdLogin(OnThirdSdkListener onSdkListener) {
		Log.e(TAG, "----- QuanYouRequest login -----");
		if (ml.equals("1")) {// 阿波接口开关
			// The LoginActivity login is skipped while UserDeclare reports that one is already
			// showing; its result arrives through loginCallBack.
			if (!UserDeclare.isLoginActivity()) {
				LogUtil.log("------ login 1 ------");
				LoginActivity.login(10002, loginCallBack,(Activity) mCtx);
			}
		} else {
			try {
				isSwitchAccout = false;
				// The UCGameSdk result arrives as receiver event 4 (which calls checkToken) or
				// event 5 (login failure).
				UCGameSdk.defaultSdk().login((Activity) mCtx, null);
			} catch (AliLackActivityException e) {
				e.printStackTrace();
			} catch (AliNotInitException e) {
				e.printStackTrace();
			}
		}
	}
	private void checkToken(String sid) {
		Args args = new Args();
		// The token JSON goes into Args.args; the server answer is delivered to loadData2, or to
		// loadEmptyData2 when it is empty.
		args.args = getJsonStr(sid);
		checkTokenByServer(args);
	}
	private void checkToken(String userid, String openuid, String nickname,String sex, String logintime, String sign) {
		Args args = new Args();
		args.args = getJsonStr(userid, openuid, nickname, sex, logintime, sign);
		checkTokenByServer(args);
	}
	private String getJsonStr(String sid) {
		JSONObject json = new JSONObject();
		// If JSON building fails, an empty string is returned and still sent. Example: sid "abc"
		// gives {"sid":"abc"}.
		String msg = "";
		try {
			json.put("sid", sid);
			msg = json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return msg;
	}
	private String getJsonStr(String userid, String openuid, String nickname,
			String sex, String logintime, String sign) {
		// Keys are written exactly as shown, including the capital S in "Sign"; a null argument
		// leaves its key out, as org.json's put does.
		JSONObject json = new JSONObject();
		String msg = "";
		try {
			json.put("userid", userid);
			json.put("openuid", openuid);
			json.put("nickname", nickname);
			json.put("sex", sex);
			json.put("logintime", logintime);
			json.put("Sign", sign);
			msg = json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return msg;
	}
	@Override
	public void loadEmptyData2(int what, Response response) {
		// An empty reply only closes the dialog; the listener gets neither success nor failure.
		LogUtil.log("------ loadEmptyData2 ------" + response.toString());
		hideDialog();
	}
	/** 服务器返回登录结果回调 */
	@Override
	public void loadData2(int what, Response response) {
		// Casting to LoginResponse throws if the server layer delivers any other Response type
		// here.
		LogUtil.log("----------- TargetRequest callback -----------");
		LogUtil.log("response code:" + response.getCode() + " | msg:"
				+ response.getMessage() + " | what:" + what);
		CallbackInfo info = new CallbackInfo();
		LogUtil.log("---------- 0 ---");
		LoginResponse res = (LoginResponse) response;
		LogUtil.log("---------- 1 ---");
		UserInfos userInfos = res.getData().getArgs();
		LogUtil.log("---------- 2 ---" + userInfos.toString());
		// uid is overwritten before the code check, so a failed reply still replaces the account
		// id that doThirdPay sends.
		uid = userInfos.getAccountId();
		// Only code 15 counts as success; both userId and platformUserId become the server's
		// account id, and any other code is passed on with the server's message.
		if (response.getCode() == 15) {
			hideDialog();
			info.userId = uid;
			info.platformUserId = uid;
			LogUtil.log("check token back--->>>"+info.userId+" | "+ info.platformUserId);
			getTargetsdkListener().onLoginSuccess(info);
		} else {
			hideDialog();
			getTargetsdkListener().onLoginFail(response.getMessage(),response.getCode());
		}
	}

	private String getAccid(String msg) {
		JSONObject json;
		String accountId = null;
		try {
			json = new JSONObject(msg);
			// accountId stays null when msg is not valid JSON or has no accountId key, because
			// getString throws in both cases.
			accountId = json.getString("accountId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtil.log("account--->>" + accountId);
		return accountId;
	}
	@Override
	public void doThridLogout(OnThirdSdkListener onSdkListener) {
		// 阿波逻辑 注销
		if (ml.equals("1")) {// 阿波接口开关
			// With ml "1", logout succeeds at once; otherwise the outcome comes from receiver
			// events 13 or 14.
			onSdkListener.onLogoutSuccess();
		} else {// 其他渠道走自己渠道的逻辑
			try {
				UCGameSdk.defaultSdk().logout((Activity) mCtx, null);
			} catch (AliLackActivityException e) {
				e.printStackTrace();
			} catch (AliNotInitException e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void doThirdPay(QYPayInfo payinfo, ChargeResult chargeResult,OnThirdSdkListener onSdkListener) {
		// The money value is divided by 100 and sent as amount. Example: 600 gives float 6.0,
		// whose text "6.0" loses its ".0" and becomes "6"; 650 gives "6.5".
		orderId=chargeResult.orderId;
		float f = (float) (payinfo.getMoney() * 0.01);

		Map<String, String> params = new HashMap<String, String>();
		params.put("callbackInfo", payinfo.getCallBackStr());
		params.put("notifyUrl", chargeResult.notifyUrl);
		String temp = String.valueOf(f);
		if (temp.substring(temp.length() - 2).equals(".0")) {
			params.put("amount", temp.substring(0, temp.length() - 2));
		} else
			params.put("amount", String.valueOf(f));
		params.put("cpOrderId", chargeResult.orderId);
		// uid is set only by loadData2 or loginCallBack, so it is null if no login reply has come
		// back yet.
		params.put("accountId", uid);
		params.put("signType", "MD5");
		SDKParams sdkParams = new SDKParams();
		HashMap<String, Object> ts = new HashMap<String, Object>();
		ts.putAll(params);
		sdkParams.putAll(ts);
		// The signature is taken from chargeResult.ext and added after the other fields.
		sdkParams.put("sign", chargeResult.ext);
		LogUtil.log("sdkParams:" + sdkParams.toString());
		// No success callback is sent here; event 7 only logs the created order. Any exception
		// thrown by pay is reported as a failure with code -1.
		try {
			UCGameSdk.defaultSdk().pay((Activity) mCtx, sdkParams);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.log("charge failed - Exception: " + e.toString());
			onSdkListener.onPayFail(e.toString(), -1);
		}
	}
	@Override
	public void doThridExit(OnThirdSdkListener onSdkListener) {
		// A normal exit is reported by receiver event 15. Only the not-initialised case reports
		// exit success directly, while a missing activity is only printed.
		try {
			UCGameSdk.defaultSdk().exit((Activity) mCtx, null);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
			onSdkListener.onExitSuccess();
		}
	}
	@Override
	public boolean isexitbyExitView() {
		return true;
	}
	@Override
	public void sdkRoleInfo(RoleInfos roleInfos) {
		// The superclass sees every call, including a null one; after that, null input returns
		// without storing.
		super.sdkRoleInfo(roleInfos);
		if (roleInfos == null) {
			return;
		}
		this.roleInfos = roleInfos;
		// On the UCGameSdk path every info type is submitted; on the ml "1" path the switch below
		// decides, and only when serverId is non-null.
		if (!ml.equals("1")) {// UC渠道上报角色数据
			submitInfo(roleInfos);
		}
		// Types 0, 1 and 2 map to UserManager.setRole, setServer and setRank; any other type does
		// nothing on that path.
		switch (roleInfos.getInfoType()) {// 收集角色数据
		case 0:// 创建角色
			if (roleInfos.getServerId() != null) {
				if (ml.equals("1")) {// 开关true才调用
					UserManager.setRole(mCtx,
							roleInfos.getRoleId(), roleInfos.getRoleName());
				}

			}
			break;
		case 1:// 登录
			if (roleInfos.getServerId() != null) {
				if (ml.equals("1")) {// 开关true才调用
					UserManager.setServer(mCtx, roleInfos.getServerId(), roleInfos.getServerName());
				}
			}
			break;
		case 2:// 角色升级
			if (roleInfos.getServerId() != null) {
				if (ml.equals("1")) {// 开关true才调用
					try {
						// Exceptions from setRank are printed and swallowed, so the rest of role
						// reporting carries on.
						UserManager.setRank(mCtx, roleInfos.getRoleLevel());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
		}
	}

	private void submitInfo(RoleInfos roleInfo) {

		LogUtil.log("============ roleInfo1 =============");
		LogUtil.log("roleInfo = " + roleInfo);

		SDKParams sdkParams = new SDKParams();
		// RoleInfos fields map to the SDK's key names, with serverId and serverName sent as zoneId
		// and zoneName; SDK exceptions are only printed.
		sdkParams.put("roleId", roleInfo.getRoleId());
		sdkParams.put("roleName", roleInfo.getRoleName());
		sdkParams.put("roleLevel", roleInfo.getRoleLevel());
		sdkParams.put("roleCTime", roleInfo.getCreateRoleTime());
		sdkParams.put("zoneId", roleInfo.getServerId());
		sdkParams.put("zoneName", roleInfo.getServerName());
		LogUtil.log("============ roleInfo2 ======>"+roleInfo.getCreateRoleTime());
		try {
			LogUtil.log("============ roleInfo3 =============");
			UCGameSdk.defaultSdk().submitRoleData((Activity) mCtx, sdkParams);
			LogUtil.log("============ roleInfo4 =============");
		} catch (AliNotInitException e) {
			e.printStackTrace();
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void sdkSwitchUser() {
		// Logout is reported before the new login starts. Unlike doThirdLogin, the ml "1" path
		// here does not check whether LoginActivity is already showing and passes mark 10001.
		getTargetsdkListener().onLogoutSuccess();
		if (ml.equals("1")) {
			LoginActivity.login(10001, loginCallBack, (Activity) mCtx);
		} else {
			try {
				// The new UCGameSdk login reports back through receiver events 4 and 5, as in
				// doThirdLogin.
				UCGameSdk.defaultSdk().login((Activity) mCtx, null);
			} catch (AliLackActivityException e) {
				e.printStackTrace();
			} catch (AliNotInitException e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void onResume(Activity pActivity) {
		// The lifecycle hooks below do nothing but log, and only on the UCGameSdk path for a
		// repeated launch.
		if (!ml.equals("1")) {
			if (mRepeatCreate) {
				Log.i("onResume", "is repeat activity!");
			}
		}
	}
	@Override
	public void onPause(Activity pActivity) {
		if (!ml.equals("1")) {
			if (mRepeatCreate) {
				Log.i(TAG, "AppActivity:onPause is repeat activity!");
			}
		}
	}
	@Override
	public void sdkDestroy() {
		// A repeated launch never registered the receiver, so unregistering is skipped for it.
		if (!ml.equals("1")) {
			if (mRepeatCreate) {
				Log.i(TAG, "onDestroy is repeat activity!");
				return;
			}
		}
		UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);// 释放SDKEventReceiver
		// The receiver is cleared after unregistering, so a later UCGameSdk event cannot reach
		// this instance.
		receiver = null;
	}

	@Override
	public void onReStart(Activity pActivity) {
		if (!ml.equals("1")) {
			if (mRepeatCreate) {
				Log.i(TAG, "onRestart is repeat activity!");
			}
		}
	}
	@Override
	public void onStart(Activity pActivity) {
		if (!ml.equals("1")) {
			if (mRepeatCreate) {
				Log.i(TAG, "onStart is repeat activity!");
			}
		}
	}
	@Override
	public void onStop(Activity pActivity) {
		if (!ml.equals("1")) {
			if (mRepeatCreate) {
				Log.i(TAG, "onStop is repeat activity!");
			}
		}
	}

	@Override
	public void onActivityResult(Activity pActivity, int requestCode, int resultCode,Intent pIntent) {
		if (!ml.equals("1")) {
			if (mRepeatCreate) {
				Log.i(TAG, "onActivityResult is repeat activity!");
			}
		}
	}

	@Override
	public void onNewIntent(Activity pActivity, Intent intent) {
		if (!ml.equals("1")) {
			if (mRepeatCreate) {
				Log.i(TAG, "onNewIntent is repeat activity!");
			}
		}
	}
	@Override
	public void hideFlaot(final Activity pContext) {}
	@Override
	public void showFlaot(final Activity pContext) {}
	@Override
	public void saveChargeData(Boolean getorder) {}
	@Override
	public String getSDKVersionName() {
		return "9.6.3.1";
	}
	@Override
	public String getTargetPlatgormId() {
		// The platform id returned here comes from UCConstants.
		return UCConstants.PLATFORM_ID;
	}
	@Override
	public void setcurrentmCtx(Activity nCtx) {}

	// 阿波登录回调
	ITopSDKEventsListener loginCallBack = new ITopSDKEventsListener() {
		// The LoginActivity path delivers its result here; a missing "user" extra ends the flow
		// with no success or failure callback.
		@Override
		public void onEventDispatch(int mark, Intent data) {
			LogUtil.log("------ loginCallBack 1 ------");
			user = (User) data.getSerializableExtra("user");
			if (user != null) {
				LogUtil.log("Sdk-user"+ "-->" + user.toString());
				String openuid = user.getOpenuid();
				String nickname = user.getNickname();
				String sex = user.getSex();
				String logintime = user.getLogintime();
				String sign = user.getSign();
				// uid is stored before the server check, so it holds the new account even if the
				// token is rejected.
				uid = user.getUserid();
				checkToken(uid, openuid, nickname, sex, logintime, sign);
			}
			
		}
	};
	// SDK事件监听
	private SDKEventReceiver receiver = new SDKEventReceiver() {
		// UCGameSdk calls these handlers by the event numbers in @Subscribe; init failure uses
		// code -12 and login failure -26, and both discard the SDK's data string.
		@Subscribe(event = 1)// 初始化成功
		private void onInitSucc() {
			getTargetsdkListener().onInitSucces();
		}
		@Subscribe(event = 2)// 初始化失败
		private void onInitFailed(String data) {
			getTargetsdkListener().onInitFail("初始化失败!", -12);
		}
		@Subscribe(event = 4)// 登录成功
		private void onLoginSucc(String sid) {
			// The SDK session id goes to the same server check as the LoginActivity path, so login
			// success or failure is reported from loadData2.
			checkToken(sid);
		}
		@Subscribe(event = 5)// 登录失败
		private void onLoginFailed(String data) {
			getTargetsdkListener().onLoginFail("登录失败!", -26);
		}
		/** 生成订单成功回调 */
		@Subscribe(event = 7)
		private void onCreateOrderSucc(OrderInfo orderInfo) {
			if (orderInfo != null) { // 此处为订单生成回调，客户端无支付成功回调，订单是否成功以服务端回调为准
				LogUtil.log("此处为订单生成回调，客户端无支付成功回调，订单是否成功以服务端回调为准:"
						+ "callback orderInfo = "
						+ new StringBuilder()
								.append(String.format("'orderId':'%s'",orderInfo.getOrderId()))
								.append(String.format("'orderAmount':'%s'",orderInfo.getOrderAmount()))
								.append(String.format("'payWay':'%s'",orderInfo.getPayWay()))
								.append(String.format("'payWayName':'%s'",orderInfo.getPayWayName()))
						 );
			}
		}

		/** 用户手动退出充值回调 */
		@Subscribe(event = 8)
		private void onPayUserExit(OrderInfo orderInfo) {
			// Only logged; a null orderInfo is ignored and the listener is not told that the
			// payment screen was closed.
			if (orderInfo != null) {
				LogUtil.log("支付界面关闭:" + "callback orderInfo = "
						+ new StringBuilder()
								.append(String.format("'orderId':'%s'",
										orderInfo.getOrderId()))
								.append(String.format("'orderAmount':'%s'",
										orderInfo.getOrderAmount()))
								.append(String.format("'payWay':'%s'",
										orderInfo.getPayWay()))
								.append(String.format("'payWayName':'%s'",
										orderInfo.getPayWayName())) + "\n"
						+ orderInfo.toString());
			}
		}
		@Subscribe(event = 13)// 注销成功
		private void onLogoutSucc() {
			LogUtil.log("退出账号成功");
			// Logout success and failure reach the listener here, after doThridLogout's UCGameSdk
			// branch.
			getTargetsdkListener().onLogoutSuccess();
		}
		@Subscribe(event = 14)// 注销失败
		private void onLogoutFailed() {
			LogUtil.log("退出账号失败");
			getTargetsdkListener().onLogoutFail("注销失败！", -1);
		}
		@Subscribe(event = 15)// 退出成功
		private void onExitSucc() {
			LogUtil.log("SDK退出");
			// This is where a normal doThridExit reports success; a cancelled exit below only
			// logs.
			getTargetsdkListener().onExitSuccess();
		}
		@Subscribe(event = 16)// 取消退出
		private void onExitCanceled() {
			LogUtil.log("SDK取消退出");
		}

		@Subscribe(event = 23)// 切换账号请求
		private void onAccountSwitchRequest(String sid) {
			LogUtil.log("onAccountSwitchRequest");
			// An account switch requested from the SDK only reports logout; no new login is
			// started here, and the sid is not used.
			getTargetsdkListener().onLogoutSuccess();
		}
	};
}
