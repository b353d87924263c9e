/*
 * Wraps one inflated navigation-bar layout and holds typed references to its two inner bars and
 * its ten image buttons, which come as five horizontal/vertical pairs. Callers can call an inflate
 * overload, which ends in bind, or pass an already-inflated view straight to bind. bind resolves
 * every child by id before the private constructor runs. A built instance therefore has every
 * field filled, and a missing child stops construction with an exception naming that id.
 */
package com.oblelor.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblelor.master.R;

public final class CommonNavibarBinding implements ViewBinding {
  /**
   * This is the same view object as bottomNavibar, because bind passes the root in for both;
   * getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomHorizontalNavibar;

  /**
   * This field is not looked up by id: bind casts the root view itself, so it is the layout's
   * top-level LinearLayout.
   */
  @NonNull
  public final LinearLayout bottomNavibar;

  @NonNull
  public final LinearLayout bottomVerticalNavibar;

  /**
   * Each button field is assigned only from bind, after its null check, so it is never null in a
   * built instance.
   */
  @NonNull
  public final ImageButton naviMenu01HorizontalBtn;

  @NonNull
  public final ImageButton naviMenu01VerticalBtn;

  @NonNull
  public final ImageButton naviMenu02HorizontalBtn;

  @NonNull
  public final ImageButton naviMenu02VerticalBtn;

  @NonNull
  public final ImageButton naviMenu03HorizontalBtn;

  @NonNull
  public final ImageButton naviMenu03VerticalBtn;

  @NonNull
  public final ImageButton naviMenu04HorizontalBtn;

  @NonNull
  public final ImageButton naviMenu04VerticalBtn;

  @NonNull
  public final ImageButton naviMenu05HorizontalBtn;

  @NonNull
  public final ImageButton naviMenu05VerticalBtn;

