/*
 * Binds the views of the novel_dialog_default layout to typed fields: two buttons, a title and a
 * data text, a title-line image and an inner LinearLayout. inflate reads the layout and calls
 * bind. bind looks up the six children by id in a fixed order and builds the holder that getRoot
 * exposes. The first missing id makes bind throw with that id's resource name, so a holder is only
 * ever built complete.
 */
package com.oblelor.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblelor.master.R;

public final class NovelDialogDefaultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button novelDialogDefaultButtonCancel;

  @NonNull
  public final Button novelDialogDefaultButtonOk;

  @NonNull
  public final TextView novelDialogDefaultDataText;

  /**
   * Found by its own id, unlike the root; the root is reached only through getRoot.
   */
  @NonNull
  public final LinearLayout novelDialogDefaultLayout;

  @NonNull
  public final ImageView novelDialogDefaultTitleLineImageview;

  @NonNull
  public final TextView novelDialogDefaultTitleText;

  /**
   * Private, so every instance comes from bind after all six lookups have succeeded.
   */
  private NovelDialogDefaultBinding(@NonNull LinearLayout rootView,
      @NonNull Button novelDialogDefaultButtonCancel, @NonNull Button novelDialogDefaultButtonOk,
      @NonNull TextView novelDialogDefaultDataText, @NonNull LinearLayout novelDialogDefaultLayout,
      @NonNull ImageView novelDialogDefaultTitleLineImageview,
      @NonNull TextView novelDialogDefaultTitleText) {
    this.rootView = rootView;
    this.novelDialogDefaultButtonCancel = novelDialogDefaultButtonCancel;
    this.novelDialogDefaultButtonOk = novelDialogDefaultButtonOk;
    this.novelDialogDefaultDataText = novelDialogDefaultDataText;
    this.novelDialogDefaultLayout = novelDialogDefaultLayout;
    this.novelDialogDefaultTitleLineImageview = novelDialogDefaultTitleLineImageview;
    this.novelDialogDefaultTitleText = novelDialogDefaultTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NovelDialogDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NovelDialogDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching; the lines below attach only when attachToParent is true.
    View root = inflater.inflate(R.layout.novel_dialog_default, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NovelDialogDefaultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.novel_dialog_default_button_cancel;
      // Lookups run in the order the fields are declared. A null result ends the block with this
      // id kept for the error.
      Button novelDialogDefaultButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (novelDialogDefaultButtonCancel == null) {
        break missingId;
      }

      id = R.id.novel_dialog_default_button_ok;
      Button novelDialogDefaultButtonOk = ViewBindings.findChildViewById(rootView, id);
      if (novelDialogDefaultButtonOk == null) {
        break missingId;
      }

      id = R.id.novel_dialog_default_data_text;
      TextView novelDialogDefaultDataText = ViewBindings.findChildViewById(rootView, id);
      if (novelDialogDefaultDataText == null) {
        break missingId;
      }

      // The inner layout is required like the rest; without it bind throws, even if every other
      // child is present.
      id = R.id.novel_dialog_default_layout;
      LinearLayout novelDialogDefaultLayout = ViewBindings.findChildViewById(rootView, id);
      if (novelDialogDefaultLayout == null) {
        break missingId;
      }

      id = R.id.novel_dialog_default_title_line_imageview;
      ImageView novelDialogDefaultTitleLineImageview = ViewBindings.findChildViewById(rootView, id);
      if (novelDialogDefaultTitleLineImageview == null) {
        break missingId;
      }

      id = R.id.novel_dialog_default_title_text;
      TextView novelDialogDefaultTitleText = ViewBindings.findChildViewById(rootView, id);
      if (novelDialogDefaultTitleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind received a root that is not a LinearLayout.
      return new NovelDialogDefaultBinding((LinearLayout) rootView, novelDialogDefaultButtonCancel,
          novelDialogDefaultButtonOk, novelDialogDefaultDataText, novelDialogDefaultLayout,
          novelDialogDefaultTitleLineImageview, novelDialogDefaultTitleText);
    }
    // id is the first missing one in lookup order. If both the OK button and the title text are
    // absent, only novel_dialog_default_button_ok is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
