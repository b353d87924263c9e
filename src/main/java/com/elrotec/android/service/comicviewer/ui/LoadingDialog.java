/*
 * Shows one app-wide spinning loading popup through static state: show builds it only if none is
 * currently showing, and hide dismisses it and clears both the dialog and the cancel listener. The
 * cancel listener is taken from the showing context when it implements
 * LoadingDialogCancelListener, and is called only when the user cancels. hide uses dismiss, which
 * does not fire the cancel callback.
 */
package com.elrotec.android.service.comicviewer.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.oblelor.master.R;

public class LoadingDialog {

	private static final String TAG = "LoadingDialog";
	/**
	 * A single static slot, so all callers share one loading popup; it also holds the showing
	 * context until hide clears it.
	 */
	private static Dialog			dialog;
	private static LoadingDialogCancelListener cancelListener;

	/**
	 * show overwrites this from its context, so a listener set beforehand is lost; setting it
	 * after show lasts until the next show or hide.
	 */
	public static void setLoadingDialogCancelListener(LoadingDialogCancelListener l) {
		cancelListener = l;
	}

	public static Dialog getDialog() {
		return dialog;
	}

	public static boolean isShow() {
		return dialog == null ? false : dialog.isShowing();
	}

	public static void show(final Context ctx, final boolean isCancelable) {
		try {
			// A second show while one is visible does nothing, even with a different context or
			// cancelable flag.
			if(isShow()) {
				return;
			}
			// Clears a leftover dialog that is no longer showing before a new one is built.
			if (dialog != null) {
				hide();
			}
			dialog = new Dialog(ctx);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			// Popup 화면 모양
			ImageView lodingImage = new ImageView(ctx);
			lodingImage.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			lodingImage.setImageResource(R.drawable.loading_bar);
			Animation animation = AnimationUtils.loadAnimation(ctx, R.anim.animation_lodingprogress);
			animation.setRepeatMode(Animation.RESTART);
			lodingImage.startAnimation(animation);
			dialog.addContentView(lodingImage, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));

			// When false, back and outside touches do not cancel, so the cancel listener never
			// runs.
			dialog.setCancelable(isCancelable);
			dialog.show();

			if (ctx instanceof LoadingDialogCancelListener) {
				cancelListener = (LoadingDialogCancelListener) ctx;
			} else {
				cancelListener = null;
			}
			// The listener is read at cancel time, so a setLoadingDialogCancelListener call after
			// show still takes effect.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					LogUtil.d("cancelListener = " + cancelListener);
					if(cancelListener != null) {
						cancelListener.onLoadingDialogCancel();
					}
				}
			});
		} catch(Exception e) {
			// Failures are only logged; a dialog created before the failure stays in the static
			// slot.
			LogUtil.e(TAG, e.toString());
		}
	}

	/**
	 * The finally block clears both fields even if dismiss throws, so calling hide with no dialog
	 * only resets state.
	 */
	public static void hide() {
		try {
			if ( dialog != null ) {
				dialog.dismiss();
			}
		} catch(Exception e) {
			LogUtil.e(TAG, e.toString());
		} finally {
			dialog = null;
			cancelListener = null;
		}
	}

}
