/*
 * Token check result that adds a Data part to the base code and message. Data holds the account
 * wrapped in UserInfos, plus the timestamp and sign. AllMainRequest builds it only when the server
 * returned data, and hands it to loadData2.
 */
package com.obmebex.sdkall.response;

import com.obmebex.sdkall.entity.UserInfos;

/** 验证token的返回结果 */
public class LoginResponse extends Response {
	private Data data;

	public LoginResponse(int code, String message, Data data) {
		super(code, message);
		this.data = data;
	}

	public Data getData() {
		return data;
	}

	public static class Data {
		private UserInfos args;
		private String timestamp;
		private String sign;

		public Data(UserInfos args, String timestamp, String sign) {
			this.args = args;
			this.timestamp = timestamp;
			this.sign = sign;
		}

		public UserInfos getArgs() {
			return args;
		}

		public String getTimestamp() {
			return timestamp;
		}

		public String getSign() {
			return sign;
		}
	}
}
