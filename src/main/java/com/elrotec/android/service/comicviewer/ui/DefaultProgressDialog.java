package com.elrotec.android.service.comicviewer.ui;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One spinner dialog with a message, opened and closed by the web page through the JavaScript
 * bridge. The bridge calls in on its own thread, so all dialog work is posted to the UI thread of
 * the activity that showed it.
 */
public class DefaultProgressDialog {

	private static DefaultProgressDialog instance;

	private volatile Activity activity;
	// Touched only on the UI thread.
	private ProgressDialog dialog;

	public static synchronized DefaultProgressDialog getInstance() {
		if (instance == null) {
			instance = new DefaultProgressDialog();
		}
		return instance;
	}

	/**
	 * Shows the dialog over activity, or changes the message of the one already showing.
	 */
	public void show(final Activity activity, final String message) {
		if (activity == null) {
			return;
		}
		this.activity = activity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity.isFinishing()) {
					return;
				}
				if (dialog != null && dialog.isShowing()) {
					dialog.setMessage(message);
					return;
				}
				dismiss();
				dialog = new ProgressDialog(activity);
				dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				dialog.setMessage(message);
				// The back key closes it in case the page never does; a touch outside does not.
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}
		});
	}

	public void closeDialog() {
		Activity owner = activity;
		if (owner == null) {
			return;
		}
		owner.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dismiss();
			}
		});
	}

	private void dismiss() {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			// The window of a finished activity may already be gone.
		} finally {
			dialog = null;
		}
	}
}
