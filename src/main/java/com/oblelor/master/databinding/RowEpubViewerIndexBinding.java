/*
 * Binds the row_epub_viewer_index layout, whose single required child is a TextView, to a final
 * field alongside the LinearLayout root. Inflation and binding follow one path: inflate never lets
 * LayoutInflater attach, adds the root to the parent itself when asked, then hands the root to
 * bind.
 */
package com.oblelor.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblelor.master.R;

public final class RowEpubViewerIndexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView epubViewerIndexLabel;

  private RowEpubViewerIndexBinding(@NonNull LinearLayout rootView,
      @NonNull TextView epubViewerIndexLabel) {
    this.rootView = rootView;
    this.epubViewerIndexLabel = epubViewerIndexLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEpubViewerIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEpubViewerIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent may be null here, which only costs the root its container-derived layout
    // parameters.
    View root = inflater.inflate(R.layout.row_epub_viewer_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEpubViewerIndexBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With only one lookup, a failure always reports epub_viewer_index_label.
    missingId: {
      id = R.id.epub_viewer_index_label;
      TextView epubViewerIndexLabel = ViewBindings.findChildViewById(rootView, id);
      if (epubViewerIndexLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout, even when the
      // label is found.
      return new RowEpubViewerIndexBinding((LinearLayout) rootView, epubViewerIndexLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
