/*
 * Binds the activity_store_page layout, a LinearLayout root holding a ListView and two TextViews,
 * to typed fields. inflate creates the tree and delegates to bind. bind looks up the three
 * required ids in order and either returns a filled binding or throws naming the first missing id.
 */
package com.oblelor.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblelor.master.R;

public final class ActivityStorePageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Resolved once in bind, so holders of the binding reuse it without looking it up again.
   */
  @NonNull
  public final ListView bookmarkList;

  @NonNull
  public final TextView textBtnPrev;

  @NonNull
  public final TextView txtBookmarkClear;

  private ActivityStorePageBinding(@NonNull LinearLayout rootView, @NonNull ListView bookmarkList,
      @NonNull TextView textBtnPrev, @NonNull TextView txtBookmarkClear) {
    this.rootView = rootView;
    this.bookmarkList = bookmarkList;
    this.textBtnPrev = textBtnPrev;
    this.txtBookmarkClear = txtBookmarkClear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStorePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStorePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and, if requested, attached afterwards, so that bind always receives the
    // layout root and never the parent.
    View root = inflater.inflate(R.layout.activity_store_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStorePageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked in the order bookmark_list, text_btn_prev, txt_bookmark_clear. On a miss, id holds
      // the failing one when the block is left.
      id = R.id.bookmark_list;
      ListView bookmarkList = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkList == null) {
        break missingId;
      }

      id = R.id.text_btn_prev;
      TextView textBtnPrev = ViewBindings.findChildViewById(rootView, id);
      if (textBtnPrev == null) {
        break missingId;
      }

      id = R.id.txt_bookmark_clear;
      TextView txtBookmarkClear = ViewBindings.findChildViewById(rootView, id);
      if (txtBookmarkClear == null) {
        break missingId;
      }

      return new ActivityStorePageBinding((LinearLayout) rootView, bookmarkList, textBtnPrev,
          txtBookmarkClear);
    }
    // Runs only after a break, turning the recorded id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
