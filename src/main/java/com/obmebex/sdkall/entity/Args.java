/*
 * Carries the token check arguments as one JSON string, which is sent URL-encoded.
 */
package com.obmebex.sdkall.entity;

/** 验证token的参数(json字符串) */
public class Args {
	public String args;
}
