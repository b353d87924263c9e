/*
 * Binds the dialog_body_payment_pass layout, whose root is a LinearLayout, to two CheckBox fields.
 * inflate builds the tree and passes its root to bind. bind finds checkbox_buy and then
 * checkbox_rental, and builds the instance only when both exist.
 */
package com.oblelor.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblelor.master.R;

public final class DialogBodyPaymentPassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkboxBuy;

  @NonNull
  public final CheckBox checkboxRental;

  private DialogBodyPaymentPassBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkboxBuy, @NonNull CheckBox checkboxRental) {
    this.rootView = rootView;
    this.checkboxBuy = checkboxBuy;
    this.checkboxRental = checkboxRental;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBodyPaymentPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBodyPaymentPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_body_payment_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBodyPaymentPassBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // checkbox_buy is looked up first, so if both boxes are absent the error names checkbox_buy.
    missingId: {
      id = R.id.checkbox_buy;
      CheckBox checkboxBuy = ViewBindings.findChildViewById(rootView, id);
      if (checkboxBuy == null) {
        break missingId;
      }

      id = R.id.checkbox_rental;
      CheckBox checkboxRental = ViewBindings.findChildViewById(rootView, id);
      if (checkboxRental == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the root is not a LinearLayout. Each
      // CheckBox lookup likewise throws it if its id marks a view of another type.
      return new DialogBodyPaymentPassBinding((LinearLayout) rootView, checkboxBuy, checkboxRental);
    }
    // Reached only by a break, with id holding the id of the box that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
