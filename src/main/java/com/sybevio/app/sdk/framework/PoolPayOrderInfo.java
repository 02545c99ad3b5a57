/*
 * Holds the data object returned by order creation, copying four fields into strings once in the
 * constructor and exposing them through getters. Missing or JSON-null fields become empty strings,
 * so none of the getters returns null.
 */
package com.sybevio.app.sdk.framework;

import org.json.JSONObject;

/**
 * 创建订单结果（创建订单返回的data）
 */
public class PoolPayOrderInfo {
	private String queryId;									// 订单号
	private String payUrl;									// 第三方支付地址
	private String danjiConfig;								// 订单确认配置（JSON）
	private String products;								// 商品列表（JSON）

	public PoolPayOrderInfo(JSONObject data) {
		this.queryId = readString(data, "queryId");
		this.payUrl = readString(data, "payUrl");
		this.danjiConfig = readString(data, "danjiConfig");
		this.products = readString(data, "products");
	}

	// 没有或为null的字段取""，JSON对象取其JSON文本
	private static String readString(JSONObject data, String key) {
		// isNull is true for both an absent key and an explicit null; a present non-string value
		// is turned into text, e.g. {"queryId":123} gives "123".
		return data.isNull(key) ? "" : data.optString(key);
	}

	/**
	 * 获取订单号
	 * @return 订单号
	 */
	public String getQueryId() {
		return queryId;
	}

	/**
	 * 获取第三方支付地址
	 * @return 第三方支付地址
	 */
	public String getPayUrl() {
		return payUrl;
	}

	/**
	 * 获取订单确认配置
	 * @return 订单确认配置（JSON）
	 */
	public String getDanjiConfig() {
		return danjiConfig;
	}

	/**
	 * 获取商品列表
	 * @return 商品列表（JSON）
	 */
	public String getProducts() {
		return products;
	}

}
