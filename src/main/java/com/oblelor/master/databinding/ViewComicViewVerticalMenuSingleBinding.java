/*
 * Wraps a smaller menu layout whose root is a RelativeLayout and keeps typed references to six
 * views inside it. inflate inflates R.layout.view_comic_view_vertical_menu_single and passes the
 * root to bind. bind looks up each id in turn and either builds the object or throws with the name
 * of the first missing id. All fields are final, so the object never changes after it is built.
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

/**
 * Every public field is non-null, because the private constructor is only called after bind has
 * found all six views.
 */
public final class ViewComicViewVerticalMenuSingleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton comicViewerVerticalAutoRotationImagebutton;

  @NonNull
  public final ImageButton comicViewerVerticalAutoViewImagebutton;

  @NonNull
  public final ImageButton comicViewerVerticalNextImagebutton;

  @NonNull
  public final TextView comicViewerVerticalPageTextview;

  @NonNull
  public final ImageButton comicViewerVerticalPrevImagebutton;

  @NonNull
  public final SeekBar comicViewerVerticalSeekber;

  /**
   * Only stores the views that bind hands over, in the order bind looked them up.
   */
  private ViewComicViewVerticalMenuSingleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton comicViewerVerticalAutoRotationImagebutton,
      @NonNull ImageButton comicViewerVerticalAutoViewImagebutton,
      @NonNull ImageButton comicViewerVerticalNextImagebutton,
      @NonNull TextView comicViewerVerticalPageTextview,
      @NonNull ImageButton comicViewerVerticalPrevImagebutton,
      @NonNull SeekBar comicViewerVerticalSeekber) {
    this.rootView = rootView;
    this.comicViewerVerticalAutoRotationImagebutton = comicViewerVerticalAutoRotationImagebutton;
    this.comicViewerVerticalAutoViewImagebutton = comicViewerVerticalAutoViewImagebutton;
    this.comicViewerVerticalNextImagebutton = comicViewerVerticalNextImagebutton;
    this.comicViewerVerticalPageTextview = comicViewerVerticalPageTextview;
    this.comicViewerVerticalPrevImagebutton = comicViewerVerticalPrevImagebutton;
    this.comicViewerVerticalSeekber = comicViewerVerticalSeekber;
  }

  /**
   * Returns the root typed as RelativeLayout, matching the cast that bind performs.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewComicViewVerticalMenuSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Giving LayoutInflater the parent with attachToRoot false lets the root's layout attributes
   * take effect without attaching it. With attachToParent true, parent must be non-null for the
   * addView call.
   */
  @NonNull
  public static ViewComicViewVerticalMenuSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_comic_view_vertical_menu_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the six ids in a fixed order, so only the first missing one is reported. For example,
   * if the page text and the seek bar are both absent, the message names
   * comic_viewer_vertical_page_textview.
   */
  @NonNull
  public static ViewComicViewVerticalMenuSingleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A break leaves this block with id set to the lookup that returned null. The String declared
    // after the block can reuse the name missingId because labels have their own namespace.
    missingId: {
      id = R.id.comic_viewer_vertical_auto_rotation_imagebutton;
      ImageButton comicViewerVerticalAutoRotationImagebutton = ViewBindings.findChildViewById(rootView, id);
      if (comicViewerVerticalAutoRotationImagebutton == null) {
        break missingId;
      }

      id = R.id.comic_viewer_vertical_auto_view_imagebutton;
      ImageButton comicViewerVerticalAutoViewImagebutton = ViewBindings.findChildViewById(rootView, id);
      if (comicViewerVerticalAutoViewImagebutton == null) {
        break missingId;
      }

      id = R.id.comic_viewer_vertical_next_imagebutton;
      ImageButton comicViewerVerticalNextImagebutton = ViewBindings.findChildViewById(rootView, id);
      if (comicViewerVerticalNextImagebutton == null) {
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

      id = R.id.comic_viewer_vertical_seekber;
      SeekBar comicViewerVerticalSeekber = ViewBindings.findChildViewById(rootView, id);
      if (comicViewerVerticalSeekber == null) {
        break missingId;
      }

      // Reached only after all six views were found. A root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ViewComicViewVerticalMenuSingleBinding((RelativeLayout) rootView,
          comicViewerVerticalAutoRotationImagebutton, comicViewerVerticalAutoViewImagebutton,
          comicViewerVerticalNextImagebutton, comicViewerVerticalPageTextview,
          comicViewerVerticalPrevImagebutton, comicViewerVerticalSeekber);
    }
    // Turns the numeric id into a package:type/entry name so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
