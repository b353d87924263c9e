/*
 * Binds the views of the library_item layout, used for one row, to typed fields. The inflate
 * overloads read the layout and pass its root to bind. bind looks up eight children by id in a
 * fixed order, then builds the holder that getRoot exposes. The root must be a LinearLayout and is
 * exposed twice, as the root and as rowLayoutItem. Any missing id makes bind throw, naming that
 * id.
 */
package com.oblelor.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblelor.master.R;

public final class LibraryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton rowBtn;

  @NonNull
  public final CheckBox rowChekboxDel;

  @NonNull
  public final LinearLayout rowImgDetailLayout;

  @NonNull
  public final ImageView rowImgThumbnail;

  /**
   * Filled from the root itself, not by an id lookup, so it always equals rootView.
   */
  @NonNull
  public final LinearLayout rowLayoutItem;

  @NonNull
  public final TextView rowTextDate;

  @NonNull
  public final TextView rowTextSubtitle;

  @NonNull
  public final TextView rowTextTitle;

  @NonNull
  public final TextView rowTextWriter;

  /**
   * Private; bind is the only caller, and it has found every argument before calling.
   */
  private LibraryItemBinding(@NonNull LinearLayout rootView, @NonNull ImageButton rowBtn,
      @NonNull CheckBox rowChekboxDel, @NonNull LinearLayout rowImgDetailLayout,
      @NonNull ImageView rowImgThumbnail, @NonNull LinearLayout rowLayoutItem,
      @NonNull TextView rowTextDate, @NonNull TextView rowTextSubtitle,
      @NonNull TextView rowTextTitle, @NonNull TextView rowTextWriter) {
    this.rootView = rootView;
    this.rowBtn = rowBtn;
    this.rowChekboxDel = rowChekboxDel;
    this.rowImgDetailLayout = rowImgDetailLayout;
    this.rowImgThumbnail = rowImgThumbnail;
    this.rowLayoutItem = rowLayoutItem;
    this.rowTextDate = rowTextDate;
    this.rowTextSubtitle = rowTextSubtitle;
    this.rowTextTitle = rowTextTitle;
    this.rowTextWriter = rowTextWriter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the row gets no layout params from a list or container, and it is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that inflating never attaches the row; attaching happens only below, when
    // asked.
    View root = inflater.inflate(R.layout.library_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.row_btn;
      // Null here means no child has R.id.row_btn; the break keeps that id for the error message.
      ImageButton rowBtn = ViewBindings.findChildViewById(rootView, id);
      if (rowBtn == null) {
        break missingId;
      }

      id = R.id.row_chekbox_del;
      CheckBox rowChekboxDel = ViewBindings.findChildViewById(rootView, id);
      if (rowChekboxDel == null) {
        break missingId;
      }

      id = R.id.row_img_detail_layout;
      LinearLayout rowImgDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowImgDetailLayout == null) {
        break missingId;
      }

      id = R.id.row_img_thumbnail;
      ImageView rowImgThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (rowImgThumbnail == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a LinearLayout.
      LinearLayout rowLayoutItem = (LinearLayout) rootView;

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

      // Reached only after all eight lookups have found their view.
      return new LibraryItemBinding((LinearLayout) rootView, rowBtn, rowChekboxDel,
          rowImgDetailLayout, rowImgThumbnail, rowLayoutItem, rowTextDate, rowTextSubtitle,
          rowTextTitle, rowTextWriter);
    }
    // id is the first missing one in lookup order. If both row_text_date and row_text_title are
    // absent, only row_text_date is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
