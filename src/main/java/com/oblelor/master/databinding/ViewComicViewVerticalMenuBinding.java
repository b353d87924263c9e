/*
 * Wraps an inflated menu layout whose root is a RelativeLayout and keeps typed references to
 * twenty views inside it, so callers use fields instead of repeated id lookups. An instance comes
 * from inflate, which inflates R.layout.view_comic_view_vertical_menu and passes the root to bind,
 * or from calling bind on a view that was already inflated. bind resolves every id in a fixed
 * order. It either builds the object with all references present or throws an exception naming the
 * first id it could not find. Once built, the object holds no mutable state, because every field
 * is final.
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

/**
 * Instances exist only after every lookup in bind has succeeded, so each public field is non-null
 * for the whole life of the object.
 */
public final class ViewComicViewVerticalMenuBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot. bind casts the incoming
   * view to RelativeLayout, so a layout with a different root type fails with ClassCastException,
   * and only after all child lookups have succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton comicViewerVerticalAutoRotationImagebutton;

  @NonNull
  public final ImageButton comicViewerVerticalBookmarkMenuImagebutton;

  @NonNull
  public final ProgressBar comicViewerVerticalDownloadProgressbar;

  @NonNull
  public final TextView comicViewerVerticalDownloadTextview;

  @NonNull
  public final ImageButton comicViewerVerticalHandviewImagebutton;

  @NonNull
  public final ImageButton comicViewerVerticalNextImagebutton;

  @NonNull
  public final ImageButton comicViewerVerticalOfftypeImagebutton;

  @NonNull
  public final ImageButton comicViewerVerticalOntypeImagebutton;

  @NonNull
  public final ImageButton comicViewerVerticalPageImagebutton;

  @NonNull
  public final TextView comicViewerVerticalPageTextview;

  @NonNull
  public final ImageButton comicViewerVerticalPrevImagebutton;

  @NonNull
  public final ImageButton comicViewerVerticalScrollImagebutton;

  @NonNull
  public final SeekBar comicViewerVerticalSeekber;

  @NonNull
  public final LinearLayout comicViewerVerticalSetupMenu;

  @NonNull
  public final ImageButton comicViewerVerticalViewsetupImagebutton;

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
   * Private, so bind is the only caller. It receives the views in the same order bind looks them
   * up and only stores them, without doing any lookup or check of its own.
   */
  private ViewComicViewVerticalMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton comicViewerVerticalAutoRotationImagebutton,
      @NonNull ImageButton comicViewerVerticalBookmarkMenuImagebutton,
      @NonNull ProgressBar comicViewerVerticalDownloadProgressbar,
      @NonNull TextView comicViewerVerticalDownloadTextview,
      @NonNull ImageButton comicViewerVerticalHandviewImagebutton,
      @NonNull ImageButton comicViewerVerticalNextImagebutton,
      @NonNull ImageButton comicViewerVerticalOfftypeImagebutton,
      @NonNull ImageButton comicViewerVerticalOntypeImagebutton,
      @NonNull ImageButton comicViewerVerticalPageImagebutton,
      @NonNull TextView comicViewerVerticalPageTextview,
      @NonNull ImageButton comicViewerVerticalPrevImagebutton,
      @NonNull ImageButton comicViewerVerticalScrollImagebutton,
      @NonNull SeekBar comicViewerVerticalSeekber, @NonNull LinearLayout comicViewerVerticalSetupMenu,
      @NonNull ImageButton comicViewerVerticalViewsetupImagebutton,
      @NonNull ImageButton comicViewerVerticalX2Imagebutton,
      @NonNull ImageButton comicViewerVerticalX4Imagebutton,
      @NonNull LinearLayout layoutPageSetup, @NonNull LinearLayout layoutSeekbar,
      @NonNull LinearLayout layoutVolumeSetup) {
    this.rootView = rootView;
    this.comicViewerVerticalAutoRotationImagebutton = comicViewerVerticalAutoRotationImagebutton;
    this.comicViewerVerticalBookmarkMenuImagebutton = comicViewerVerticalBookmarkMenuImagebutton;
    this.comicViewerVerticalDownloadProgressbar = comicViewerVerticalDownloadProgressbar;
    this.comicViewerVerticalDownloadTextview = comicViewerVerticalDownloadTextview;
    this.comicViewerVerticalHandviewImagebutton = comicViewerVerticalHandviewImagebutton;
    this.comicViewerVerticalNextImagebutton = comicViewerVerticalNextImagebutton;
    this.comicViewerVerticalOfftypeImagebutton = comicViewerVerticalOfftypeImagebutton;
    this.comicViewerVerticalOntypeImagebutton = comicViewerVerticalOntypeImagebutton;
    this.comicViewerVerticalPageImagebutton = comicViewerVerticalPageImagebutton;
    this.comicViewerVerticalPageTextview = comicViewerVerticalPageTextview;
    this.comicViewerVerticalPrevImagebutton = comicViewerVerticalPrevImagebutton;
    this.comicViewerVerticalScrollImagebutton = comicViewerVerticalScrollImagebutton;
    this.comicViewerVerticalSeekber = comicViewerVerticalSeekber;
    this.comicViewerVerticalSetupMenu = comicViewerVerticalSetupMenu;
    this.comicViewerVerticalViewsetupImagebutton = comicViewerVerticalViewsetupImagebutton;
    this.comicViewerVerticalX2Imagebutton = comicViewerVerticalX2Imagebutton;
    this.comicViewerVerticalX4Imagebutton = comicViewerVerticalX4Imagebutton;
    this.layoutPageSetup = layoutPageSetup;
    this.layoutSeekbar = layoutSeekbar;
    this.layoutVolumeSetup = layoutVolumeSetup;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower RelativeLayout return type, so callers can use
   * RelativeLayout methods on the root without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_* attributes have nothing to build
   * LayoutParams against and are not applied at this point. The returned root is not attached to
   * anything.
   */
  @NonNull
  public static ViewComicViewVerticalMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes the parent to LayoutInflater with attachToRoot false, so the parent builds LayoutParams
   * from the root's XML attributes while this method decides whether to attach. When
   * attachToParent is true, parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static ViewComicViewVerticalMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_comic_view_vertical_menu, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if a child view is missing, the exception is thrown
      // while the root is already inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the expected ids, including one inflated elsewhere. The
   * twenty ids are checked one at a time, and checking stops at the first absent one. For example,
   * if both the next button and the x4 button are missing, the exception names
   * comic_viewer_vertical_next_imagebutton, because that id is checked earlier.
   */
  @NonNull
  public static ViewComicViewVerticalMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each break jumps past the return statement with id still holding the failed lookup. The
    // label missingId does not clash with the String of the same name declared below, because Java
    // keeps labels in a separate namespace.
    missingId: {
      id = R.id.comic_viewer_vertical_auto_rotation_imagebutton;
      // ViewBindings.findChildViewById searches below rootView, not rootView itself, and returns
      // null when nothing matches. The check that follows turns that null into a break.
      ImageButton comicViewerVerticalAutoRotationImagebutton = ViewBindings.findChildViewById(rootView, id);
      if (comicViewerVerticalAutoRotationImagebutton == null) {
        break missingId;
      }

      id = R.id.comic_viewer_vertical_bookmark_menu_imagebutton;
      ImageButton comicViewerVerticalBookmarkMenuImagebutton = ViewBindings.findChildViewById(rootView, id);
      if (comicViewerVerticalBookmarkMenuImagebutton == null) {
        break missingId;
      }

      id = R.id.comic_viewer_vertical_download_progressbar;
      ProgressBar comicViewerVerticalDownloadProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (comicViewerVerticalDownloadProgressbar == null) {
        break missingId;
      }

      id = R.id.comic_viewer_vertical_download_textview;
      TextView comicViewerVerticalDownloadTextview = ViewBindings.findChildViewById(rootView, id);
      if (comicViewerVerticalDownloadTextview == null) {
        break missingId;
      }

      id = R.id.comic_viewer_vertical_handview_imagebutton;
      ImageButton comicViewerVerticalHandviewImagebutton = ViewBindings.findChildViewById(rootView, id);
      if (comicViewerVerticalHandviewImagebutton == null) {
        break missingId;
      }

      id = R.id.comic_viewer_vertical_next_imagebutton;
      ImageButton comicViewerVerticalNextImagebutton = ViewBindings.findChildViewById(rootView, id);
      if (comicViewerVerticalNextImagebutton == null) {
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

      id = R.id.comic_viewer_vertical_page_textview;
      TextView comicViewerVerticalPageTextview = ViewBindings.findChildViewById(rootView, id);
      if (comicViewerVerticalPageTextview == null) {
        break missingId;
      }

      id = R.id.comic_viewer_vertical_prev_imagebutton;
      ImageButton comicViewerVerticalPrevImagebutton = ViewBindings.findChildViewById(rootView, id);
      if (comicViewerVerticalPrevImagebutton == null) {
        break missingId;
      }

      id = R.id.comic_viewer_vertical_scroll_imagebutton;
      ImageButton comicViewerVerticalScrollImagebutton = ViewBindings.findChildViewById(rootView, id);
      if (comicViewerVerticalScrollImagebutton == null) {
        break missingId;
      }

      id = R.id.comic_viewer_vertical_seekber;
      SeekBar comicViewerVerticalSeekber = ViewBindings.findChildViewById(rootView, id);
      if (comicViewerVerticalSeekber == null) {
        break missingId;
      }

      id = R.id.comic_viewer_vertical_setup_menu;
      LinearLayout comicViewerVerticalSetupMenu = ViewBindings.findChildViewById(rootView, id);
      if (comicViewerVerticalSetupMenu == null) {
        break missingId;
      }

      id = R.id.comic_viewer_vertical_viewsetup_imagebutton;
      ImageButton comicViewerVerticalViewsetupImagebutton = ViewBindings.findChildViewById(rootView, id);
      if (comicViewerVerticalViewsetupImagebutton == null) {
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

      // Reached only when all twenty lookups returned non-null. The cast to RelativeLayout happens
      // here, so a wrong root type surfaces only after every child has been found.
      return new ViewComicViewVerticalMenuBinding((RelativeLayout) rootView,
          comicViewerVerticalAutoRotationImagebutton, comicViewerVerticalBookmarkMenuImagebutton,
          comicViewerVerticalDownloadProgressbar, comicViewerVerticalDownloadTextview,
          comicViewerVerticalHandviewImagebutton, comicViewerVerticalNextImagebutton,
          comicViewerVerticalOfftypeImagebutton, comicViewerVerticalOntypeImagebutton,
          comicViewerVerticalPageImagebutton, comicViewerVerticalPageTextview,
          comicViewerVerticalPrevImagebutton, comicViewerVerticalScrollImagebutton,
          comicViewerVerticalSeekber, comicViewerVerticalSetupMenu,
          comicViewerVerticalViewsetupImagebutton, comicViewerVerticalX2Imagebutton,
          comicViewerVerticalX4Imagebutton, layoutPageSetup, layoutSeekbar, layoutVolumeSetup);
    }
    // getResourceName returns the full name in package:type/entry form, such as
    // com.oblelor.master:id/layout_seekbar when that lookup failed, so the message is readable
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning means every path that does return satisfies the @NonNull
    // contract on bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
