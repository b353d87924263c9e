/*
 * Gives typed access to the twenty required views of R.layout.view_comic_view_horizontal_menu,
 * whose root must be a RelativeLayout: twelve image buttons, a progress bar, two text views, a
 * seek bar and four linear layouts, including those whose names say vertical. Callers either
 * inflate the layout through one of the two inflate methods or pass an existing root to bind, and
 * every path ends in bind. bind resolves each child by id in a fixed order. Only when all twenty
 * are present does it call the private constructor, which stores them in final fields; a missing
 * view aborts binding with a NullPointerException naming the resource.
 */
package com.oblelor.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblelor.master.R;

public final class ViewComicViewHorizontalMenuBinding implements ViewBinding {
	/**
	 * Typed as RelativeLayout because bind casts the root it was given to that type; getRoot
	 * returns it unchanged.
	 */
	@NonNull
	private final RelativeLayout rootView;

	/**
	 * Public view fields are assigned once in the constructor and are never null, since bind
	 * constructs the binding only after each lookup has returned a view; callers can use them
	 * without null checks.
	 */
	@NonNull
	public final ImageButton comicViewerHorizontalAutoRotationImagebutton;

	@NonNull
	public final ImageButton comicViewerHorizontalBookmarkMenuImagebutton;

	@NonNull
	public final ProgressBar comicViewerHorizontalDownloadProgressbar;

	@NonNull
	public final TextView comicViewerHorizontalDownloadTextview;

	@NonNull
	public final ImageButton comicViewerHorizontalNextImagebutton;

	@NonNull
	public final TextView comicViewerHorizontalPageTextview;

	@NonNull
	public final ImageButton comicViewerHorizontalPrevImagebutton;

	/**
	 * Spelled like its id, R.id.comic_viewer_horizontal_seekber, which bind uses to fill it; the
	 * id in the layout must keep that spelling or bind fails on it.
	 */
	@NonNull
	public final SeekBar comicViewerHorizontalSeekber;

	@NonNull
	public final ImageButton comicViewerHorizontalViewsetupImagebutton;

	/**
	 * Although named for the vertical viewer, this view and the others named vertical are required
	 * here too: bind throws if any of them is absent from this layout.
	 */
	@NonNull
	public final ImageButton comicViewerVerticalHandviewImagebutton;

	@NonNull
	public final ImageButton comicViewerVerticalOfftypeImagebutton;

	@NonNull
	public final ImageButton comicViewerVerticalOntypeImagebutton;

	@NonNull
	public final ImageButton comicViewerVerticalPageImagebutton;

	@NonNull
	public final ImageButton comicViewerVerticalScrollImagebutton;

	@NonNull
	public final LinearLayout comicViewerVerticalSetupMenu;

	@NonNull
	public final ImageButton comicViewerVerticalX2Imagebutton;

	@NonNull
	public final ImageButton comicViewerVerticalX4Imagebutton;

	@NonNull
	public final LinearLayout layoutPageSetup;

	@NonNull
	public final LinearLayout layoutSeekbar;

	@NonNull
	public final LinearLayout layoutVolumeSetup;

	/**
	 * Twelve of the twenty parameters are ImageButtons and four are LinearLayouts, so the order
	 * here must match the argument list in bind exactly; a swap between views of the same type
	 * still compiles and quietly wires, for example, the next button to the prev field.
	 */
	private ViewComicViewHorizontalMenuBinding(@NonNull RelativeLayout rootView,
			@NonNull ImageButton comicViewerHorizontalAutoRotationImagebutton,
			@NonNull ImageButton comicViewerHorizontalBookmarkMenuImagebutton,
			@NonNull ProgressBar comicViewerHorizontalDownloadProgressbar,
			@NonNull TextView comicViewerHorizontalDownloadTextview,
			@NonNull ImageButton comicViewerHorizontalNextImagebutton,
			@NonNull TextView comicViewerHorizontalPageTextview,
			@NonNull ImageButton comicViewerHorizontalPrevImagebutton,
			@NonNull SeekBar comicViewerHorizontalSeekber,
			@NonNull ImageButton comicViewerHorizontalViewsetupImagebutton,
			@NonNull ImageButton comicViewerVerticalHandviewImagebutton,
			@NonNull ImageButton comicViewerVerticalOfftypeImagebutton,
			@NonNull ImageButton comicViewerVerticalOntypeImagebutton,
			@NonNull ImageButton comicViewerVerticalPageImagebutton,
			@NonNull ImageButton comicViewerVerticalScrollImagebutton,
			@NonNull LinearLayout comicViewerVerticalSetupMenu,
			@NonNull ImageButton comicViewerVerticalX2Imagebutton,
			@NonNull ImageButton comicViewerVerticalX4Imagebutton,
			@NonNull LinearLayout layoutPageSetup, @NonNull LinearLayout layoutSeekbar,
			@NonNull LinearLayout layoutVolumeSetup) {
		this.rootView = rootView;
		this.comicViewerHorizontalAutoRotationImagebutton = comicViewerHorizontalAutoRotationImagebutton;
		this.comicViewerHorizontalBookmarkMenuImagebutton = comicViewerHorizontalBookmarkMenuImagebutton;
		this.comicViewerHorizontalDownloadProgressbar = comicViewerHorizontalDownloadProgressbar;
		this.comicViewerHorizontalDownloadTextview = comicViewerHorizontalDownloadTextview;
		this.comicViewerHorizontalNextImagebutton = comicViewerHorizontalNextImagebutton;
		this.comicViewerHorizontalPageTextview = comicViewerHorizontalPageTextview;
		this.comicViewerHorizontalPrevImagebutton = comicViewerHorizontalPrevImagebutton;
		this.comicViewerHorizontalSeekber = comicViewerHorizontalSeekber;
		this.comicViewerHorizontalViewsetupImagebutton = comicViewerHorizontalViewsetupImagebutton;
		this.comicViewerVerticalHandviewImagebutton = comicViewerVerticalHandviewImagebutton;
		this.comicViewerVerticalOfftypeImagebutton = comicViewerVerticalOfftypeImagebutton;
		this.comicViewerVerticalOntypeImagebutton = comicViewerVerticalOntypeImagebutton;
		this.comicViewerVerticalPageImagebutton = comicViewerVerticalPageImagebutton;
		this.comicViewerVerticalScrollImagebutton = comicViewerVerticalScrollImagebutton;
		this.comicViewerVerticalSetupMenu = comicViewerVerticalSetupMenu;
		this.comicViewerVerticalX2Imagebutton = comicViewerVerticalX2Imagebutton;
		this.comicViewerVerticalX4Imagebutton = comicViewerVerticalX4Imagebutton;
		this.layoutPageSetup = layoutPageSetup;
		this.layoutSeekbar = layoutSeekbar;
		this.layoutVolumeSetup = layoutVolumeSetup;
	}

