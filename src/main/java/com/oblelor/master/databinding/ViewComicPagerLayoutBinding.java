/*
 * Wraps a layout whose root is itself the comic pager view, so there are no children to look up.
 * bind only checks for null and casts the root, then stores that one object in both rootView and
 * comicpager.
 */
package com.oblelor.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrotec.android.service.comicviewer.ComicPagerView20170417;
import com.oblelor.master.R;

public final class ViewComicPagerLayoutBinding implements ViewBinding {
  @NonNull
  private final ComicPagerView20170417 rootView;

  /**
   * The same object as rootView; it is exposed under its own name so callers can reach the pager
   * directly.
   */
  @NonNull
  public final ComicPagerView20170417 comicpager;

  private ViewComicPagerLayoutBinding(@NonNull ComicPagerView20170417 rootView,
      @NonNull ComicPagerView20170417 comicpager) {
    this.rootView = rootView;
    this.comicpager = comicpager;
  }

  @Override
  @NonNull
  public ComicPagerView20170417 getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewComicPagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the pager is inflated without container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewComicPagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the pager itself is returned; with attachToParent set, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.view_comic_pager_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewComicPagerLayoutBinding bind(@NonNull View rootView) {
    // Checks for null explicitly, because bind has no child lookup that would fail first; the
    // message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a ComicPagerView20170417.
    ComicPagerView20170417 comicpager = (ComicPagerView20170417) rootView;

    return new ViewComicPagerLayoutBinding((ComicPagerView20170417) rootView, comicpager);
  }
}
