/*
 * Binds the dialog_menu layout, a LinearLayout root with two ImageButtons. Both inflate paths end
 * in bind, which throws, naming the first missing id, and otherwise builds the binding.
 */
package com.oblelor.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblelor.master.R;

public final class DialogMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnEnd;

  @NonNull
  public final ImageButton btnRefresh;

  private DialogMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnEnd,
      @NonNull ImageButton btnRefresh) {
    this.rootView = rootView;
    this.btnEnd = btnEnd;
    this.btnRefresh = btnRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks btn_end before btn_refresh, so if both are missing, btn_end is named.
   */
  @NonNull
  public static DialogMenuBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_end;
      ImageButton btnEnd = ViewBindings.findChildViewById(rootView, id);
      if (btnEnd == null) {
        break missingId;
      }

      id = R.id.btn_refresh;
      ImageButton btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new DialogMenuBinding((LinearLayout) rootView, btnEnd, btnRefresh);
    }
    // Turns the failed id into its resource name for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