	/**
	 * Overrides ViewBinding.getRoot, which returns View, with a narrower return type, so callers
	 * get the RelativeLayout without a cast.
	 */
	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ViewComicViewHorizontalMenuBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ViewComicViewHorizontalMenuBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Supplying parent lets the inflater turn the root's layout attributes into layout params
		// for that parent, while attach false keeps the return value as the inflated
		// RelativeLayout rather than parent, which is what bind must receive.
		View root = inflater.inflate(R.layout.view_comic_view_horizontal_menu, parent, false);
		// When attachToParent is true, parent must be non-null, or addView throws a
		// NullPointerException; the view is added before bind runs, so a bind failure leaves it
		// attached to parent.
		if (attachToParent) {
			parent.addView(root);
		}
		// Any missing-view NullPointerException from bind passes unchanged out of both inflate
		// methods.
		return bind(root);
	}

	@NonNull
	public static ViewComicViewHorizontalMenuBinding bind(@NonNull View rootView) {
		// Leaves the block with the id of the first view that is not found.
		int id;
		// Lookups follow the field order, from comic_viewer_horizontal_auto_rotation_imagebutton
		// to layout_volume_setup, and only the first missing view is named; for example, if both
		// the seek bar and layout_seekbar are gone, id is left at
		// R.id.comic_viewer_horizontal_seekber.
		missingId: {
			id = R.id.comic_viewer_horizontal_auto_rotation_imagebutton;
			// ViewBindings.findChildViewById searches the views below rootView, not rootView
			// itself, and returns null rather than throwing when nothing matches; its generic
			// result is cast to the declared type, so a view of another class under this id fails
			// with a ClassCastException.
			ImageButton comicViewerHorizontalAutoRotationImagebutton = ViewBindings.findChildViewById(rootView, id);
			if (comicViewerHorizontalAutoRotationImagebutton == null) {
				break missingId;
			}

			id = R.id.comic_viewer_horizontal_bookmark_menu_imagebutton;
			ImageButton comicViewerHorizontalBookmarkMenuImagebutton = ViewBindings.findChildViewById(rootView, id);
			if (comicViewerHorizontalBookmarkMenuImagebutton == null) {
				break missingId;
			}

			id = R.id.comic_viewer_horizontal_download_progressbar;
			ProgressBar comicViewerHorizontalDownloadProgressbar = ViewBindings.findChildViewById(rootView, id);
			if (comicViewerHorizontalDownloadProgressbar == null) {
				break missingId;
			}

			id = R.id.comic_viewer_horizontal_download_textview;
			TextView comicViewerHorizontalDownloadTextview = ViewBindings.findChildViewById(rootView, id);
			if (comicViewerHorizontalDownloadTextview == null) {
				break missingId;
			}

			id = R.id.comic_viewer_horizontal_next_imagebutton;
			ImageButton comicViewerHorizontalNextImagebutton = ViewBindings.findChildViewById(rootView, id);
			if (comicViewerHorizontalNextImagebutton == null) {
				break missingId;
			}

			id = R.id.comic_viewer_horizontal_page_textview;
			TextView comicViewerHorizontalPageTextview = ViewBindings.findChildViewById(rootView, id);
			if (comicViewerHorizontalPageTextview == null) {
				break missingId;
			}

			id = R.id.comic_viewer_horizontal_prev_imagebutton;
			ImageButton comicViewerHorizontalPrevImagebutton = ViewBindings.findChildViewById(rootView, id);
			if (comicViewerHorizontalPrevImagebutton == null) {
				break missingId;
			}

			id = R.id.comic_viewer_horizontal_seekber;
			SeekBar comicViewerHorizontalSeekber = ViewBindings.findChildViewById(rootView, id);
			if (comicViewerHorizontalSeekber == null) {
				break missingId;
			}

			id = R.id.comic_viewer_horizontal_viewsetup_imagebutton;
			ImageButton comicViewerHorizontalViewsetupImagebutton = ViewBindings.findChildViewById(rootView, id);
			if (comicViewerHorizontalViewsetupImagebutton == null) {
				break missingId;
			}

			id = R.id.comic_viewer_vertical_handview_imagebutton;
			ImageButton comicViewerVerticalHandviewImagebutton = ViewBindings.findChildViewById(rootView, id);
			if (comicViewerVerticalHandviewImagebutton == null) {
				break missingId;
			}

			id = R.id.comic_viewer_vertical_offtype_imagebutton;
			ImageButton comicViewerVerticalOfftypeImagebutton = ViewBindings.findChildViewById(rootView, id);
			if (comicViewerVerticalOfftypeImagebutton == null) {
				break missingId;
			}

			id = R.id.comic_viewer_vertical_ontype_imagebutton;
			ImageButton comicViewerVerticalOntypeImagebutton = ViewBindings.findChildViewById(rootView, id);
			if (comicViewerVerticalOntypeImagebutton == null) {
				break missingId;
			}

			id = R.id.comic_viewer_vertical_page_imagebutton;
			ImageButton comicViewerVerticalPageImagebutton = ViewBindings.findChildViewById(rootView, id);
			if (comicViewerVerticalPageImagebutton == null) {
				break missingId;
			}

			id = R.id.comic_viewer_vertical_scroll_imagebutton;
			ImageButton comicViewerVerticalScrollImagebutton = ViewBindings.findChildViewById(rootView, id);
			if (comicViewerVerticalScrollImagebutton == null) {
				break missingId;
			}

			id = R.id.comic_viewer_vertical_setup_menu;
			LinearLayout comicViewerVerticalSetupMenu = ViewBindings.findChildViewById(rootView, id);
			if (comicViewerVerticalSetupMenu == null) {
				break missingId;
			}

			id = R.id.comic_viewer_vertical_x2_imagebutton;
			ImageButton comicViewerVerticalX2Imagebutton = ViewBindings.findChildViewById(rootView, id);
			if (comicViewerVerticalX2Imagebutton == null) {
				break missingId;
			}

			id = R.id.comic_viewer_vertical_x4_imagebutton;
			ImageButton comicViewerVerticalX4Imagebutton = ViewBindings.findChildViewById(rootView, id);
			if (comicViewerVerticalX4Imagebutton == null) {
				break missingId;
			}

			id = R.id.layout_page_setup;
			LinearLayout layoutPageSetup = ViewBindings.findChildViewById(rootView, id);
			if (layoutPageSetup == null) {
				break missingId;
			}

			id = R.id.layout_seekbar;
			LinearLayout layoutSeekbar = ViewBindings.findChildViewById(rootView, id);
			if (layoutSeekbar == null) {
				break missingId;
			}

			id = R.id.layout_volume_setup;
			LinearLayout layoutVolumeSetup = ViewBindings.findChildViewById(rootView, id);
			if (layoutVolumeSetup == null) {
				break missingId;
			}

			// The root is cast to RelativeLayout only after all twenty lookups have passed; a root
			// of any other type that holds every child fails here with a ClassCastException rather
			// than the missing-view message.
			return new ViewComicViewHorizontalMenuBinding((RelativeLayout) rootView,
					comicViewerHorizontalAutoRotationImagebutton,
					comicViewerHorizontalBookmarkMenuImagebutton,
					comicViewerHorizontalDownloadProgressbar, comicViewerHorizontalDownloadTextview,
					comicViewerHorizontalNextImagebutton, comicViewerHorizontalPageTextview,
					comicViewerHorizontalPrevImagebutton, comicViewerHorizontalSeekber,
					comicViewerHorizontalViewsetupImagebutton, comicViewerVerticalHandviewImagebutton,
					comicViewerVerticalOfftypeImagebutton, comicViewerVerticalOntypeImagebutton,
					comicViewerVerticalPageImagebutton, comicViewerVerticalScrollImagebutton,
					comicViewerVerticalSetupMenu, comicViewerVerticalX2Imagebutton,
					comicViewerVerticalX4Imagebutton, layoutPageSetup, layoutSeekbar,
					layoutVolumeSetup);
		}
		// Turns the numeric id into its resource name, for example
		// com.oblelor.master:id/layout_seekbar, so the message names the view rather than a
		// number.
		String missingId = rootView.getResources().getResourceName(id);
		// A NullPointerException is thrown here even though nothing was dereferenced, so code that
		// catches failures from bind or from either inflate method must expect this type.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
