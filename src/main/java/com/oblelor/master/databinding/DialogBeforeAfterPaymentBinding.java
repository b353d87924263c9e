/*
 * Holds typed references to the views of the before/after payment dialog layout: a top row with a
 * title, a close image, five star images and a rate label, and a body with a thumbnail, texts,
 * review views and a content button. Instances come only from bind, reached either directly with
 * an already-inflated view or through the inflate overloads. bind checks sixteen child ids in a
 * fixed order before calling the private constructor. A missing child aborts with a
 * NullPointerException naming the first absent id, so a returned binding never holds a null field.
 */
package com.oblelor.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblelor.master.R;

public final class DialogBeforeAfterPaymentBinding implements ViewBinding {
  /**
   * This is the dialog's top-level LinearLayout; it is kept private and exposed only through
   * getRoot, and no public field aliases it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as Button, so the layout must declare a Button or a subclass under this id; another view
   * type makes bind fail with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final Button beforeAfterBodyLayoutBtnContent;

  @NonNull
  public final ImageView beforeAfterBodyLayoutRegiteReview;

  @NonNull
  public final ImageView beforeAfterBodyLayoutThumbnail;

  @NonNull
  public final TextView beforeAfterBodyLayoutTxtContentInfoLine1;

  @NonNull
  public final TextView beforeAfterBodyLayoutTxtContentInfoLine2;

  /**
   * This wrapper is looked up separately from the line-2 TextView above it, and both ids must be
   * present for bind to succeed.
   */
  @NonNull
  public final LinearLayout beforeAfterBodyLayoutTxtContentInfoLine2Layout;

  @NonNull
  public final TextView beforeAfterBodyLayoutTxtReviewCount;

  @NonNull
  public final TextView beforeAfterBodyLayoutTxtTitle;

  @NonNull
  public final ImageView beforeAfterTopLayoutBtnClose;

  /**
   * The five star ImageViews are separate fields rather than an array, so code that fills them
   * from a rating has to address star1 through star5 by name.
   */
  @NonNull
  public final ImageView beforeAfterTopLayoutSmallStar1;

  @NonNull
  public final ImageView beforeAfterTopLayoutSmallStar2;

  @NonNull
  public final ImageView beforeAfterTopLayoutSmallStar3;

  @NonNull
  public final ImageView beforeAfterTopLayoutSmallStar4;

  @NonNull
  public final ImageView beforeAfterTopLayoutSmallStar5;

  /**
   * This TextView sits under its own id, apart from the five star images, and is checked after all
   * of them.
   */
  @NonNull
  public final TextView beforeAfterTopLayoutSmallStarRate;

  @NonNull
  public final TextView beforeAfterTopLayoutTxtTitle;

