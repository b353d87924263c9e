/*
 * Gives typed access to the controls of the view_comic_view_horizontal_menu_single layout: four
 * image buttons, a page TextView and a SeekBar under a RelativeLayout root. Both inflate methods
 * build the tree from that layout and hand it to bind, and bind can also be called on a tree
 * inflated elsewhere. bind looks up every child by id and calls the private constructor only when
 * all six were found, so a binding is never partly filled. A missing child ends in a
 * NullPointerException instead.
 */
package com.oblelor.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblelor.master.R;

public final class ViewComicViewHorizontalMenuSingleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Public fields are final and set only by the constructor. bind reaches the constructor only
   * after every lookup succeeded, so none of them is ever null.
   */
  @NonNull
  public final ImageButton comicViewerHorizontalAutoRotationImagebutton;

  @NonNull
  public final ImageButton comicViewerHorizontalAutoViewImagebutton;

  @NonNull
  public final ImageButton comicViewerHorizontalNextImagebutton;

  @NonNull
  public final TextView comicViewerHorizontalPageTextview;

  @NonNull
  public final ImageButton comicViewerHorizontalPrevImagebutton;

  @NonNull
  public final SeekBar comicViewerHorizontalSeekber;

  private ViewComicViewHorizontalMenuSingleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton comicViewerHorizontalAutoRotationImagebutton,
      @NonNull ImageButton comicViewerHorizontalAutoViewImagebutton,
      @NonNull ImageButton comicViewerHorizontalNextImagebutton,
      @NonNull TextView comicViewerHorizontalPageTextview,
      @NonNull ImageButton comicViewerHorizontalPrevImagebutton,
      @NonNull SeekBar comicViewerHorizontalSeekber) {
    this.rootView = rootView;
    this.comicViewerHorizontalAutoRotationImagebutton = comicViewerHorizontalAutoRotationImagebutton;
    this.comicViewerHorizontalAutoViewImagebutton = comicViewerHorizontalAutoViewImagebutton;
    this.comicViewerHorizontalNextImagebutton = comicViewerHorizontalNextImagebutton;
    this.comicViewerHorizontalPageTextview = comicViewerHorizontalPageTextview;
    this.comicViewerHorizontalPrevImagebutton = comicViewerHorizontalPrevImagebutton;
    this.comicViewerHorizontalSeekber = comicViewerHorizontalSeekber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root comes back detached, and LayoutInflater has no parent from which
   * to build layout parameters for it.
   */
  @NonNull
  public static ViewComicViewHorizontalMenuSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewComicViewHorizontalMenuSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, and the add is done by hand below; a parent that is
    // given still supplies layout parameters. Passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_comic_view_horizontal_menu_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewComicViewHorizontalMenuSingleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // id is set before each lookup, and every break exits right after a failed one, so code after
    // this block always sees the failing id. Otherwise the block ends only by returning.
    missingId: {
      id = R.id.comic_viewer_horizontal_auto_rotation_imagebutton;
      ImageButton comicViewerHorizontalAutoRotationImagebutton = ViewBindings.findChildViewById(rootView, id);
      if (comicViewerHorizontalAutoRotationImagebutton == null) {
        break missingId;
      }

      id = R.id.comic_viewer_horizontal_auto_view_imagebutton;
      ImageButton comicViewerHorizontalAutoViewImagebutton = ViewBindings.findChildViewById(rootView, id);
      if (comicViewerHorizontalAutoViewImagebutton == null) {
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

      // Example: with both the next button and this SeekBar absent, the next button's check runs
      // first and breaks, so only the next button is named.
      id = R.id.comic_viewer_horizontal_seekber;
      SeekBar comicViewerHorizontalSeekber = ViewBindings.findChildViewById(rootView, id);
      if (comicViewerHorizontalSeekber == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a RelativeLayout; any other root throws
      // ClassCastException here, even after all six lookups passed.
      return new ViewComicViewHorizontalMenuSingleBinding((RelativeLayout) rootView,
          comicViewerHorizontalAutoRotationImagebutton, comicViewerHorizontalAutoViewImagebutton,
          comicViewerHorizontalNextImagebutton, comicViewerHorizontalPageTextview,
          comicViewerHorizontalPrevImagebutton, comicViewerHorizontalSeekber);
    }
    // The String may share the label's name because Java keeps labels and variables apart.
    // getResourceName returns the full name, which ends in id/comic_viewer_horizontal_seekber when
    // the SeekBar is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
