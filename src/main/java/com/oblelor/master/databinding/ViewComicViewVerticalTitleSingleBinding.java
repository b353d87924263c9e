/*
 * Wraps a title layout whose root is a RelativeLayout and keeps typed references to three views
 * inside it: one button and two text views. inflate inflates
 * R.layout.view_comic_view_vertical_title_single and passes the root to bind, which throws if any
 * of the three ids is absent.
 */
package com.oblelor.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblelor.master.R;

/**
 * Uses the same ids as the LinearLayout title binding, but lookups only search under the root
 * passed to bind, so each binding finds views only within its own layout.
 */
public final class ViewComicViewVerticalTitleSingleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton comicViewerVerticalShopImagebutton;

  @NonNull
  public final TextView comicViewerVerticalTitleInning;

  @NonNull
  public final TextView comicViewerVerticalTitleTextview;

  /**
   * Private, so instances come only from bind after all three views have been found.
   */
  private ViewComicViewVerticalTitleSingleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton comicViewerVerticalShopImagebutton,
      @NonNull TextView comicViewerVerticalTitleInning,
      @NonNull TextView comicViewerVerticalTitleTextview) {
    this.rootView = rootView;
    this.comicViewerVerticalShopImagebutton = comicViewerVerticalShopImagebutton;
    this.comicViewerVerticalTitleInning = comicViewerVerticalTitleInning;
    this.comicViewerVerticalTitleTextview = comicViewerVerticalTitleTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewComicViewVerticalTitleSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Adds the root to parent only when attachToParent is true, and that case requires a non-null
   * parent.
   */
  @NonNull
  public static ViewComicViewVerticalTitleSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_comic_view_vertical_title_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks shop, inning and title text in that order and reports the first one missing. For
   * example, if the inning and title text views are both absent, the message names
   * comic_viewer_vertical_title_inning.
   */
  @NonNull
  public static ViewComicViewVerticalTitleSingleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.comic_viewer_vertical_shop_imagebutton;
      ImageButton comicViewerVerticalShopImagebutton = ViewBindings.findChildViewById(rootView, id);
      if (comicViewerVerticalShopImagebutton == null) {
        break missingId;
      }

      id = R.id.comic_viewer_vertical_title_inning;
      TextView comicViewerVerticalTitleInning = ViewBindings.findChildViewById(rootView, id);
      if (comicViewerVerticalTitleInning == null) {
        break missingId;
      }

      id = R.id.comic_viewer_vertical_title_textview;
      TextView comicViewerVerticalTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (comicViewerVerticalTitleTextview == null) {
        break missingId;
      }

      // Reached only after all three lookups returned non-null. The RelativeLayout cast throws if
      // the root has a different type.
      return new ViewComicViewVerticalTitleSingleBinding((RelativeLayout) rootView,
          comicViewerVerticalShopImagebutton, comicViewerVerticalTitleInning,
          comicViewerVerticalTitleTextview);
    }
    // Resolves the failed numeric id to its resource name so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
