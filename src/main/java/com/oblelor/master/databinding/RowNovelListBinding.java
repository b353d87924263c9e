/*
 * Binds the row_novel_list layout, a LinearLayout root with one required TextView, text_novel, and
 * exposes the root through getRoot. inflate builds the root detached, adds it to the parent only
 * on request, and passes it to bind. bind throws if text_novel is absent.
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

public final class RowNovelListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textNovel;

  private RowNovelListBinding(@NonNull LinearLayout rootView, @NonNull TextView textNovel) {
    this.rootView = rootView;
    this.textNovel = textNovel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNovelListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNovelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed when attachToParent is false; a true flag with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.row_novel_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNovelListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There is only one lookup, so the exception, when thrown, always names text_novel.
    missingId: {
      id = R.id.text_novel;
      TextView textNovel = ViewBindings.findChildViewById(rootView, id);
      if (textNovel == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a root that is not a LinearLayout fails here only when
      // text_novel exists.
      return new RowNovelListBinding((LinearLayout) rootView, textNovel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
