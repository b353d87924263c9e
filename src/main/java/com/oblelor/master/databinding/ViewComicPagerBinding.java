/*
 * Inflates or wraps the comic pager page layout, whose RelativeLayout root must contain a
 * comicImage view (ID comic_image) and a textTest TextView (ID text_test). bind finds them in that
 * order and returns a binding that holds both, or throws naming the first one missing.
 */
package com.oblelor.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrotec.android.service.comicviewer.ui.view.ComicZoomImageView20170417;
import com.oblelor.master.R;

public final class ViewComicPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under the ID comic_image, which RowViewComicBinding also uses, but here the field has
   * its own view class.
   */
  @NonNull
  public final ComicZoomImageView20170417 comicImage;

  /**
   * Required like comicImage: if text_test is absent, bind fails even when the image view is
   * present.
   */
  @NonNull
  public final TextView textTest;

  private ViewComicPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull ComicZoomImageView20170417 comicImage, @NonNull TextView textTest) {
    this.rootView = rootView;
    this.comicImage = comicImage;
    this.textTest = textTest;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewComicPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the page root is inflated without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewComicPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the page root itself is returned; attaching with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.view_comic_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewComicPagerBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.comic_image;
      ComicZoomImageView20170417 comicImage = ViewBindings.findChildViewById(rootView, id);
      if (comicImage == null) {
        break missingId;
      }

      // Example: if comic_image is found and text_test is not, id holds R.id.text_test at the
      // break, and the exception names text_test.
      id = R.id.text_test;
      TextView textTest = ViewBindings.findChildViewById(rootView, id);
      if (textTest == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a RelativeLayout.
      return new ViewComicPagerBinding((RelativeLayout) rootView, comicImage, textTest);
    }
    // getResourceName gives the readable name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
