package com.elrotec.android.service.comicviewer.message;

import java.io.Serializable;

/**
 * The logout scheme's JSON: the page to show after logging out.
 */
public class LogoutResMessage implements Serializable {
	private static final long serialVersionUID = 1L;

	private String returnUrl;

	public String getReturnUrl() {
		return returnUrl;
	}

	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}
}
