// Stand-in for the 阿波 SDK's User (com.platformpgame.gamesdk.entity), which no registry serves: the account a login answers with.
package com.platformpgame.gamesdk.entity;

import java.io.Serializable;

public class User implements Serializable {
	private static final long serialVersionUID = 1L;
	private String userid;
	private String openuid;
	private String nickname;
	private String sex;
	private String logintime;
	private String sign;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getOpenuid() {
		return openuid;
	}

	public void setOpenuid(String openuid) {
		this.openuid = openuid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getLogintime() {
		return logintime;
	}

	public void setLogintime(String logintime) {
		this.logintime = logintime;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	@Override
	public String toString() {
		return "User{userid=" + userid + ", openuid=" + openuid + ", nickname=" + nickname + ", sex=" + sex
				+ ", logintime=" + logintime + ", sign=" + sign + "}";
	}
}
