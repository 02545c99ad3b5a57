/*
 * Holds constants shared across the SDK: result text for login, init, payment and exit, integer
 * result codes, goods keys, anti-addiction prompt text, user-type labels and loading messages. The
 * action codes come in pairs. Success codes for linking, unlinking, coupon, push, share, comment
 * and member deletion run 1100–1107, and each matching failure code is the success code plus 100
 * (1200–1207). Keep that offset when adding a pair. Most members are public static final, but the
 * two Chinese loading messages are protected static and not final, so code in this package can
 * reassign them at runtime.
 */
package com.sybevio.app.sdk.framework;

public class PoolSDKCode {
	/**
	 * 用户登陆失败
	 */
	public static final String $登陆失败$ = "登陆失败";
	/**
	 * 初始化成功
	 */
	public static final String $初始化成功$ = "初始化成功";
	/**
	 * 初始化失败
	 */
	public static final String $初始化失败$ = "初始化失败";
	/**
	 * 用户取消登陆
	 */
	public static final String $取消登陆$ = "取消登陆";

	/**
	 * 支付成功
	 */
	public static final String $支付成功$ = "支付成功";
	/**
	 * 支付失败
	 */
	public static final String $支付失败$ = "支付失败";

	/**
	 * 退出成功
	 */
	public static final String $退出成功$ = "退出成功";
	/**
	 * Result text for an exit the user cancels, the string counterpart of $退出成功$.
	 */
	public static final String $取消退出$ = "取消退出";

	/**
	 * 初始成功
	 */
	public static final int POOLSDK_INIT_SUCCESS = 11;
	/**
	 * 初始化失败
	 */
	public static final int POOLSDK_INIT_FAIL = -11;

	/**
	 * 退出游戏
	 */
	public static final int EXIT_SUCCESS = 1;

	/**
	 * The exit codes use sign for the outcome, 1 for success and -1 for cancel, the same way the
	 * init codes use 11 and -11.
	 */
	public static final int EXIT_CANCEL = -1;

	/**
	 * 额外扩展
	 */
	public static final int POOLSDK_EXTENDS_CODE1 = 1001;
	/**
	 * The extension codes run 1001–1003, just above POOLSDK_QUERY_WITH_PRODUCTS (1000). The
	 * anti-addiction codes start at 1007, so any new code in this band has to avoid 1000–1003 and
	 * 1007–1010.
	 */
	public static final int POOLSDK_EXTENDS_CODE2 = 1002;
	public static final int POOLSDK_EXTENDS_CODE3 = 1003;

	/**
	 * 查询商品信息
	 */
	public static final int POOLSDK_QUERY_WITH_PRODUCTS = 1000;

	/**
	 * The anti-addiction codes are consecutive, 1007 through 1010.
	 */
	public static final int POOLSDK_ANTIADDICTION_CHANNEL_NOTEXIST = 1007;
	public static final int POOLSDK_ANTIADDICTION_EXIT = 1008;
	public static final int POOLSDK_ANTIADDICTION_PAY = 1009;
	public static final int POOLSDK_ANTIADDICTION_CODE = 1010;

	/**
	 * Map keys for goods entries, protected so only this package and subclasses see them: "key",
	 * "name" and "amount".
	 */
	protected static final String POOLSDK_GOODS_KEY = "key";
	protected static final String POOLSDK_GOODS_NAME_KEY = "name";
	protected static final String POOLSDK_GOODS_AMOUNT_KEY = "amount";

	/**
	 * 关联账户成功
	 */
	public static final int POOLSDK_CREATE_LINKING_ACCOUNT_SUCCESS = 1100;
	/**
	 * 解除关联账户成功
	 */
	public static final int POOLSDK_DEL_LINKING_ACCOUNT_SUCCESS = 1101;
	/**
	 * 优惠券操作成功
	 */
	public static final int POOLSDK_COUPON_SUCCESS = 1102;
	/**
	 * 推送开启
	 */
	public static final int POOLSDK_PUSH_ENABLE_SUCCESS = 1103;
	/**
	 * 分享成功
	 */
	public static final int POOLSDK_SHARE_SUCCESS = 1104;
	/**
	 * 推送关闭
	 */
	public static final int POOLSDK_PUSH_DISABLE_SUCCESS = 1105;
	/**
	 * 应用市场评论成功
	 */
	public static final int POOLSDK_GOOGLE_COMMENT_SUCCESS = 1106;
	/**
	 * 删除用户信息成功
	 */
	public static final int POOLSDK_DEL_MEMBER_SUCCESS = 1107;


