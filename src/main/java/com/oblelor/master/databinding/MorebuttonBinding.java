/*
 * Binds the two buttons of the morebutton layout, under a LinearLayout root, to typed fields.
 * inflate reads the layout and calls bind. bind finds rowBtnGotop first and then rowBtnMore, and
 * throws on the first one missing.
 */
package com.oblelor.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblelor.master.R;

public final class MorebuttonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button rowBtnGotop;

  @NonNull
  public final Button rowBtnMore;

  private MorebuttonBinding(@NonNull LinearLayout rootView, @NonNull Button rowBtnGotop,
      @NonNull Button rowBtnMore) {
    this.rootView = rootView;
    this.rowBtnGotop = rowBtnGotop;
    this.rowBtnMore = rowBtnMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MorebuttonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result carries no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MorebuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root; attaching is done below only on request.
    View root = inflater.inflate(R.layout.morebutton, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MorebuttonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.row_btn_gotop;
      // If this is null, the break leaves R.id.row_btn_gotop in id, and row_btn_more is never
      // checked.
      Button rowBtnGotop = ViewBindings.findChildViewById(rootView, id);
      if (rowBtnGotop == null) {
        break missingId;
      }

      id = R.id.row_btn_more;
      Button rowBtnMore = ViewBindings.findChildViewById(rootView, id);
      if (rowBtnMore == null) {
        break missingId;
      }

      // Reached only when both buttons exist. The cast throws ClassCastException for a root that
      // is not a LinearLayout.
      return new MorebuttonBinding((LinearLayout) rootView, rowBtnGotop, rowBtnMore);
    }
    // For example, a layout without row_btn_more yields a message ending in "id/row_btn_more".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
