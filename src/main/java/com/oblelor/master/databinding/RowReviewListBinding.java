/*
 * Inflates or wraps one review row and keeps direct references to its delete button, its image and
 * its three text views, so callers do not have to look them up repeatedly. Both inflate overloads
 * end in bind. bind resolves every child by ID and then either returns a complete instance or
 * throws, naming the first ID it could not find. Instances never change after construction, and
 * their root is the LinearLayout from the row_review_list layout.
 */
package com.oblelor.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblelor.master.R;

public final class RowReviewListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageView imgMobilePc;

  @NonNull
  public final TextView textContents;

  @NonNull
  public final TextView textRegisterDate;

  @NonNull
  public final TextView textUserid;

  /**
   * Private, so bind is the only way to get an instance; bind calls it only after every lookup has
   * succeeded, so no field is ever null.
   */
  private RowReviewListBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnDelete,
      @NonNull ImageView imgMobilePc, @NonNull TextView textContents,
      @NonNull TextView textRegisterDate, @NonNull TextView textUserid) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.imgMobilePc = imgMobilePc;
    this.textContents = textContents;
    this.textRegisterDate = textRegisterDate;
    this.textUserid = textUserid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowReviewListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated row gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowReviewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so that the inflater returns the row itself rather than
    // the parent; the parent only supplies layout params here.
    View root = inflater.inflate(R.layout.row_review_list, parent, false);
    // With attachToParent set, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowReviewListBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so that after a break it still holds the ID that was not
    // found.
    int id;
    // Lookups run in this order, so when several views are missing only the first one is reported.
    missingId: {
      id = R.id.btn_delete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.img_mobile_pc;
      ImageView imgMobilePc = ViewBindings.findChildViewById(rootView, id);
      if (imgMobilePc == null) {
        break missingId;
      }

      id = R.id.text_contents;
      TextView textContents = ViewBindings.findChildViewById(rootView, id);
      if (textContents == null) {
        break missingId;
      }

      id = R.id.text_register_date;
      TextView textRegisterDate = ViewBindings.findChildViewById(rootView, id);
      if (textRegisterDate == null) {
        break missingId;
      }

      id = R.id.text_userid;
      TextView textUserid = ViewBindings.findChildViewById(rootView, id);
      if (textUserid == null) {
        break missingId;
      }

      // Throws ClassCastException if the view being bound is not a LinearLayout.
      return new RowReviewListBinding((LinearLayout) rootView, btnDelete, imgMobilePc,
          textContents, textRegisterDate, textUserid);
    }
    // getResourceName turns the numeric ID into its readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
