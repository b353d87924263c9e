/*
 * Gives typed access to the views of R.layout.view_comic_review_list_header, whose root must be a
 * LinearLayout: one button, one edit field, one rating bar and nine text views. Both inflate
 * methods create the layout and pass its root to bind, and bind can also be used on its own with a
 * view inflated elsewhere. bind looks up each required child by id and builds the binding only
 * after every lookup succeeds. If a layout has lost one of these views, binding fails at once with
 * a NullPointerException that names the id, rather than failing later when the view is first used.
 */
package com.oblelor.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblelor.master.R;

public final class ViewComicReviewListHeaderBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	/**
	 * Every public view field is final and never null, because the constructor is private and only
	 * bind calls it, after each lookup has returned a view.
	 */
	@NonNull
	public final Button btnInputReview;

	@NonNull
	public final EditText editReview;

	@NonNull
	public final RatingBar ratingbar;

	@NonNull
	public final TextView textNoData;

	@NonNull
	public final TextView textNotice01;

	@NonNull
	public final TextView textNotice02;

	@NonNull
	public final TextView textNotice03;

	@NonNull
	public final TextView textNotice04;

	@NonNull
	public final TextView textNotice05;

	@NonNull
	public final TextView textNotice06;

	@NonNull
	public final TextView textNotice07;

	@NonNull
	public final TextView textWriteByte;

	/**
	 * The argument order must match the call in bind; nine parameters share the TextView type, so
	 * swapping two would still compile and bind the wrong text view.
	 */
	private ViewComicReviewListHeaderBinding(@NonNull LinearLayout rootView,
			@NonNull Button btnInputReview, @NonNull EditText editReview,
			@NonNull RatingBar ratingbar, @NonNull TextView textNoData,
			@NonNull TextView textNotice01, @NonNull TextView textNotice02,
			@NonNull TextView textNotice03, @NonNull TextView textNotice04,
			@NonNull TextView textNotice05, @NonNull TextView textNotice06,
			@NonNull TextView textNotice07, @NonNull TextView textWriteByte) {
		this.rootView = rootView;
		this.btnInputReview = btnInputReview;
		this.editReview = editReview;
		this.ratingbar = ratingbar;
		this.textNoData = textNoData;
		this.textNotice01 = textNotice01;
		this.textNotice02 = textNotice02;
		this.textNotice03 = textNotice03;
		this.textNotice04 = textNotice04;
		this.textNotice05 = textNotice05;
		this.textNotice06 = textNotice06;
		this.textNotice07 = textNotice07;
		this.textWriteByte = textWriteByte;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	/**
	 * With no parent, the inflated root gets no layout params from a container, so the caller must
	 * add getRoot() to a hierarchy itself.
	 */
	@NonNull
	public static ViewComicReviewListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ViewComicReviewListHeaderBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// parent is passed only so the inflater can build layout params for the root; attach stays
		// false because attaching here would make inflate return parent, and bind would then
		// search and cast the wrong view.
		View root = inflater.inflate(R.layout.view_comic_review_list_header, parent, false);
		// When attachToParent is true, parent must be non-null, or addView throws a
		// NullPointerException.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ViewComicReviewListHeaderBinding bind(@NonNull View rootView) {
		// Leaves the block with the id of the first view that is not found.
		int id;
		// Lookups run in field order and stop at the first miss, so only one id is reported: if
		// both edit_review and ratingbar are absent, the block is left with id still set to
		// R.id.edit_review.
		missingId: {
			id = R.id.btn_input_review;
			Button btnInputReview = ViewBindings.findChildViewById(rootView, id);
			if (btnInputReview == null) {
				break missingId;
			}

			id = R.id.edit_review;
			EditText editReview = ViewBindings.findChildViewById(rootView, id);
			if (editReview == null) {
				break missingId;
			}

			id = R.id.ratingbar;
			RatingBar ratingbar = ViewBindings.findChildViewById(rootView, id);
			if (ratingbar == null) {
				break missingId;
			}

			id = R.id.text_no_data;
			TextView textNoData = ViewBindings.findChildViewById(rootView, id);
			if (textNoData == null) {
				break missingId;
			}

			id = R.id.text_notice01;
			TextView textNotice01 = ViewBindings.findChildViewById(rootView, id);
			if (textNotice01 == null) {
				break missingId;
			}

			id = R.id.text_notice02;
			TextView textNotice02 = ViewBindings.findChildViewById(rootView, id);
			if (textNotice02 == null) {
				break missingId;
			}

			id = R.id.text_notice03;
			TextView textNotice03 = ViewBindings.findChildViewById(rootView, id);
			if (textNotice03 == null) {
				break missingId;
			}

			id = R.id.text_notice04;
			TextView textNotice04 = ViewBindings.findChildViewById(rootView, id);
			if (textNotice04 == null) {
				break missingId;
			}

			id = R.id.text_notice05;
			TextView textNotice05 = ViewBindings.findChildViewById(rootView, id);
			if (textNotice05 == null) {
				break missingId;
			}

			id = R.id.text_notice06;
			TextView textNotice06 = ViewBindings.findChildViewById(rootView, id);
			if (textNotice06 == null) {
				break missingId;
			}

			id = R.id.text_notice07;
			TextView textNotice07 = ViewBindings.findChildViewById(rootView, id);
			if (textNotice07 == null) {
				break missingId;
			}

			id = R.id.text_write_byte;
			TextView textWriteByte = ViewBindings.findChildViewById(rootView, id);
			if (textWriteByte == null) {
				break missingId;
			}

			// The root is cast only after all twelve lookups succeed, so a root that is not a
			// LinearLayout but holds every child fails here with a ClassCastException, not with
			// the missing-view error.
			return new ViewComicReviewListHeaderBinding((LinearLayout) rootView, btnInputReview,
					editReview, ratingbar, textNoData, textNotice01, textNotice02, textNotice03,
					textNotice04, textNotice05, textNotice06, textNotice07, textWriteByte);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
