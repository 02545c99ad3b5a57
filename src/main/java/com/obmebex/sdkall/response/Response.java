/*
 * Server reply reduced to its code and message. It is passed to loadEmptyData2 when the token
 * check has no data, and toString prints both fields for logs.
 */
package com.obmebex.sdkall.response;

/** 服务器返回结果 */
public class Response {
	private int code;
	private String message;

	public Response(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		return "Response{code=" + code + ", message=" + message + "}";
	}
}
