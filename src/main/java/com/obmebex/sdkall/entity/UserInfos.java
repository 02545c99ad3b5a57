/*
 * Holds the account id parsed from the token check, set only in the constructor; toString formats
 * it for logs.
 */
package com.obmebex.sdkall.entity;

public class UserInfos {
	private String accountId;

	public UserInfos(String accountId) {
		this.accountId = accountId;
	}

	public String getAccountId() {
		return accountId;
	}

	@Override
	public String toString() {
		return "UserInfos{accountId=" + accountId + "}";
	}
}
