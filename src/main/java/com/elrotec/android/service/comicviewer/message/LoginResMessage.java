package com.elrotec.android.service.comicviewer.message;

import java.io.Serializable;

/**
 * The logged-in user: from the login scheme's JSON (userId, userPw, returnUrl, midx) and kept as
 * the local user info. Passed between screens as an intent extra.
 */
public class LoginResMessage implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userId;
	private String userPw;
	private String returnUrl;
	private String midx;

	@Override
	public String toString() {
		return "LoginResMessage{" +
				"userId='" + userId + '\'' +
				", returnUrl='" + returnUrl + '\'' +
				", midx='" + midx + '\'' +
				'}';
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserPw() {
		return userPw;
	}

	public void setUserPw(String userPw) {
		this.userPw = userPw;
	}

	public String getReturnUrl() {
		return returnUrl;
	}

	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}

	public String getMidx() {
		return midx;
	}

	public void setMidx(String midx) {
		this.midx = midx;
	}
}