  /**
   * The constructor is private, so every instance passes through bind's null checks first; it only
   * copies references and checks nothing itself.
   */
  private DialogBeforeAfterPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull Button beforeAfterBodyLayoutBtnContent,
      @NonNull ImageView beforeAfterBodyLayoutRegiteReview,
      @NonNull ImageView beforeAfterBodyLayoutThumbnail,
      @NonNull TextView beforeAfterBodyLayoutTxtContentInfoLine1,
      @NonNull TextView beforeAfterBodyLayoutTxtContentInfoLine2,
      @NonNull LinearLayout beforeAfterBodyLayoutTxtContentInfoLine2Layout,
      @NonNull TextView beforeAfterBodyLayoutTxtReviewCount,
      @NonNull TextView beforeAfterBodyLayoutTxtTitle,
      @NonNull ImageView beforeAfterTopLayoutBtnClose,
      @NonNull ImageView beforeAfterTopLayoutSmallStar1,
      @NonNull ImageView beforeAfterTopLayoutSmallStar2,
      @NonNull ImageView beforeAfterTopLayoutSmallStar3,
      @NonNull ImageView beforeAfterTopLayoutSmallStar4,
      @NonNull ImageView beforeAfterTopLayoutSmallStar5,
      @NonNull TextView beforeAfterTopLayoutSmallStarRate,
      @NonNull TextView beforeAfterTopLayoutTxtTitle) {
    this.rootView = rootView;
    this.beforeAfterBodyLayoutBtnContent = beforeAfterBodyLayoutBtnContent;
    this.beforeAfterBodyLayoutRegiteReview = beforeAfterBodyLayoutRegiteReview;
    this.beforeAfterBodyLayoutThumbnail = beforeAfterBodyLayoutThumbnail;
    this.beforeAfterBodyLayoutTxtContentInfoLine1 = beforeAfterBodyLayoutTxtContentInfoLine1;
    this.beforeAfterBodyLayoutTxtContentInfoLine2 = beforeAfterBodyLayoutTxtContentInfoLine2;
    this.beforeAfterBodyLayoutTxtContentInfoLine2Layout = beforeAfterBodyLayoutTxtContentInfoLine2Layout;
    this.beforeAfterBodyLayoutTxtReviewCount = beforeAfterBodyLayoutTxtReviewCount;
    this.beforeAfterBodyLayoutTxtTitle = beforeAfterBodyLayoutTxtTitle;
    this.beforeAfterTopLayoutBtnClose = beforeAfterTopLayoutBtnClose;
    this.beforeAfterTopLayoutSmallStar1 = beforeAfterTopLayoutSmallStar1;
    this.beforeAfterTopLayoutSmallStar2 = beforeAfterTopLayoutSmallStar2;
    this.beforeAfterTopLayoutSmallStar3 = beforeAfterTopLayoutSmallStar3;
    this.beforeAfterTopLayoutSmallStar4 = beforeAfterTopLayoutSmallStar4;
    this.beforeAfterTopLayoutSmallStar5 = beforeAfterTopLayoutSmallStar5;
    this.beforeAfterTopLayoutSmallStarRate = beforeAfterTopLayoutSmallStarRate;
    this.beforeAfterTopLayoutTxtTitle = beforeAfterTopLayoutTxtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBeforeAfterPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the caller has to place getRoot into a
    // container or a dialog window itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBeforeAfterPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below, so inflate returns the layout root itself
    // rather than the parent; bind casts that root to LinearLayout.
    View root = inflater.inflate(R.layout.dialog_before_after_payment, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here, before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBeforeAfterPaymentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step writes id before its lookup, so when a check breaks out of the block, the code
    // after it reports exactly the id that failed and never an earlier one.
    missingId: {
      id = R.id.before_after_body_layout_btn_content;
      // findChildViewById searches the root's descendants for this id and returns null when none
      // matches, which the check below turns into a break.
      Button beforeAfterBodyLayoutBtnContent = ViewBindings.findChildViewById(rootView, id);
      if (beforeAfterBodyLayoutBtnContent == null) {
        break missingId;
      }

      id = R.id.before_after_body_layout_regite_review;
      ImageView beforeAfterBodyLayoutRegiteReview = ViewBindings.findChildViewById(rootView, id);
      if (beforeAfterBodyLayoutRegiteReview == null) {
        break missingId;
      }

      id = R.id.before_after_body_layout_thumbnail;
      ImageView beforeAfterBodyLayoutThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (beforeAfterBodyLayoutThumbnail == null) {
        break missingId;
      }

      id = R.id.before_after_body_layout_txt_content_info_line_1;
      TextView beforeAfterBodyLayoutTxtContentInfoLine1 = ViewBindings.findChildViewById(rootView, id);
      if (beforeAfterBodyLayoutTxtContentInfoLine1 == null) {
        break missingId;
      }

      id = R.id.before_after_body_layout_txt_content_info_line_2;
      TextView beforeAfterBodyLayoutTxtContentInfoLine2 = ViewBindings.findChildViewById(rootView, id);
      if (beforeAfterBodyLayoutTxtContentInfoLine2 == null) {
        break missingId;
      }

      // The _layout suffix separates this id from the line_2 TextView checked just above; the two
      // resolve independently, and either one missing stops bind.
      id = R.id.before_after_body_layout_txt_content_info_line_2_layout;
      LinearLayout beforeAfterBodyLayoutTxtContentInfoLine2Layout = ViewBindings.findChildViewById(rootView, id);
      if (beforeAfterBodyLayoutTxtContentInfoLine2Layout == null) {
        break missingId;
      }

      id = R.id.before_after_body_layout_txt_review_count;
      TextView beforeAfterBodyLayoutTxtReviewCount = ViewBindings.findChildViewById(rootView, id);
      if (beforeAfterBodyLayoutTxtReviewCount == null) {
        break missingId;
      }

      id = R.id.before_after_body_layout_txt_title;
      TextView beforeAfterBodyLayoutTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (beforeAfterBodyLayoutTxtTitle == null) {
        break missingId;
      }

      id = R.id.before_after_top_layout_btn_close;
      ImageView beforeAfterTopLayoutBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (beforeAfterTopLayoutBtnClose == null) {
        break missingId;
      }

      // The stars are checked in order 1 to 5, so when several are missing, the message names the
      // lowest-numbered one.
      id = R.id.before_after_top_layout_small_star_1;
      ImageView beforeAfterTopLayoutSmallStar1 = ViewBindings.findChildViewById(rootView, id);
      if (beforeAfterTopLayoutSmallStar1 == null) {
        break missingId;
      }

      id = R.id.before_after_top_layout_small_star_2;
      ImageView beforeAfterTopLayoutSmallStar2 = ViewBindings.findChildViewById(rootView, id);
      if (beforeAfterTopLayoutSmallStar2 == null) {
        break missingId;
      }

      id = R.id.before_after_top_layout_small_star_3;
      ImageView beforeAfterTopLayoutSmallStar3 = ViewBindings.findChildViewById(rootView, id);
      if (beforeAfterTopLayoutSmallStar3 == null) {
        break missingId;
      }

      id = R.id.before_after_top_layout_small_star_4;
      ImageView beforeAfterTopLayoutSmallStar4 = ViewBindings.findChildViewById(rootView, id);
      if (beforeAfterTopLayoutSmallStar4 == null) {
        break missingId;
      }

      id = R.id.before_after_top_layout_small_star_5;
      ImageView beforeAfterTopLayoutSmallStar5 = ViewBindings.findChildViewById(rootView, id);
      if (beforeAfterTopLayoutSmallStar5 == null) {
        break missingId;
      }

      id = R.id.before_after_top_layout_small_star_rate;
      TextView beforeAfterTopLayoutSmallStarRate = ViewBindings.findChildViewById(rootView, id);
      if (beforeAfterTopLayoutSmallStarRate == null) {
        break missingId;
      }

      id = R.id.before_after_top_layout_txt_title;
      TextView beforeAfterTopLayoutTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (beforeAfterTopLayoutTxtTitle == null) {
        break missingId;
      }

      // The root is cast only after all sixteen lookups pass, so a root that is not a LinearLayout
      // throws ClassCastException here rather than the missing-view exception.
      return new DialogBeforeAfterPaymentBinding((LinearLayout) rootView,
          beforeAfterBodyLayoutBtnContent, beforeAfterBodyLayoutRegiteReview,
          beforeAfterBodyLayoutThumbnail, beforeAfterBodyLayoutTxtContentInfoLine1,
          beforeAfterBodyLayoutTxtContentInfoLine2, beforeAfterBodyLayoutTxtContentInfoLine2Layout,
          beforeAfterBodyLayoutTxtReviewCount, beforeAfterBodyLayoutTxtTitle,
          beforeAfterTopLayoutBtnClose, beforeAfterTopLayoutSmallStar1,
          beforeAfterTopLayoutSmallStar2, beforeAfterTopLayoutSmallStar3,
          beforeAfterTopLayoutSmallStar4, beforeAfterTopLayoutSmallStar5,
          beforeAfterTopLayoutSmallStarRate, beforeAfterTopLayoutTxtTitle);
    }
    // getResourceName gives the full package:type/entry name. A missing
    // before_after_top_layout_small_star_4, for example, produces a message ending in
    // id/before_after_top_layout_small_star_4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
