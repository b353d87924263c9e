/*
 * Gives typed access to two image buttons and two TextViews of the
 * view_comic_view_horizontal_title layout, whose root is a LinearLayout. The inflate methods
 * produce the view tree and pass it to bind. bind finds the four children by id and builds the
 * binding only when all are present; otherwise it throws a NullPointerException naming the first
 * missing id.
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

public final class ViewComicViewHorizontalTitleBinding implements ViewBinding {
  /**
   * Returned by getRoot as the ViewBinding root; it is the same view given to bind, narrowed to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton comicViewerHorizontalBookmarkImagebutton;

  @NonNull
  public final ImageButton comicViewerHorizontalShopImagebutton;

  @NonNull
  public final TextView comicViewerHorizontalTitleInning;

  @NonNull
  public final TextView comicViewerHorizontalTitleTextview;

  /**
   * Private, so only bind creates instances; arguments are stored without checks because bind
   * already rejected nulls.
   */
  private ViewComicViewHorizontalTitleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton comicViewerHorizontalBookmarkImagebutton,
      @NonNull ImageButton comicViewerHorizontalShopImagebutton,
      @NonNull TextView comicViewerHorizontalTitleInning,
      @NonNull TextView comicViewerHorizontalTitleTextview) {
    this.rootView = rootView;
    this.comicViewerHorizontalBookmarkImagebutton = comicViewerHorizontalBookmarkImagebutton;
    this.comicViewerHorizontalShopImagebutton = comicViewerHorizontalShopImagebutton;
    this.comicViewerHorizontalTitleInning = comicViewerHorizontalTitleInning;
    this.comicViewerHorizontalTitleTextview = comicViewerHorizontalTitleTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewComicViewHorizontalTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflation: no parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewComicViewHorizontalTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Attachment, when asked for, is the explicit addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_comic_view_horizontal_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewComicViewHorizontalTitleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Checks run bookmark, shop, inning, then title. If shop and title are both missing, the
      // shop check breaks first and only shop is named.
      id = R.id.comic_viewer_horizontal_bookmark_imagebutton;
      ImageButton comicViewerHorizontalBookmarkImagebutton = ViewBindings.findChildViewById(rootView, id);
      if (comicViewerHorizontalBookmarkImagebutton == null) {
        break missingId;
      }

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

      // The cast requires a LinearLayout root; any other root type throws ClassCastException even
      // when all four children exist.
      return new ViewComicViewHorizontalTitleBinding((LinearLayout) rootView,
          comicViewerHorizontalBookmarkImagebutton, comicViewerHorizontalShopImagebutton,
          comicViewerHorizontalTitleInning, comicViewerHorizontalTitleTextview);
    }
    // Reached only through a break, so id is the failed lookup's id; its resource name completes
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
