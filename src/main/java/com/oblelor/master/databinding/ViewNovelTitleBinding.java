/*
 * Holds typed references to the six children of the view_novel_title layout, whose root is a
 * LinearLayout. The inflate methods build the tree and pass it to bind, which finds each required
 * child by ID and only then calls the private constructor, so an instance never holds a missing
 * view. A missing child makes bind throw with the resource name of the first one not found.
 */
package com.oblelor.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblelor.master.R;

public final class ViewNovelTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnNovelBookmark;

  @NonNull
  public final Button btnTopContentsList;

  @NonNull
  public final ImageView imgNovelBookmark;

  @NonNull
  public final ImageView imgPaymentPass;

  @NonNull
  public final LinearLayout layoutTitleMain;

  @NonNull
  public final TextView textNovelTitle;

  /**
   * Reached only from bind, after all six lookups have succeeded; it stores the references and
   * checks nothing.
   */
  private ViewNovelTitleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnNovelBookmark, @NonNull Button btnTopContentsList,
      @NonNull ImageView imgNovelBookmark, @NonNull ImageView imgPaymentPass,
      @NonNull LinearLayout layoutTitleMain, @NonNull TextView textNovelTitle) {
    this.rootView = rootView;
    this.btnNovelBookmark = btnNovelBookmark;
    this.btnTopContentsList = btnTopContentsList;
    this.imgNovelBookmark = imgNovelBookmark;
    this.imgPaymentPass = imgPaymentPass;
    this.layoutTitleMain = layoutTitleMain;
    this.textNovelTitle = textNovelTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNovelTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNovelTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout parameters; the inflated LinearLayout root, not the parent,
    // is returned and handed to bind. Setting attachToParent to true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_novel_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNovelTitleBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported after the block.
    int id;
    missingId: {
      // Lookups run in field order and id keeps the ID last tried. For example, if only
      // img_payment_pass is missing, the first three lookups succeed and the error names
      // img_payment_pass.
      id = R.id.btn_novel_bookmark;
      ImageButton btnNovelBookmark = ViewBindings.findChildViewById(rootView, id);
      if (btnNovelBookmark == null) {
        break missingId;
      }

      id = R.id.btn_top_contents_list;
      Button btnTopContentsList = ViewBindings.findChildViewById(rootView, id);
      if (btnTopContentsList == null) {
        break missingId;
      }

      id = R.id.img_novel_bookmark;
      ImageView imgNovelBookmark = ViewBindings.findChildViewById(rootView, id);
      if (imgNovelBookmark == null) {
        break missingId;
      }

      id = R.id.img_payment_pass;
      ImageView imgPaymentPass = ViewBindings.findChildViewById(rootView, id);
      if (imgPaymentPass == null) {
        break missingId;
      }

      id = R.id.layout_title_main;
      LinearLayout layoutTitleMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleMain == null) {
        break missingId;
      }

      id = R.id.text_novel_title;
      TextView textNovelTitle = ViewBindings.findChildViewById(rootView, id);
      if (textNovelTitle == null) {
        break missingId;
      }

      // This cast fails with a ClassCastException if rootView is not a LinearLayout, even when all
      // children were found.
      return new ViewNovelTitleBinding((LinearLayout) rootView, btnNovelBookmark, btnTopContentsList,
          imgNovelBookmark, imgPaymentPass, layoutTitleMain, textNovelTitle);
    }
    // getResourceName gives the full resource name, so the exception message can name the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
