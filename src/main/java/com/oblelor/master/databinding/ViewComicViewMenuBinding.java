/*
 * Gives typed access to the eighteen views of the view_comic_view_menu layout under a
 * RelativeLayout root: ten image buttons, a download ProgressBar, two TextViews, a SeekBar and
 * four LinearLayout containers. inflate builds the tree from that layout and passes it to bind,
 * which can also be used on a tree inflated elsewhere. bind checks every child in a fixed order
 * and only then calls the private constructor. A binding therefore either holds all eighteen
 * references or is never created, and a NullPointerException names the first view not found.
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

public final class ViewComicViewMenuBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object bind received, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field here, this is final and assigned once in the constructor. Because bind
   * stops at the first null lookup, none of these fields is ever null.
   */
  @NonNull
  public final ImageButton comicViewerVerticalAutoRotationImagebutton;

  @NonNull
  public final ImageButton comicViewerVerticalBookmarkMenuImagebutton;

  /**
   * The download ProgressBar and TextView are as mandatory as every other field: a layout without
   * them cannot be bound at all.
   */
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
  public final TextView comicViewerVerticalPageTextview;

  @NonNull
  public final ImageButton comicViewerVerticalPrevImagebutton;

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

  /**
   * The three layout_ containers, like comicViewerVerticalSetupMenu, are LinearLayout groups.
   * Views nested in them are still reached by bind's lookups, which search beneath each child of
   * the root rather than only its direct children.
   */
  @NonNull
  public final LinearLayout layoutSeekbar;

  @NonNull
  public final LinearLayout layoutViewSetup;

  @NonNull
  public final LinearLayout layoutVolumeSetup;

  /**
   * Many parameters share the ImageButton type, so swapping two of them in the call from bind
   * would compile and silently bind the wrong buttons. Argument order must follow this parameter
   * list.
   */
  private ViewComicViewMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton comicViewerVerticalAutoRotationImagebutton,
      @NonNull ImageButton comicViewerVerticalBookmarkMenuImagebutton,
      @NonNull ProgressBar comicViewerVerticalDownloadProgressbar,
      @NonNull TextView comicViewerVerticalDownloadTextview,
      @NonNull ImageButton comicViewerVerticalHandviewImagebutton,
      @NonNull ImageButton comicViewerVerticalNextImagebutton,
      @NonNull ImageButton comicViewerVerticalOfftypeImagebutton,
      @NonNull ImageButton comicViewerVerticalOntypeImagebutton,
      @NonNull TextView comicViewerVerticalPageTextview,
      @NonNull ImageButton comicViewerVerticalPrevImagebutton,
      @NonNull SeekBar comicViewerVerticalSeekber,
      @NonNull LinearLayout comicViewerVerticalSetupMenu,
      @NonNull ImageButton comicViewerVerticalViewsetupImagebutton,
      @NonNull ImageButton comicViewerVerticalX2Imagebutton,
      @NonNull ImageButton comicViewerVerticalX4Imagebutton,
      @NonNull LinearLayout layoutSeekbar, @NonNull LinearLayout layoutViewSetup,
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
    this.comicViewerVerticalPageTextview = comicViewerVerticalPageTextview;
    this.comicViewerVerticalPrevImagebutton = comicViewerVerticalPrevImagebutton;
    this.comicViewerVerticalSeekber = comicViewerVerticalSeekber;
    this.comicViewerVerticalSetupMenu = comicViewerVerticalSetupMenu;
    this.comicViewerVerticalViewsetupImagebutton = comicViewerVerticalViewsetupImagebutton;
    this.comicViewerVerticalX2Imagebutton = comicViewerVerticalX2Imagebutton;
    this.comicViewerVerticalX4Imagebutton = comicViewerVerticalX4Imagebutton;
    this.layoutSeekbar = layoutSeekbar;
    this.layoutViewSetup = layoutViewSetup;
    this.layoutVolumeSetup = layoutVolumeSetup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewComicViewMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller is responsible for attaching getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewComicViewMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so attachment happens once, by the addView below; with
    // attachToParent true, parent must be non-null or that call throws. bind then runs on the root
    // whether or not it was added.
    View root = inflater.inflate(R.layout.view_comic_view_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs eighteen lookups in field-name order and stops at the first one that returns null. A
   * successful bind always performs all eighteen, and the final cast can still throw
   * ClassCastException after they all pass.
   */
  @NonNull
  public static ViewComicViewMenuBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Java requires id to be definitely assigned before it is used after this block. That holds
    // because the block is left only by a break placed after an assignment to id, or by the
    // return.
    missingId: {
      id = R.id.comic_viewer_vertical_auto_rotation_imagebutton;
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

      // Example: if the page TextView and this SeekBar are both absent, the page TextView's check
      // comes first and breaks. The message then names comic_viewer_vertical_page_textview, and
      // the SeekBar is never looked up.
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

      // The three layout_ containers are checked last, so a missing container is reported only
      // when every comic_viewer_vertical view was found.
      id = R.id.layout_seekbar;
      LinearLayout layoutSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeekbar == null) {
        break missingId;
      }

      id = R.id.layout_view_setup;
      LinearLayout layoutViewSetup = ViewBindings.findChildViewById(rootView, id);
      if (layoutViewSetup == null) {
        break missingId;
      }

      id = R.id.layout_volume_setup;
      LinearLayout layoutVolumeSetup = ViewBindings.findChildViewById(rootView, id);
      if (layoutVolumeSetup == null) {
        break missingId;
      }

      // Arguments go in the constructor's parameter order. The RelativeLayout cast fails with
      // ClassCastException if the layout's root is another type.
      return new ViewComicViewMenuBinding((RelativeLayout) rootView,
          comicViewerVerticalAutoRotationImagebutton, comicViewerVerticalBookmarkMenuImagebutton,
          comicViewerVerticalDownloadProgressbar, comicViewerVerticalDownloadTextview,
          comicViewerVerticalHandviewImagebutton, comicViewerVerticalNextImagebutton,
          comicViewerVerticalOfftypeImagebutton, comicViewerVerticalOntypeImagebutton,
          comicViewerVerticalPageTextview, comicViewerVerticalPrevImagebutton,
          comicViewerVerticalSeekber, comicViewerVerticalSetupMenu,
          comicViewerVerticalViewsetupImagebutton, comicViewerVerticalX2Imagebutton,
          comicViewerVerticalX4Imagebutton, layoutSeekbar, layoutViewSetup, layoutVolumeSetup);
    }
    // The local String's name matches the label without clashing, since labels have their own
    // namespace. getResourceName turns the int id into a readable name, such as one ending in
    // id/layout_volume_setup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
