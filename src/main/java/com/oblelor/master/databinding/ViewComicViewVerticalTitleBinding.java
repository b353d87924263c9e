/*
 * Wraps a title bar layout whose root is a LinearLayout and keeps typed references to four views
 * inside it. inflate inflates R.layout.view_comic_view_vertical_title and hands the root to bind.
 * bind either returns an object holding all four views or throws naming the first one it could not
 * find.
 */
package com.oblelor.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblelor.master.R;

/**
 * Each public field is non-null once an instance exists, because only bind calls the private
 * constructor, and bind does so after all lookups have succeeded.
 */
public final class ViewComicViewVerticalTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton comicViewerVerticalBookmarkImagebutton;

  @NonNull
  public final ImageButton comicViewerVerticalShopImagebutton;

  @NonNull
  public final TextView comicViewerVerticalTitleInning;

  @NonNull
  public final TextView comicViewerVerticalTitleTextview;

  private ViewComicViewVerticalTitleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton comicViewerVerticalBookmarkImagebutton,
      @NonNull ImageButton comicViewerVerticalShopImagebutton,
      @NonNull TextView comicViewerVerticalTitleInning,
      @NonNull TextView comicViewerVerticalTitleTextview) {
    this.rootView = rootView;
    this.comicViewerVerticalBookmarkImagebutton = comicViewerVerticalBookmarkImagebutton;
    this.comicViewerVerticalShopImagebutton = comicViewerVerticalShopImagebutton;
    this.comicViewerVerticalTitleInning = comicViewerVerticalTitleInning;
    this.comicViewerVerticalTitleTextview = comicViewerVerticalTitleTextview;
  }

  /**
   * The return type is narrowed to LinearLayout, which matches the cast bind applies to the root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewComicViewVerticalTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because addView is called on it. Passing
   * parent to the inflater while attachToRoot is false only supplies LayoutParams.
   */
  @NonNull
  public static ViewComicViewVerticalTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_comic_view_vertical_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ids are checked in the order bookmark, shop, title inning, title text. If the shop button
   * and the title text are both missing, the exception reports the shop button id.
   */
  @NonNull
  public static ViewComicViewVerticalTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.comic_viewer_vertical_bookmark_imagebutton;
      ImageButton comicViewerVerticalBookmarkImagebutton = ViewBindings.findChildViewById(rootView, id);
      if (comicViewerVerticalBookmarkImagebutton == null) {
        break missingId;
      }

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

      // Reached only when all four lookups succeeded. A root that is not a LinearLayout fails the
      // cast here with ClassCastException.
      return new ViewComicViewVerticalTitleBinding((LinearLayout) rootView,
          comicViewerVerticalBookmarkImagebutton, comicViewerVerticalShopImagebutton,
          comicViewerVerticalTitleInning, comicViewerVerticalTitleTextview);
    }
    // getResourceName gives a package:type/entry string for the failed id, which becomes the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
