/*
 * Binds the views of the row_bookmark_list layout to typed fields: an icon and three text views
 * under a RelativeLayout root. inflate reads the layout and hands the root to bind. bind looks up
 * the four children by id in order and builds the holder, and getRoot returns the root. A missing
 * child makes bind throw with the resource name of the first absent id.
 */
package com.oblelor.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblelor.master.R;

public final class RowBookmarkListBinding implements ViewBinding {
  /**
   * The root view returned by getRoot; bind casts it to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bookmarkIconImageview;

  @NonNull
  public final TextView bookmarkPageNumber;

  @NonNull
  public final TextView bookmarkPageText;

  @NonNull
  public final TextView bookmarkPageTime;

  private RowBookmarkListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bookmarkIconImageview, @NonNull TextView bookmarkPageNumber,
      @NonNull TextView bookmarkPageText, @NonNull TextView bookmarkPageTime) {
    this.rootView = rootView;
    this.bookmarkIconImageview = bookmarkIconImageview;
    this.bookmarkPageNumber = bookmarkPageNumber;
    this.bookmarkPageText = bookmarkPageText;
    this.bookmarkPageTime = bookmarkPageTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBookmarkListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowBookmarkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; attaching is done below only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.row_bookmark_list, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowBookmarkListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bookmark_icon_imageview;
      // A null result breaks out with R.id.bookmark_icon_imageview still in id, and the three text
      // lookups are skipped.
      ImageView bookmarkIconImageview = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkIconImageview == null) {
        break missingId;
      }

      id = R.id.bookmark_page_number;
      TextView bookmarkPageNumber = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkPageNumber == null) {
        break missingId;
      }

      id = R.id.bookmark_page_text;
      TextView bookmarkPageText = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkPageText == null) {
        break missingId;
      }

      id = R.id.bookmark_page_time;
      TextView bookmarkPageTime = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkPageTime == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast throws ClassCastException for a root
      // that is not a RelativeLayout.
      return new RowBookmarkListBinding((RelativeLayout) rootView, bookmarkIconImageview,
          bookmarkPageNumber, bookmarkPageText, bookmarkPageTime);
    }
    // For example, if only bookmark_page_time is absent, the message ends with
    // "id/bookmark_page_time" and no holder is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
