/*
 * Inflates or wraps the footer layout of the comic review list, a LinearLayout root that must
 * contain an ImageButton with ID btn_top. bind returns a binding that holds both, or throws a
 * NullPointerException naming btn_top if that child is missing.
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

public final class ViewComicReviewListFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Never null once bind has returned, because bind throws before construction if btn_top is not
   * found.
   */
  @NonNull
  public final ImageButton btnTop;

  private ViewComicReviewListFooterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnTop) {
    this.rootView = rootView;
    this.btnTop = btnTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewComicReviewListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the footer gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewComicReviewListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the footer root itself is returned; when attachToParent is true, a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.view_comic_review_list_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewComicReviewListFooterBinding bind(@NonNull View rootView) {
    // Holds the ID being searched, so the message after the break can name it.
    int id;
    missingId: {
      id = R.id.btn_top;
      // Searches the descendants of rootView; a root that carries btn_top does not satisfy the
      // lookup.
      ImageButton btnTop = ViewBindings.findChildViewById(rootView, id);
      if (btnTop == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound view is not a LinearLayout.
      return new ViewComicReviewListFooterBinding((LinearLayout) rootView, btnTop);
    }
    // The message uses the readable resource name of btn_top rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
