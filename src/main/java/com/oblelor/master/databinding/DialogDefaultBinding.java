/*
 * Binds the dialog_default layout's seven views with ids to public final fields: two ImageButtons,
 * two TextViews, two ImageViews and an inner LinearLayout. inflate creates the tree and calls
 * bind, which looks the views up in a fixed order and constructs the binding only when all seven
 * exist. Otherwise it throws a NullPointerException carrying the resource name of the first id not
 * found.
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

public final class DialogDefaultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton dialogDefaultButtonCancel;

  @NonNull
  public final ImageButton dialogDefaultButtonOk;

  @NonNull
  public final TextView dialogDefaultDataText;

  /**
   * A LinearLayout found under the root, separate from rootView itself, which getRoot returns
   * instead.
   */
  @NonNull
  public final LinearLayout dialogDefaultLayout;

  @NonNull
  public final ImageView dialogDefaultTitleLineImageview;

  @NonNull
  public final TextView dialogDefaultTitleText;

  @NonNull
  public final ImageView dialogLoadingImageview;

  private DialogDefaultBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton dialogDefaultButtonCancel, @NonNull ImageButton dialogDefaultButtonOk,
      @NonNull TextView dialogDefaultDataText, @NonNull LinearLayout dialogDefaultLayout,
      @NonNull ImageView dialogDefaultTitleLineImageview, @NonNull TextView dialogDefaultTitleText,
      @NonNull ImageView dialogLoadingImageview) {
    this.rootView = rootView;
    this.dialogDefaultButtonCancel = dialogDefaultButtonCancel;
    this.dialogDefaultButtonOk = dialogDefaultButtonOk;
    this.dialogDefaultDataText = dialogDefaultDataText;
    this.dialogDefaultLayout = dialogDefaultLayout;
    this.dialogDefaultTitleLineImageview = dialogDefaultTitleLineImageview;
    this.dialogDefaultTitleText = dialogDefaultTitleText;
    this.dialogLoadingImageview = dialogLoadingImageview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater returns the layout's root rather than
    // parent. The root is added to parent afterwards, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDefaultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups follow the order cancel button, ok button, data text, inner layout, title line,
    // title text, loading image. For example, if only the ok button and the loading image are
    // absent, the exception names dialog_default_button_ok, because the break happens at that
    // step.
    missingId: {
      id = R.id.dialog_default_button_cancel;
      // Assigning the generic lookup result to ImageButton throws ClassCastException when the id
      // marks some other view type.
      ImageButton dialogDefaultButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogDefaultButtonCancel == null) {
        break missingId;
      }

      id = R.id.dialog_default_button_ok;
      ImageButton dialogDefaultButtonOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogDefaultButtonOk == null) {
        break missingId;
      }

      id = R.id.dialog_default_data_text;
      TextView dialogDefaultDataText = ViewBindings.findChildViewById(rootView, id);
      if (dialogDefaultDataText == null) {
        break missingId;
      }

      id = R.id.dialog_default_layout;
      LinearLayout dialogDefaultLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogDefaultLayout == null) {
        break missingId;
      }

      id = R.id.dialog_default_title_line_imageview;
      ImageView dialogDefaultTitleLineImageview = ViewBindings.findChildViewById(rootView, id);
      if (dialogDefaultTitleLineImageview == null) {
        break missingId;
      }

      id = R.id.dialog_default_title_text;
      TextView dialogDefaultTitleText = ViewBindings.findChildViewById(rootView, id);
      if (dialogDefaultTitleText == null) {
        break missingId;
      }

      id = R.id.dialog_loading_imageview;
      ImageView dialogLoadingImageview = ViewBindings.findChildViewById(rootView, id);
      if (dialogLoadingImageview == null) {
        break missingId;
      }

      // Only reached when all seven views were found. The root cast requires the layout's top
      // element to be a LinearLayout.
      return new DialogDefaultBinding((LinearLayout) rootView, dialogDefaultButtonCancel,
          dialogDefaultButtonOk, dialogDefaultDataText, dialogDefaultLayout,
          dialogDefaultTitleLineImageview, dialogDefaultTitleText, dialogLoadingImageview);
    }
    // id still holds the id whose lookup returned null, and getResourceName turns it into a
    // readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
