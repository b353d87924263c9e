/*
 * Inflates or wraps a comic row whose RelativeLayout root must contain a comicImage child with ID
 * comic_image; bind returns a binding holding both views or throws if that child is absent.
 */
package com.oblelor.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrotec.android.service.comicviewer.ui.view.ComicZoomImageView;
import com.oblelor.master.R;

public final class RowViewComicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ComicZoomImageView comicImage;

  /**
   * Private; only bind calls it, and only once comicImage has been found.
   */
  private RowViewComicBinding(@NonNull RelativeLayout rootView,
      @NonNull ComicZoomImageView comicImage) {
    this.rootView = rootView;
    this.comicImage = comicImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowViewComicBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowViewComicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the row itself is returned; attachment happens only
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_view_comic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowViewComicBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so the error message can name it after the break.
    int id;
    missingId: {
      id = R.id.comic_image;
      // The search covers rootView's descendants, not rootView itself.
      ComicZoomImageView comicImage = ViewBindings.findChildViewById(rootView, id);
      if (comicImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a RelativeLayout.
      return new RowViewComicBinding((RelativeLayout) rootView, comicImage);
    }
    // The message carries the readable resource name, not the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
