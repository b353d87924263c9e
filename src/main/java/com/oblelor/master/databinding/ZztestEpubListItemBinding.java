/*
 * Wraps the zztest_epub_list_item layout, whose root is itself a TextView, so there are no
 * children to look up and bind only casts the given view.
 */
package com.oblelor.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.oblelor.master.R;

public final class ZztestEpubListItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView epubTitle;

  private ZztestEpubListItemBinding(@NonNull TextView rootView, @NonNull TextView epubTitle) {
    this.rootView = rootView;
    this.epubTitle = epubTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ZztestEpubListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZztestEpubListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.zztest_epub_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZztestEpubListItemBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass both casts, since casting null succeeds, and the
    // binding would hold null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // epubTitle and rootView are the same object, so both fields point to one TextView; a root of
    // any other view class fails here with a ClassCastException.
    TextView epubTitle = (TextView) rootView;

    return new ZztestEpubListItemBinding((TextView) rootView, epubTitle);
  }
}
