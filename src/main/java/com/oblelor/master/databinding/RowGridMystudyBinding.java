/*
 * Gives typed access to the row_grid_mystudy layout: a LinearLayout root holding an ImageView, a
 * RelativeLayout and two TextViews. inflate creates the views detached and attaches them only on
 * request. bind then checks each required child in turn and fails on the first one missing, so a
 * constructed binding never carries a null field.
 */
package com.oblelor.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblelor.master.R;

public final class RowGridMystudyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * RowListLibraryBinding also looks up the img_thumnail id, but each binding resolves it only
   * within its own root.
   */
  @NonNull
  public final ImageView imgThumnail;

  @NonNull
  public final RelativeLayout layoutFreeVolume;

  @NonNull
  public final TextView textBookTitle;

  @NonNull
  public final TextView textFreeVolume;

  private RowGridMystudyBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgThumnail,
      @NonNull RelativeLayout layoutFreeVolume, @NonNull TextView textBookTitle,
      @NonNull TextView textFreeVolume) {
    this.rootView = rootView;
    this.imgThumnail = imgThumnail;
    this.layoutFreeVolume = layoutFreeVolume;
    this.textBookTitle = textBookTitle;
    this.textFreeVolume = textFreeVolume;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowGridMystudyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowGridMystudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created with attaching forced off, so the addView below is the only place it
    // joins a parent.
    View root = inflater.inflate(R.layout.row_grid_mystudy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowGridMystudyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order is img_thumnail, layout_free_volume, text_book_title, text_free_volume; if two
    // are missing, the exception names whichever comes first in this order.
    missingId: {
      id = R.id.img_thumnail;
      ImageView imgThumnail = ViewBindings.findChildViewById(rootView, id);
      if (imgThumnail == null) {
        break missingId;
      }

      id = R.id.layout_free_volume;
      RelativeLayout layoutFreeVolume = ViewBindings.findChildViewById(rootView, id);
      if (layoutFreeVolume == null) {
        break missingId;
      }

      id = R.id.text_book_title;
      TextView textBookTitle = ViewBindings.findChildViewById(rootView, id);
      if (textBookTitle == null) {
        break missingId;
      }

      id = R.id.text_free_volume;
      TextView textFreeVolume = ViewBindings.findChildViewById(rootView, id);
      if (textFreeVolume == null) {
        break missingId;
      }

      return new RowGridMystudyBinding((LinearLayout) rootView, imgThumnail, layoutFreeVolume,
          textBookTitle, textFreeVolume);
    }
    // getResourceName turns the numeric id back into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
