/*
 * Gives typed access to a shop image button and two TextViews in the
 * view_comic_view_horizontal_title_single layout, under a RelativeLayout root; unlike the
 * horizontal title binding, it has no bookmark button field. Inflation feeds bind, which requires
 * all three children and otherwise throws a NullPointerException naming the first one absent.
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

public final class ViewComicViewHorizontalTitleSingleBinding implements ViewBinding {
  /**
   * The root type here is RelativeLayout, so getRoot's declared return type differs from the
   * LinearLayout of the other horizontal title binding.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton comicViewerHorizontalShopImagebutton;

  @NonNull
  public final TextView comicViewerHorizontalTitleInning;

  @NonNull
  public final TextView comicViewerHorizontalTitleTextview;

  private ViewComicViewHorizontalTitleSingleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton comicViewerHorizontalShopImagebutton,
      @NonNull TextView comicViewerHorizontalTitleInning,
      @NonNull TextView comicViewerHorizontalTitleTextview) {
    this.rootView = rootView;
    this.comicViewerHorizontalShopImagebutton = comicViewerHorizontalShopImagebutton;
    this.comicViewerHorizontalTitleInning = comicViewerHorizontalTitleInning;
    this.comicViewerHorizontalTitleTextview = comicViewerHorizontalTitleTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewComicViewHorizontalTitleSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; the caller must add it to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewComicViewHorizontalTitleSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below rather than by the inflater, and parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_comic_view_horizontal_title_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewComicViewHorizontalTitleSingleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // With the shop button absent, the check stops here and the message names the shop button,
      // even if the two TextViews are also missing.
      id = R.id.comic_viewer_horizontal_shop_imagebutton;
      ImageButton comicViewerHorizontalShopImagebutton = ViewBindings.findChildViewById(rootView, id);
      if (comicViewerHorizontalShopImagebutton == null) {
        break missingId;
      }

      id = R.id.comic_viewer_horizontal_title_inning;
      TextView comicViewerHorizontalTitleInning = ViewBindings.findChildViewById(rootView, id);
      if (comicViewerHorizontalTitleInning == null) {
        break missingId;
      }

      id = R.id.comic_viewer_horizontal_title_textview;
      TextView comicViewerHorizontalTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (comicViewerHorizontalTitleTextview == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root; if the layout's root is any other type, this throws
      // ClassCastException.
      return new ViewComicViewHorizontalTitleSingleBinding((RelativeLayout) rootView,
          comicViewerHorizontalShopImagebutton, comicViewerHorizontalTitleInning,
          comicViewerHorizontalTitleTextview);
    }
    // id still holds the last lookup attempted, which is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
