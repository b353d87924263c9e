package com.elrotec.android.service.comicviewer.ui;

/** LoadingDialog 전용 */
public interface LoadingDialogCancelListener {
	/** Loading Dialog is cancelled. */
    public void onLoadingDialogCancel();
}
