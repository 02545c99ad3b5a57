/*
 * Order id, notify URL and ext returned by the server's charge call.
 */
package com.obmebex.sdkall.entity;

/** 服务器下单结果 */
public class ChargeResult {
	public String orderId;
	public String notifyUrl;
	public String ext;
}
