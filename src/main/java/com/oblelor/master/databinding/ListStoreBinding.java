/*
 * Binds the views of the list_store layout, a LinearLayout with an icon and two text views, to
 * typed fields. inflate reads the layout, and bind looks up the three children by id in order and
 * wraps them with the root. A missing child makes bind throw with that id's resource name.
 */
package com.oblelor.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblelor.master.R;

public final class ListStoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bookmarkIcon;

  @NonNull
  public final TextView bookmarkPageTime;

  @NonNull
  public final TextView bookmarkText;

  private ListStoreBinding(@NonNull LinearLayout rootView, @NonNull ImageView bookmarkIcon,
      @NonNull TextView bookmarkPageTime, @NonNull TextView bookmarkText) {
    // Kept for getRoot; it is the view from inflate or the one passed to bind.
    this.rootView = rootView;
    this.bookmarkIcon = bookmarkIcon;
    this.bookmarkPageTime = bookmarkPageTime;
    this.bookmarkText = bookmarkText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the following lines do it only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.list_store, parent, false);
    if (attachToParent) {
      // parent must not be null here, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListStoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bookmark_icon;
      // A null result breaks out with id still equal to R.id.bookmark_icon.
      ImageView bookmarkIcon = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkIcon == null) {
        break missingId;
      }

      id = R.id.bookmark_page_time;
      TextView bookmarkPageTime = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkPageTime == null) {
        break missingId;
      }

      id = R.id.bookmark_text;
      TextView bookmarkText = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ListStoreBinding((LinearLayout) rootView, bookmarkIcon, bookmarkPageTime,
          bookmarkText);
    }
    // Names only the first absent id; later lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
