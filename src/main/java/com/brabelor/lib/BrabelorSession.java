package com.brabelor.lib;

/**
 * SDK events of the app's session.
 */
public class BrabelorSession {

	/**
	 * Called when BannerPopUp closes. Nothing in the SDK keeps state for an open popup, so the
	 * close is only written to the log.
	 */
	public static void BannerPopupClose() {
		LogUtil.d("BannerPopUp closed");
	}
}
