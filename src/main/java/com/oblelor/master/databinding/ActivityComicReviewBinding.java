/*
 * Binds the comic review layout, whose root is a LinearLayout, to a ListView and two TextViews.
 * inflate builds R.layout.activity_comic_review and passes its root to bind. bind finds the three
 * children by id in order and returns a binding that holds them. If any child is missing, bind
 * throws a NullPointerException naming the first absent id.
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

/**
 * 작품 리뷰 화면 바인딩
 */
public final class ActivityComicReviewBinding implements ViewBinding {
  /**
   * This root is a LinearLayout, so getRoot() returns LinearLayout and bind casts to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * 목록 화면
   */
  @NonNull
  public final ListView listview;

  /**
   * 뒤로 가기 버튼
   */
  @NonNull
  public final TextView textBtnPrev;

  /**
   * 리뷰 제목
   */
  @NonNull
  public final TextView textReviewTitle;

  /**
   * Private; bind checks each view for null before calling it.
   */
  private ActivityComicReviewBinding(@NonNull LinearLayout rootView, @NonNull ListView listview,
      @NonNull TextView textBtnPrev, @NonNull TextView textReviewTitle) {
    this.rootView = rootView;
    this.listview = listview;
    this.textBtnPrev = textBtnPrev;
    this.textReviewTitle = textReviewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComicReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root stays detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComicReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root, which bind needs; attaching is done afterwards
    // if requested.
    View root = inflater.inflate(R.layout.activity_comic_review, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComicReviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks out with id holding the missing id; the return inside the block is
    // reached only when all three are found.
    missingId: {
      // The order decides the report: if both listview and text_review_title are missing, the
      // message names listview.
      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.text_btn_prev;
      TextView textBtnPrev = ViewBindings.findChildViewById(rootView, id);
      if (textBtnPrev == null) {
        break missingId;
      }

      id = R.id.text_review_title;
      TextView textReviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textReviewTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, and only after all three
      // lookups have succeeded.
      return new ActivityComicReviewBinding((LinearLayout) rootView, listview, textBtnPrev,
          textReviewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