  /**
   * The constructor is private so that bind is the only way in, which keeps every field non-null.
   */
  private CommonNavibarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomHorizontalNavibar, @NonNull LinearLayout bottomNavibar,
      @NonNull LinearLayout bottomVerticalNavibar, @NonNull ImageButton naviMenu01HorizontalBtn,
      @NonNull ImageButton naviMenu01VerticalBtn, @NonNull ImageButton naviMenu02HorizontalBtn,
      @NonNull ImageButton naviMenu02VerticalBtn, @NonNull ImageButton naviMenu03HorizontalBtn,
      @NonNull ImageButton naviMenu03VerticalBtn, @NonNull ImageButton naviMenu04HorizontalBtn,
      @NonNull ImageButton naviMenu04VerticalBtn, @NonNull ImageButton naviMenu05HorizontalBtn,
      @NonNull ImageButton naviMenu05VerticalBtn) {
    this.rootView = rootView;
    this.bottomHorizontalNavibar = bottomHorizontalNavibar;
    this.bottomNavibar = bottomNavibar;
    this.bottomVerticalNavibar = bottomVerticalNavibar;
    this.naviMenu01HorizontalBtn = naviMenu01HorizontalBtn;
    this.naviMenu01VerticalBtn = naviMenu01VerticalBtn;
    this.naviMenu02HorizontalBtn = naviMenu02HorizontalBtn;
    this.naviMenu02VerticalBtn = naviMenu02VerticalBtn;
    this.naviMenu03HorizontalBtn = naviMenu03HorizontalBtn;
    this.naviMenu03VerticalBtn = naviMenu03VerticalBtn;
    this.naviMenu04HorizontalBtn = naviMenu04HorizontalBtn;
    this.naviMenu04VerticalBtn = naviMenu04VerticalBtn;
    this.naviMenu05HorizontalBtn = naviMenu05HorizontalBtn;
    this.naviMenu05VerticalBtn = naviMenu05VerticalBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonNavibarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the root's XML layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonNavibarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here and attaches by hand below, so the returned view is the layout's own root
    // rather than the parent; that root is what bind expects.
    View root = inflater.inflate(R.layout.common_navibar, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonNavibarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup stores its id before searching, so after a break, id still holds the one that
    // failed.
    missingId: {
      id = R.id.bottom_horizontal_navibar;
      LinearLayout bottomHorizontalNavibar = ViewBindings.findChildViewById(rootView, id);
      if (bottomHorizontalNavibar == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a LinearLayout throws
      // ClassCastException here, but only once the horizontal bar has been found.
      LinearLayout bottomNavibar = (LinearLayout) rootView;

      id = R.id.bottom_vertical_navibar;
      LinearLayout bottomVerticalNavibar = ViewBindings.findChildViewById(rootView, id);
      if (bottomVerticalNavibar == null) {
        break missingId;
      }

      id = R.id.navi_menu01_horizontal_btn;
      // findChildViewById returns null when no descendant has this id; a view of another type
      // under the id fails the implicit cast on assignment instead.
      ImageButton naviMenu01HorizontalBtn = ViewBindings.findChildViewById(rootView, id);
      if (naviMenu01HorizontalBtn == null) {
        break missingId;
      }

      id = R.id.navi_menu01_vertical_btn;
      ImageButton naviMenu01VerticalBtn = ViewBindings.findChildViewById(rootView, id);
      if (naviMenu01VerticalBtn == null) {
        break missingId;
      }

      id = R.id.navi_menu02_horizontal_btn;
      ImageButton naviMenu02HorizontalBtn = ViewBindings.findChildViewById(rootView, id);
      if (naviMenu02HorizontalBtn == null) {
        break missingId;
      }

      id = R.id.navi_menu02_vertical_btn;
      ImageButton naviMenu02VerticalBtn = ViewBindings.findChildViewById(rootView, id);
      if (naviMenu02VerticalBtn == null) {
        break missingId;
      }

      id = R.id.navi_menu03_horizontal_btn;
      ImageButton naviMenu03HorizontalBtn = ViewBindings.findChildViewById(rootView, id);
      if (naviMenu03HorizontalBtn == null) {
        break missingId;
      }

      id = R.id.navi_menu03_vertical_btn;
      ImageButton naviMenu03VerticalBtn = ViewBindings.findChildViewById(rootView, id);
      if (naviMenu03VerticalBtn == null) {
        break missingId;
      }

      id = R.id.navi_menu04_horizontal_btn;
      ImageButton naviMenu04HorizontalBtn = ViewBindings.findChildViewById(rootView, id);
      if (naviMenu04HorizontalBtn == null) {
        break missingId;
      }

      id = R.id.navi_menu04_vertical_btn;
      ImageButton naviMenu04VerticalBtn = ViewBindings.findChildViewById(rootView, id);
      if (naviMenu04VerticalBtn == null) {
        break missingId;
      }

      id = R.id.navi_menu05_horizontal_btn;
      ImageButton naviMenu05HorizontalBtn = ViewBindings.findChildViewById(rootView, id);
      if (naviMenu05HorizontalBtn == null) {
        break missingId;
      }

      id = R.id.navi_menu05_vertical_btn;
      ImageButton naviMenu05VerticalBtn = ViewBindings.findChildViewById(rootView, id);
      if (naviMenu05VerticalBtn == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the root is passed twice, as rootView and as
      // bottomNavibar.
      return new CommonNavibarBinding((LinearLayout) rootView, bottomHorizontalNavibar,
          bottomNavibar, bottomVerticalNavibar, naviMenu01HorizontalBtn, naviMenu01VerticalBtn,
          naviMenu02HorizontalBtn, naviMenu02VerticalBtn, naviMenu03HorizontalBtn,
          naviMenu03VerticalBtn, naviMenu04HorizontalBtn, naviMenu04VerticalBtn,
          naviMenu05HorizontalBtn, naviMenu05VerticalBtn);
    }
    // getResourceName turns the int id into its package:type/entry form. A missing
    // navi_menu03_vertical_btn, for example, yields a message ending in
    // id/navi_menu03_vertical_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
