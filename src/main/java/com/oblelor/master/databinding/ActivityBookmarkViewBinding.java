/*
 * Binds the bookmark screen layout to typed references for five of its children: three TextViews,
 * one ListView and one RelativeLayout. inflate builds the tree from
 * R.layout.activity_bookmark_view and hands its root to bind. bind finds each child by id and
 * returns a binding that holds all five, or throws as soon as one is absent. The root must be a
 * RelativeLayout, because bind casts it. Every field is final and set once, so a binding keeps
 * pointing at the views that existed when bind ran.
 */
package com.oblelor.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblelor.master.R;

/**
 * 즐겨찾기 화면 바인딩
 */
public final class ActivityBookmarkViewBinding implements ViewBinding {
  /**
   * Reachable only through getRoot(); it is the same object that was passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bookmarkBackTextview;

  @NonNull
  public final ListView bookmarkListview;

  @NonNull
  public final TextView bookmarkNoHaveBookmarkList;

  @NonNull
  public final RelativeLayout bookmarkViewerTitleView;

  @NonNull
  public final TextView comicViewerHorizontalTitleTextview;

  /**
   * Private, so bind is the only way to get an instance; bind checks every argument for null
   * before calling this.
   */
  private ActivityBookmarkViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bookmarkBackTextview, @NonNull ListView bookmarkListview,
      @NonNull TextView bookmarkNoHaveBookmarkList,
      @NonNull RelativeLayout bookmarkViewerTitleView,
      @NonNull TextView comicViewerHorizontalTitleTextview) {
    this.rootView = rootView;
    this.bookmarkBackTextview = bookmarkBackTextview;
    this.bookmarkListview = bookmarkListview;
    this.bookmarkNoHaveBookmarkList = bookmarkNoHaveBookmarkList;
    this.bookmarkViewerTitleView = bookmarkViewerTitleView;
    this.comicViewerHorizontalTitleTextview = comicViewerHorizontalTitleTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookmarkViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the returned root carries no layout params
    // from a parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookmarkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps the
    // root unattached so this call returns the layout's own root instead of the parent; attaching
    // happens on the next lines.
    View root = inflater.inflate(R.layout.activity_bookmark_view, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookmarkViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id that was
    // not found; only a run where every lookup succeeds reaches the return.
    missingId: {
      // The lookups run in a fixed order, so the first missing one is reported: if both
      // bookmark_listview and bookmark_viewer_title_view were absent, the message would name
      // bookmark_listview.
      id = R.id.bookmark_back_textview;
      TextView bookmarkBackTextview = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkBackTextview == null) {
        break missingId;
      }

      id = R.id.bookmark_listview;
      ListView bookmarkListview = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkListview == null) {
        break missingId;
      }

      id = R.id.bookmark_no_have_bookmark_list;
      TextView bookmarkNoHaveBookmarkList = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkNoHaveBookmarkList == null) {
        break missingId;
      }

      id = R.id.bookmark_viewer_title_view;
      RelativeLayout bookmarkViewerTitleView = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkViewerTitleView == null) {
        break missingId;
      }

      id = R.id.comic_viewer_horizontal_title_textview;
      TextView comicViewerHorizontalTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (comicViewerHorizontalTitleTextview == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed, so a root that is not a RelativeLayout
      // fails here with ClassCastException, not with the missing-view exception.
      return new ActivityBookmarkViewBinding((RelativeLayout) rootView, bookmarkBackTextview,
          bookmarkListview, bookmarkNoHaveBookmarkList, bookmarkViewerTitleView,
          comicViewerHorizontalTitleTextview);
    }
    // Turns the numeric id into its full name, such as "com.oblelor.master:id/bookmark_listview",
    // so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // The full resource name is appended to a fixed prefix, so the message identifies exactly one
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
