/*
 * Binds the row_list_library layout to public final fields. The layout is a LinearLayout root
 * holding an image, a RelativeLayout, a CheckBox and five TextViews. bind runs nine child lookups
 * in a fixed order and stops at the first absent one, throwing with that view's resource name.
 * rowLayoutItem is not looked up but taken from the root. inflate adds the root to a parent only
 * when asked, after LayoutInflater has built it detached.
 */
package com.oblelor.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblelor.master.R;

public final class RowListLibraryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgThumnail;

  @NonNull
  public final RelativeLayout layoutFreeVoiume;

  @NonNull
  public final CheckBox rowChekboxDel;

  /**
   * Refers to the same LinearLayout object as rootView and getRoot, not to a nested view.
   */
  @NonNull
  public final LinearLayout rowLayoutItem;

  @NonNull
  public final TextView rowTextContentSize;

  @NonNull
  public final TextView rowTextDate;

  @NonNull
  public final TextView rowTextSubtitle;

  @NonNull
  public final TextView rowTextTitle;

  @NonNull
  public final TextView rowTextWriter;

  @NonNull
  public final TextView textFreeVolume;

  /**
   * Arguments are stored as given; bind is the only caller and passes the root twice, once as
   * rootView and once as rowLayoutItem.
   */
  private RowListLibraryBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgThumnail,
      @NonNull RelativeLayout layoutFreeVoiume, @NonNull CheckBox rowChekboxDel,
      @NonNull LinearLayout rowLayoutItem, @NonNull TextView rowTextContentSize,
      @NonNull TextView rowTextDate, @NonNull TextView rowTextSubtitle,
      @NonNull TextView rowTextTitle, @NonNull TextView rowTextWriter,
      @NonNull TextView textFreeVolume) {
    this.rootView = rootView;
    this.imgThumnail = imgThumnail;
    this.layoutFreeVoiume = layoutFreeVoiume;
    this.rowChekboxDel = rowChekboxDel;
    this.rowLayoutItem = rowLayoutItem;
    this.rowTextContentSize = rowTextContentSize;
    this.rowTextDate = rowTextDate;
    this.rowTextSubtitle = rowTextSubtitle;
    this.rowTextTitle = rowTextTitle;
    this.rowTextWriter = rowTextWriter;
    this.textFreeVolume = textFreeVolume;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowListLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowListLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets LayoutInflater compute layout parameters for the root, while the false
    // flag keeps it unattached.
    View root = inflater.inflate(R.layout.row_list_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowListLibraryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before searching, so at the break id identifies exactly the view that was
    // not found.
    missingId: {
      id = R.id.img_thumnail;
      ImageView imgThumnail = ViewBindings.findChildViewById(rootView, id);
      if (imgThumnail == null) {
        break missingId;
      }

      id = R.id.layout_free_voiume;
      RelativeLayout layoutFreeVoiume = ViewBindings.findChildViewById(rootView, id);
      if (layoutFreeVoiume == null) {
        break missingId;
      }

      id = R.id.row_chekbox_del;
      CheckBox rowChekboxDel = ViewBindings.findChildViewById(rootView, id);
      if (rowChekboxDel == null) {
        break missingId;
      }

      // Taken from the root itself rather than searched for, because
      // ViewBindings.findChildViewById looks only among the root's children and never returns the
      // root. The cast happens here, before the remaining lookups, so a root that is not a
      // LinearLayout throws ClassCastException even if later children are missing.
      LinearLayout rowLayoutItem = (LinearLayout) rootView;

      id = R.id.row_text_content_size;
      TextView rowTextContentSize = ViewBindings.findChildViewById(rootView, id);
      if (rowTextContentSize == null) {
        break missingId;
      }

      id = R.id.row_text_date;
      TextView rowTextDate = ViewBindings.findChildViewById(rootView, id);
      if (rowTextDate == null) {
        break missingId;
      }

      id = R.id.row_text_subtitle;
      TextView rowTextSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (rowTextSubtitle == null) {
        break missingId;
      }

      id = R.id.row_text_title;
      TextView rowTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowTextTitle == null) {
        break missingId;
      }

      id = R.id.row_text_writer;
      TextView rowTextWriter = ViewBindings.findChildViewById(rootView, id);
      if (rowTextWriter == null) {
        break missingId;
      }

      id = R.id.text_free_volume;
      TextView textFreeVolume = ViewBindings.findChildViewById(rootView, id);
      if (textFreeVolume == null) {
        break missingId;
      }

      // This repeats the cast already done for rowLayoutItem, so it cannot fail at this point.
      return new RowListLibraryBinding((LinearLayout) rootView, imgThumnail, layoutFreeVoiume,
          rowChekboxDel, rowLayoutItem, rowTextContentSize, rowTextDate, rowTextSubtitle, rowTextTitle,
          rowTextWriter, textFreeVolume);
    }
    // Reached only through a break, never after the successful return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