	/**
	 * 关联账户失败
	 */
	public static final int POOLSDK_CREATE_LINKING_ACCOUNT_FAIL = 1200;
	/**
	 * 解除关联账户失败
	 */
	public static final int POOLSDK_DEL_LINKING_ACCOUNT_FAIL = 1201;
	/**
	 * 优惠券操作失败
	 */
	public static final int POOLSDK_COUPON_FAIL = 1202;
	/**
	 * 推送开启失败
	 */
	public static final int POOLSDK_PUSH_ENABLE_FAIL = 1203;
	/**
	 * 分享失败
	 */
	public static final int POOLSDK_SHARE_FAIL = 1204;
	/**
	 * 推送关闭失败
	 */
	public static final int POOLSDK_PUSH_DISABLE_FAIL = 1205;
	/**
	 * 应用市场评论失败
	 */
	public static final int POOLSDK_GOOGLE_COMMENT_FAIL = 1206;
	/**
	 * 删除用户信息失败
	 */
	public static final int POOLSDK_DEL_MEMBER_FAIL = 1207;

	/**
	 * Prompt texts for the real-name and minor limits. HitMsg$未成年登录满1个半小时$ holds the same text as
	 * HitMsg$未成年夜晚禁止登录$, so comparing prompts by value cannot tell those two apart.
	 */
	public static final String HitMsg$渠道SDK没有实名认证功能$ = "渠道SDK没有实名认证功能";
	public static final String HitMsg$未成年8到16岁充值提示$ = "根据国家规定，未成年8到16周岁用户，单次充值上限50元，每月累计充值上限200元";
	public static final String HitMsg$未成年16到18岁充值提示$ = "根据国家规定，未成年16到18岁用户，单次充值上限100元，每月累计充值上限400元";
	public static final String HitMsg$未成年小于8岁无法充值$ = "根据国家规定，未成年小于8周岁用户，无法充值";
	public static final String HitMsg$未成年夜晚禁止登录$ = "根据国家相关规定，未成年仅可再周五、周六、周日和法定节假日每日20时至21时登录游戏。";
	public static final String HitMsg$游客登录满1小时$ = "您已体验满1小时，根据国家相关规定，请您完成实名认证方可继续体验。";
	public static final String HitMsg$游客无法充值$ = "根据国家相关规定，请您完成实名认证。";
	public static final String HitMsg$未成年登录满1个半小时$ = "根据国家相关规定，未成年仅可再周五、周六、周日和法定节假日每日20时至21时登录游戏。";

	/**
	 * Each user-type value equals the Chinese part of its own name, so the constant serves as both
	 * an identifier and display text.
	 */
	public static final String UserType$成年$ = "成年";
	public static final String UserType$未成年8到16岁$ = "未成年8到16岁";
	public static final String UserType$未成年小于8岁$ = "未成年小于8岁";
	public static final String UserType$未成年16到18岁$ = "未成年16到18岁";
	public static final String UserType$游客$ = "游客";


	/**
	 * The English loading messages are final. The Chinese ones below are not, so code in this
	 * package can swap in different text before a loading message is shown.
	 */
	protected static final String POOLSDK_LOGIN_CHECK_LOADING_MSG_EN = "login check...";
	protected static String POOLSDK_LOGIN_CHECK_LOADING_MSG = "登录验证中...";
	protected static final String POOLSDK_CREATE_ORDER_LOADING_MSG_EN = "create order...";
	protected static String POOLSDK_CREATE_ORDER_LOADING_MSG = "订单创建中...";

}
