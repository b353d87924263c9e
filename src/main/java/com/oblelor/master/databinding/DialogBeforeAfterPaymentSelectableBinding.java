/*
 * Binds the views of the dialog_before_after_payment_selectable layout to typed public fields, so
 * calling code can reach them without its own lookups. Either inflate overload builds the view
 * tree and hands its root to bind. bind looks up 31 child views by id in a fixed order and, only
 * if every one is found, passes them with the root to the private constructor. The first id that
 * finds nothing stops binding with a NullPointerException naming that id, so no partly filled
 * instance is ever made. Instances hold no other state, and every field is final and set once.
 */
package com.oblelor.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblelor.master.R;

/**
 * Every reference points into the single tree under rootView, so binding a second inflated tree
 * needs a second instance.
 */
public final class DialogBeforeAfterPaymentSelectableBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, and typed as LinearLayout because bind casts the
   * root view to that type before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The all-price and one-price groups are bound the same way: an icon, a RelativeLayout container
   * and two TextViews, each under its own id.
   */
  @NonNull
  public final ImageView allPriceIco;

  @NonNull
  public final RelativeLayout allPriceLayout;

  @NonNull
  public final TextView allPricePrice;

  @NonNull
  public final TextView allPriceText;

  @NonNull
  public final Button beforeAfterBodyLayoutBtnContent;

  @NonNull
  public final ImageView beforeAfterBodyLayoutRegiteReview;

  @NonNull
  public final TextView beforeAfterBodyLayoutTxtReviewCount;

  @NonNull
  public final ImageView beforeAfterTopLayoutBtnClose;

  /**
   * Five separate star fields, each with its own id. bind checks them in order 1 to 5, so if star
   * 3 and star 4 are both absent, only star 3 is reported.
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

  @NonNull
  public final TextView beforeAfterTopLayoutSmallStarRate;

  @NonNull
  public final TextView beforeAfterTopLayoutTxtTitle;

  @NonNull
  public final TextView contentsTitle;

  @NonNull
  public final RelativeLayout layoutPlzLogin;

  @NonNull
  public final LinearLayout layoutReview;

  @NonNull
  public final ImageView onePriceIco;

  @NonNull
  public final RelativeLayout onePriceLayout;

  @NonNull
  public final TextView onePricePrice;

  @NonNull
  public final TextView onePriceText;

  @NonNull
  public final TextView paymentTabBuy;

  /**
   * Declared as plain View, so bind accepts any view type under this id; the same holds for
   * paymentTabRentalBottomLine.
   */
  @NonNull
  public final View paymentTabBuyBottomLine;

  @NonNull
  public final RelativeLayout paymentTabBuyLayout;

  @NonNull
  public final TextView paymentTabRental;

  @NonNull
  public final View paymentTabRentalBottomLine;

  @NonNull
  public final RelativeLayout paymentTabRentalLayout;

  /**
   * Its name follows the id payment_tap_layout, so the field name and the id change together.
   */
  @NonNull
  public final LinearLayout paymentTapLayout;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView volumeNum;

  /**
   * Private, so bind is the only way to get an instance. It copies each argument into the field of
   * the same name without checking it, relying on bind to have rejected nulls already.
   */
  private DialogBeforeAfterPaymentSelectableBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView allPriceIco, @NonNull RelativeLayout allPriceLayout,
      @NonNull TextView allPricePrice, @NonNull TextView allPriceText,
      @NonNull Button beforeAfterBodyLayoutBtnContent,
      @NonNull ImageView beforeAfterBodyLayoutRegiteReview,
      @NonNull TextView beforeAfterBodyLayoutTxtReviewCount,
      @NonNull ImageView beforeAfterTopLayoutBtnClose,
      @NonNull ImageView beforeAfterTopLayoutSmallStar1,
      @NonNull ImageView beforeAfterTopLayoutSmallStar2,
      @NonNull ImageView beforeAfterTopLayoutSmallStar3,
      @NonNull ImageView beforeAfterTopLayoutSmallStar4,
      @NonNull ImageView beforeAfterTopLayoutSmallStar5,
      @NonNull TextView beforeAfterTopLayoutSmallStarRate,
      @NonNull TextView beforeAfterTopLayoutTxtTitle, @NonNull TextView contentsTitle,
      @NonNull RelativeLayout layoutPlzLogin, @NonNull LinearLayout layoutReview,
      @NonNull ImageView onePriceIco, @NonNull RelativeLayout onePriceLayout,
      @NonNull TextView onePricePrice, @NonNull TextView onePriceText,
      @NonNull TextView paymentTabBuy, @NonNull View paymentTabBuyBottomLine,
      @NonNull RelativeLayout paymentTabBuyLayout, @NonNull TextView paymentTabRental,
      @NonNull View paymentTabRentalBottomLine,
      @NonNull RelativeLayout paymentTabRentalLayout, @NonNull LinearLayout paymentTapLayout,
      @NonNull ImageView thumbnail, @NonNull TextView volumeNum) {
    this.rootView = rootView;
    this.allPriceIco = allPriceIco;
    this.allPriceLayout = allPriceLayout;
    this.allPricePrice = allPricePrice;
    this.allPriceText = allPriceText;
    this.beforeAfterBodyLayoutBtnContent = beforeAfterBodyLayoutBtnContent;
    this.beforeAfterBodyLayoutRegiteReview = beforeAfterBodyLayoutRegiteReview;
    this.beforeAfterBodyLayoutTxtReviewCount = beforeAfterBodyLayoutTxtReviewCount;
    this.beforeAfterTopLayoutBtnClose = beforeAfterTopLayoutBtnClose;
    this.beforeAfterTopLayoutSmallStar1 = beforeAfterTopLayoutSmallStar1;
    this.beforeAfterTopLayoutSmallStar2 = beforeAfterTopLayoutSmallStar2;
    this.beforeAfterTopLayoutSmallStar3 = beforeAfterTopLayoutSmallStar3;
    this.beforeAfterTopLayoutSmallStar4 = beforeAfterTopLayoutSmallStar4;
    this.beforeAfterTopLayoutSmallStar5 = beforeAfterTopLayoutSmallStar5;
    this.beforeAfterTopLayoutSmallStarRate = beforeAfterTopLayoutSmallStarRate;
    this.beforeAfterTopLayoutTxtTitle = beforeAfterTopLayoutTxtTitle;
    this.contentsTitle = contentsTitle;
    this.layoutPlzLogin = layoutPlzLogin;
    this.layoutReview = layoutReview;
    this.onePriceIco = onePriceIco;
    this.onePriceLayout = onePriceLayout;
    this.onePricePrice = onePricePrice;
    this.onePriceText = onePriceText;
    this.paymentTabBuy = paymentTabBuy;
    this.paymentTabBuyBottomLine = paymentTabBuyBottomLine;
    this.paymentTabBuyLayout = paymentTabBuyLayout;
    this.paymentTabRental = paymentTabRental;
    this.paymentTabRentalBottomLine = paymentTabRentalBottomLine;
    this.paymentTabRentalLayout = paymentTabRentalLayout;
    this.paymentTapLayout = paymentTapLayout;
    this.thumbnail = thumbnail;
    this.volumeNum = volumeNum;
  }

  /**
   * Returns the same root on every call. The LinearLayout return type narrows the View declared by
   * ViewBinding, so callers can use LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent, so the root is left detached and gets no
   * layout params from a parent; the caller must add it to a window or view group itself.
   */
  @NonNull
  public static DialogBeforeAfterPaymentSelectableBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBeforeAfterPaymentSelectableBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, because with true it would return the parent instead of
    // the layout root that bind needs. Passing parent still lets the inflater give the root layout
    // params suited to that parent.
    View root = inflater.inflate(R.layout.dialog_before_after_payment_selectable, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attaching, so a failed lookup throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree matches this layout, not just one made by inflate. The root
   * itself must be a LinearLayout, and every listed id must be found among its descendants.
   */
  @NonNull
  public static DialogBeforeAfterPaymentSelectableBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The block is left either by the return at its end or by a break, which lands on the error
    // path below with id still set.
    missingId: {
      // Each step writes id before its lookup so that, on a break, id names exactly the view that
      // was not found. For example, if the first two views are found but all_price_price is not,
      // the break leaves id equal to R.id.all_price_price and the message ends in
      // id/all_price_price.
      id = R.id.all_price_ico;
      // findChildViewById returns null when no descendant has the id. Its result is generic, so a
      // view of another type under this id fails with ClassCastException at this assignment rather
      // than at the null check.
      ImageView allPriceIco = ViewBindings.findChildViewById(rootView, id);
      if (allPriceIco == null) {
        break missingId;
      }

      id = R.id.all_price_layout;
      RelativeLayout allPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (allPriceLayout == null) {
        break missingId;
      }

      id = R.id.all_price_price;
      TextView allPricePrice = ViewBindings.findChildViewById(rootView, id);
      if (allPricePrice == null) {
        break missingId;
      }

      id = R.id.all_price_text;
      TextView allPriceText = ViewBindings.findChildViewById(rootView, id);
      if (allPriceText == null) {
        break missingId;
      }

      id = R.id.before_after_body_layout_btn_content;
      // Typed as Button, so the view under this id must be a Button or a subclass of it.
      Button beforeAfterBodyLayoutBtnContent = ViewBindings.findChildViewById(rootView, id);
      if (beforeAfterBodyLayoutBtnContent == null) {
        break missingId;
      }

      id = R.id.before_after_body_layout_regite_review;
      ImageView beforeAfterBodyLayoutRegiteReview = ViewBindings.findChildViewById(rootView, id);
      if (beforeAfterBodyLayoutRegiteReview == null) {
        break missingId;
      }

      id = R.id.before_after_body_layout_txt_review_count;
      TextView beforeAfterBodyLayoutTxtReviewCount = ViewBindings.findChildViewById(rootView, id);
      if (beforeAfterBodyLayoutTxtReviewCount == null) {
        break missingId;
      }

      id = R.id.before_after_top_layout_btn_close;
      ImageView beforeAfterTopLayoutBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (beforeAfterTopLayoutBtnClose == null) {
        break missingId;
      }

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

      id = R.id.contents_title;
      TextView contentsTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentsTitle == null) {
        break missingId;
      }

      id = R.id.layout_plz_login;
      RelativeLayout layoutPlzLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlzLogin == null) {
        break missingId;
      }

      id = R.id.layout_review;
      LinearLayout layoutReview = ViewBindings.findChildViewById(rootView, id);
      if (layoutReview == null) {
        break missingId;
      }

      id = R.id.one_price_ico;
      ImageView onePriceIco = ViewBindings.findChildViewById(rootView, id);
      if (onePriceIco == null) {
        break missingId;
      }

      id = R.id.one_price_layout;
      RelativeLayout onePriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (onePriceLayout == null) {
        break missingId;
      }

      id = R.id.one_price_price;
      TextView onePricePrice = ViewBindings.findChildViewById(rootView, id);
      if (onePricePrice == null) {
        break missingId;
      }

      id = R.id.one_price_text;
      TextView onePriceText = ViewBindings.findChildViewById(rootView, id);
      if (onePriceText == null) {
        break missingId;
      }

      id = R.id.payment_tab_buy;
      TextView paymentTabBuy = ViewBindings.findChildViewById(rootView, id);
      if (paymentTabBuy == null) {
        break missingId;
      }

      id = R.id.payment_tab_buy_bottom_line;
      View paymentTabBuyBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (paymentTabBuyBottomLine == null) {
        break missingId;
      }

      id = R.id.payment_tab_buy_layout;
      RelativeLayout paymentTabBuyLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentTabBuyLayout == null) {
        break missingId;
      }

      id = R.id.payment_tab_rental;
      TextView paymentTabRental = ViewBindings.findChildViewById(rootView, id);
      if (paymentTabRental == null) {
        break missingId;
      }

      id = R.id.payment_tab_rental_bottom_line;
      View paymentTabRentalBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (paymentTabRentalBottomLine == null) {
        break missingId;
      }

      id = R.id.payment_tab_rental_layout;
      RelativeLayout paymentTabRentalLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentTabRentalLayout == null) {
        break missingId;
      }

      id = R.id.payment_tap_layout;
      LinearLayout paymentTapLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentTapLayout == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.volume_num;
      TextView volumeNum = ViewBindings.findChildViewById(rootView, id);
      if (volumeNum == null) {
        break missingId;
      }

      // Reached only after all 31 lookups succeed. The cast throws ClassCastException if the root
      // view is not a LinearLayout, so changing the type of the layout's top element breaks
      // binding here.
      return new DialogBeforeAfterPaymentSelectableBinding((LinearLayout) rootView, allPriceIco,
          allPriceLayout, allPricePrice, allPriceText, beforeAfterBodyLayoutBtnContent,
          beforeAfterBodyLayoutRegiteReview, beforeAfterBodyLayoutTxtReviewCount,
          beforeAfterTopLayoutBtnClose, beforeAfterTopLayoutSmallStar1,
          beforeAfterTopLayoutSmallStar2, beforeAfterTopLayoutSmallStar3,
          beforeAfterTopLayoutSmallStar4, beforeAfterTopLayoutSmallStar5,
          beforeAfterTopLayoutSmallStarRate, beforeAfterTopLayoutTxtTitle, contentsTitle,
          layoutPlzLogin, layoutReview, onePriceIco, onePriceLayout, onePricePrice, onePriceText,
          paymentTabBuy, paymentTabBuyBottomLine, paymentTabBuyLayout, paymentTabRental,
          paymentTabRentalBottomLine, paymentTabRentalLayout, paymentTapLayout, thumbnail,
          volumeNum);
    }
    // Reached only by a break. The local reuses the label's name, which Java allows because labels
    // and variables live in separate namespaces. getResourceName gives the full package:type/entry
    // name and throws Resources.NotFoundException if id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException at bind time, before any instance exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
