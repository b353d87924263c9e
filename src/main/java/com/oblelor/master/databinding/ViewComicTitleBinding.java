/*
 * Gives typed access to the views of R.layout.view_comic_title, whose root must be a LinearLayout:
 * three image views, two nested linear layouts, a progress bar and two text views. Both inflate
 * methods end in bind, which resolves each child by id in a fixed order. It constructs the binding
 * only once all eight are found, and a missing one raises a NullPointerException that carries its
 * resource name.
 */
package com.oblelor.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblelor.master.R;

public final class ViewComicTitleBinding implements ViewBinding {
	/**
	 * Returned by getRoot; this is the same view handed to bind, so when attachToParent is true it
	 * is also the child added to parent.
	 */
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final ImageView btnComicBookmark;

	@NonNull
	public final ImageView imgComicBookmark;

	@NonNull
	public final ImageView imgPaymentPass;

	@NonNull
	public final LinearLayout layoutDownload;

	@NonNull
	public final LinearLayout layoutTitleMain;

	@NonNull
	public final ProgressBar progressbarComicDownload;

	@NonNull
	public final TextView textComicTitle;

	@NonNull
	public final TextView textDownloadPercent;

	/**
	 * Three ImageView parameters and two LinearLayout parameters sit side by side, so their order
	 * must match the call in bind exactly; a swap still compiles and silently binds the wrong
	 * view.
	 */
	private ViewComicTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnComicBookmark,
			@NonNull ImageView imgComicBookmark, @NonNull ImageView imgPaymentPass,
			@NonNull LinearLayout layoutDownload, @NonNull LinearLayout layoutTitleMain,
			@NonNull ProgressBar progressbarComicDownload, @NonNull TextView textComicTitle,
			@NonNull TextView textDownloadPercent) {
		this.rootView = rootView;
		this.btnComicBookmark = btnComicBookmark;
		this.imgComicBookmark = imgComicBookmark;
		this.imgPaymentPass = imgPaymentPass;
		this.layoutDownload = layoutDownload;
		this.layoutTitleMain = layoutTitleMain;
		this.progressbarComicDownload = progressbarComicDownload;
		this.textComicTitle = textComicTitle;
		this.textDownloadPercent = textDownloadPercent;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ViewComicTitleBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ViewComicTitleBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflating with attach false and adding the view afterwards keeps the return value of
		// inflate as the layout root rather than parent, which bind needs for its search and cast.
		View root = inflater.inflate(R.layout.view_comic_title, parent, false);
		if (attachToParent) {
			// This runs before bind, so if bind then throws, parent already holds the new view.
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ViewComicTitleBinding bind(@NonNull View rootView) {
		// Leaves the block with the id of the first view that is not found.
		int id;
		// The first id in this sequence that cannot be found is the one reported; for example, if
		// img_payment_pass and text_comic_title are both absent, the message names only
		// img_payment_pass.
		missingId: {
			id = R.id.btn_comic_bookmark;
			ImageView btnComicBookmark = ViewBindings.findChildViewById(rootView, id);
			if (btnComicBookmark == null) {
				break missingId;
			}

			id = R.id.img_comic_bookmark;
			ImageView imgComicBookmark = ViewBindings.findChildViewById(rootView, id);
			if (imgComicBookmark == null) {
				break missingId;
			}

			id = R.id.img_payment_pass;
			ImageView imgPaymentPass = ViewBindings.findChildViewById(rootView, id);
			if (imgPaymentPass == null) {
				break missingId;
			}

			id = R.id.layout_download;
			LinearLayout layoutDownload = ViewBindings.findChildViewById(rootView, id);
			if (layoutDownload == null) {
				break missingId;
			}

			id = R.id.layout_title_main;
			LinearLayout layoutTitleMain = ViewBindings.findChildViewById(rootView, id);
			if (layoutTitleMain == null) {
				break missingId;
			}

			id = R.id.progressbar_comic_download;
			ProgressBar progressbarComicDownload = ViewBindings.findChildViewById(rootView, id);
			if (progressbarComicDownload == null) {
				break missingId;
			}

			id = R.id.text_comic_title;
			TextView textComicTitle = ViewBindings.findChildViewById(rootView, id);
			if (textComicTitle == null) {
				break missingId;
			}

			id = R.id.text_download_percent;
			TextView textDownloadPercent = ViewBindings.findChildViewById(rootView, id);
			if (textDownloadPercent == null) {
				break missingId;
			}

			// The lookups above do not check the root's type, so this LinearLayout cast throws a
			// ClassCastException if bind was given a root of another type.
			return new ViewComicTitleBinding((LinearLayout) rootView, btnComicBookmark,
					imgComicBookmark, imgPaymentPass, layoutDownload, layoutTitleMain,
					progressbarComicDownload, textComicTitle, textDownloadPercent);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
