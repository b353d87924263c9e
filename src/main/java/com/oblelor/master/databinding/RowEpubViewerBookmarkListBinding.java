/*
 * Wraps one inflated row_epub_viewer_bookmark_list layout so callers reach its four child views,
 * three TextViews and an ImageView, through final fields. Both inflate overloads end in bind. bind
 * finds each child by id, casts the root to LinearLayout and builds the instance through the
 * private constructor. bind also accepts a root inflated elsewhere.
 */
package com.oblelor.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblelor.master.R;

public final class RowEpubViewerBookmarkListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bookmarkTime;

  @NonNull
  public final TextView epubViewerBookmarkChapterName;

  @NonNull
  public final TextView epubViewerBookmarkChapterNumber;

  @NonNull
  public final ImageView epubViewerBookmarkIconImageview;

  /**
   * Private, so every instance comes out of bind, which has already checked that each argument was
   * found.
   */
  private RowEpubViewerBookmarkListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bookmarkTime, @NonNull TextView epubViewerBookmarkChapterName,
      @NonNull TextView epubViewerBookmarkChapterNumber,
      @NonNull ImageView epubViewerBookmarkIconImageview) {
    this.rootView = rootView;
    this.bookmarkTime = bookmarkTime;
    this.epubViewerBookmarkChapterName = epubViewerBookmarkChapterName;
    this.epubViewerBookmarkChapterNumber = epubViewerBookmarkChapterNumber;
    this.epubViewerBookmarkIconImageview = epubViewerBookmarkIconImageview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEpubViewerBookmarkListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEpubViewerBookmarkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps LayoutInflater from attaching, so the view it returns is the
    // layout's own root; a given parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.row_epub_viewer_bookmark_list, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEpubViewerBookmarkListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id variable always holds the id last searched for, so leaving the block early leaves it
    // naming the first child that was not found.
    missingId: {
      id = R.id.bookmark_time;
      TextView bookmarkTime = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkTime == null) {
        break missingId;
      }

      id = R.id.epub_viewer_bookmark_chapter_name;
      TextView epubViewerBookmarkChapterName = ViewBindings.findChildViewById(rootView, id);
      if (epubViewerBookmarkChapterName == null) {
        break missingId;
      }

      id = R.id.epub_viewer_bookmark_chapter_number;
      TextView epubViewerBookmarkChapterNumber = ViewBindings.findChildViewById(rootView, id);
      if (epubViewerBookmarkChapterNumber == null) {
        break missingId;
      }

      id = R.id.epub_viewer_bookmark_icon_imageview;
      ImageView epubViewerBookmarkIconImageview = ViewBindings.findChildViewById(rootView, id);
      if (epubViewerBookmarkIconImageview == null) {
        break missingId;
      }

      return new RowEpubViewerBookmarkListBinding((LinearLayout) rootView, bookmarkTime,
          epubViewerBookmarkChapterName, epubViewerBookmarkChapterNumber,
          epubViewerBookmarkIconImageview);
    }
    // For example, if the chapter number view is absent, id still equals
    // R.id.epub_viewer_bookmark_chapter_number here, and the message ends with that id's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
