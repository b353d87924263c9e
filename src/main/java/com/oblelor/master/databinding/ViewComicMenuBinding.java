/*
 * Inflates or wraps the comic menu layout, whose RelativeLayout root holds 31 named child views:
 * buttons, image views, nested LinearLayouts, a LeftRightSeekBar and text views. Both inflate
 * overloads pass through bind. bind looks up each child by ID in a fixed order, and the first
 * lookup that fails ends the search and raises a NullPointerException that names that ID. Only
 * when every lookup succeeds does bind call the private constructor, so a returned binding never
 * holds a null reference. The root and every child field are final, so a binding keeps pointing at
 * one inflated hierarchy for its whole life.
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

import com.elrotec.android.singlecartoon.ui.view.LeftRightSeekBar;
import com.oblelor.master.R;

public final class ViewComicMenuBinding implements ViewBinding {
  /**
   * Reachable only through getRoot, which returns it with its concrete RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The five Button fields are filled from the btn_sliding_off, btn_sliding_on, btn_taster_next,
   * btn_volume_off and btn_volume_on IDs.
   */
  @NonNull
  public final Button btnSlidingOff;

  @NonNull
  public final Button btnSlidingOn;

  @NonNull
  public final Button btnTasterNext;

  @NonNull
  public final Button btnVolumeOff;

  @NonNull
  public final Button btnVolumeOn;

  /**
   * The seven ImageView fields come from the IDs that begin with img_; after bind none of them is
   * null.
   */
  @NonNull
  public final ImageView imgAutoX2;

  @NonNull
  public final ImageView imgAutoX4;

  @NonNull
  public final ImageView imgMenuBefore;

  @NonNull
  public final ImageView imgMenuControlType;

  @NonNull
  public final ImageView imgMenuNext;

  @NonNull
  public final ImageView imgMenuSetup;

  @NonNull
  public final ImageView imgPassive;

  /**
   * The twelve LinearLayout fields, all with IDs that begin with layout_, are children found under
   * the root; the root itself is never one of them.
   */
  @NonNull
  public final LinearLayout layoutAutoX2;

  @NonNull
  public final LinearLayout layoutAutoX4;

  @NonNull
  public final LinearLayout layoutComicSeekbar;

  @NonNull
  public final LinearLayout layoutComicSetupMenu;

  @NonNull
  public final LinearLayout layoutMenuBefore;

  @NonNull
  public final LinearLayout layoutMenuControlType;

  @NonNull
  public final LinearLayout layoutMenuMain;

  @NonNull
  public final LinearLayout layoutMenuNext;

  @NonNull
  public final LinearLayout layoutMenuSetup;

  @NonNull
  public final LinearLayout layoutNormalMenu;

  @NonNull
  public final LinearLayout layoutPassive;

  @NonNull
  public final LinearLayout layoutTasterMenu;

  /**
   * Typed as LeftRightSeekBar, so the view with ID seekbar_comic must be that class or a subclass,
   * or the lookup fails when the result is assigned.
   */
  @NonNull
  public final LeftRightSeekBar seekbarComic;

  /**
   * The six TextView fields come from the IDs that begin with text_.
   */
  @NonNull
  public final TextView textComicPage;

  @NonNull
  public final TextView textComicTotalpage;

  @NonNull
  public final TextView textMenuBefore;

  @NonNull
  public final TextView textMenuControlType;

  @NonNull
  public final TextView textMenuNext;

  @NonNull
  public final TextView textSliding;

  /**
   * Private, so an instance exists only after bind has resolved all 31 children; the parameters
   * follow the same order as the lookups in bind.
   */
  private ViewComicMenuBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSlidingOff,
      @NonNull Button btnSlidingOn, @NonNull Button btnTasterNext, @NonNull Button btnVolumeOff,
      @NonNull Button btnVolumeOn, @NonNull ImageView imgAutoX2, @NonNull ImageView imgAutoX4,
      @NonNull ImageView imgMenuBefore, @NonNull ImageView imgMenuControlType,
      @NonNull ImageView imgMenuNext, @NonNull ImageView imgMenuSetup, @NonNull ImageView imgPassive,
      @NonNull LinearLayout layoutAutoX2, @NonNull LinearLayout layoutAutoX4,
      @NonNull LinearLayout layoutComicSeekbar, @NonNull LinearLayout layoutComicSetupMenu,
      @NonNull LinearLayout layoutMenuBefore, @NonNull LinearLayout layoutMenuControlType,
      @NonNull LinearLayout layoutMenuMain, @NonNull LinearLayout layoutMenuNext,
      @NonNull LinearLayout layoutMenuSetup, @NonNull LinearLayout layoutNormalMenu,
      @NonNull LinearLayout layoutPassive, @NonNull LinearLayout layoutTasterMenu,
      @NonNull LeftRightSeekBar seekbarComic, @NonNull TextView textComicPage,
      @NonNull TextView textComicTotalpage, @NonNull TextView textMenuBefore,
      @NonNull TextView textMenuControlType, @NonNull TextView textMenuNext,
      @NonNull TextView textSliding) {
    this.rootView = rootView;
    this.btnSlidingOff = btnSlidingOff;
    this.btnSlidingOn = btnSlidingOn;
    this.btnTasterNext = btnTasterNext;
    this.btnVolumeOff = btnVolumeOff;
    this.btnVolumeOn = btnVolumeOn;
    this.imgAutoX2 = imgAutoX2;
    this.imgAutoX4 = imgAutoX4;
    this.imgMenuBefore = imgMenuBefore;
    this.imgMenuControlType = imgMenuControlType;
    this.imgMenuNext = imgMenuNext;
    this.imgMenuSetup = imgMenuSetup;
    this.imgPassive = imgPassive;
    this.layoutAutoX2 = layoutAutoX2;
    this.layoutAutoX4 = layoutAutoX4;
    this.layoutComicSeekbar = layoutComicSeekbar;
    this.layoutComicSetupMenu = layoutComicSetupMenu;
    this.layoutMenuBefore = layoutMenuBefore;
    this.layoutMenuControlType = layoutMenuControlType;
    this.layoutMenuMain = layoutMenuMain;
    this.layoutMenuNext = layoutMenuNext;
    this.layoutMenuSetup = layoutMenuSetup;
    this.layoutNormalMenu = layoutNormalMenu;
    this.layoutPassive = layoutPassive;
    this.layoutTasterMenu = layoutTasterMenu;
    this.seekbarComic = seekbarComic;
    this.textComicPage = textComicPage;
    this.textComicTotalpage = textComicTotalpage;
    this.textMenuBefore = textMenuBefore;
    this.textMenuControlType = textMenuControlType;
    this.textMenuNext = textMenuNext;
    this.textSliding = textSliding;
  }

  /**
   * Returns the same RelativeLayout that was passed to bind or created by inflate.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewComicMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the menu root is inflated without container layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewComicMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the inflater returns the menu root rather than
    // the parent; the parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.view_comic_menu, parent, false);
    // Attaching is a separate addView call, so attachToParent set to true with a null parent
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflating and binding share one path, so a layout missing any required view fails right
    // here.
    return bind(root);
  }

  @NonNull
  public static ViewComicMenuBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup; because it is set before each search, it names the view
    // that was not found when control leaves the block.
    int id;
    // Any failed lookup breaks out of this labelled block and skips the return, so the code after
    // it runs only when something is missing.
    missingId: {
      // The lookups go in alphabetical order of ID name, from btn_sliding_off to text_sliding,
      // which decides which ID gets reported when several are absent.
      id = R.id.btn_sliding_off;
      // findChildViewById searches the descendants of rootView, so a root that carries one of
      // these IDs does not count as a match.
      Button btnSlidingOff = ViewBindings.findChildViewById(rootView, id);
      if (btnSlidingOff == null) {
        break missingId;
      }

      id = R.id.btn_sliding_on;
      Button btnSlidingOn = ViewBindings.findChildViewById(rootView, id);
      if (btnSlidingOn == null) {
        break missingId;
      }

      id = R.id.btn_taster_next;
      Button btnTasterNext = ViewBindings.findChildViewById(rootView, id);
      if (btnTasterNext == null) {
        break missingId;
      }

      id = R.id.btn_volume_off;
      Button btnVolumeOff = ViewBindings.findChildViewById(rootView, id);
      if (btnVolumeOff == null) {
        break missingId;
      }

      id = R.id.btn_volume_on;
      Button btnVolumeOn = ViewBindings.findChildViewById(rootView, id);
      if (btnVolumeOn == null) {
        break missingId;
      }

      // If all five buttons were found but img_auto_x2 is missing, id now holds R.id.img_auto_x2,
      // and that is the name the exception will show.
      id = R.id.img_auto_x2;
      ImageView imgAutoX2 = ViewBindings.findChildViewById(rootView, id);
      if (imgAutoX2 == null) {
        break missingId;
      }

      id = R.id.img_auto_x4;
      ImageView imgAutoX4 = ViewBindings.findChildViewById(rootView, id);
      if (imgAutoX4 == null) {
        break missingId;
      }

      id = R.id.img_menu_before;
      ImageView imgMenuBefore = ViewBindings.findChildViewById(rootView, id);
      if (imgMenuBefore == null) {
        break missingId;
      }

      id = R.id.img_menu_control_type;
      ImageView imgMenuControlType = ViewBindings.findChildViewById(rootView, id);
      if (imgMenuControlType == null) {
        break missingId;
      }

      id = R.id.img_menu_next;
      ImageView imgMenuNext = ViewBindings.findChildViewById(rootView, id);
      if (imgMenuNext == null) {
        break missingId;
      }

      id = R.id.img_menu_setup;
      ImageView imgMenuSetup = ViewBindings.findChildViewById(rootView, id);
      if (imgMenuSetup == null) {
        break missingId;
      }

      id = R.id.img_passive;
      ImageView imgPassive = ViewBindings.findChildViewById(rootView, id);
      if (imgPassive == null) {
        break missingId;
      }

      // From here on the lookups fetch the nested LinearLayout containers; each one still has to
      // exist for bind to succeed.
      id = R.id.layout_auto_x2;
      LinearLayout layoutAutoX2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutAutoX2 == null) {
        break missingId;
      }

      id = R.id.layout_auto_x4;
      LinearLayout layoutAutoX4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutAutoX4 == null) {
        break missingId;
      }

      id = R.id.layout_comic_seekbar;
      LinearLayout layoutComicSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutComicSeekbar == null) {
        break missingId;
      }

      id = R.id.layout_comic_setup_menu;
      LinearLayout layoutComicSetupMenu = ViewBindings.findChildViewById(rootView, id);
      if (layoutComicSetupMenu == null) {
        break missingId;
      }

      id = R.id.layout_menu_before;
      LinearLayout layoutMenuBefore = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenuBefore == null) {
        break missingId;
      }

      id = R.id.layout_menu_control_type;
      LinearLayout layoutMenuControlType = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenuControlType == null) {
        break missingId;
      }

      id = R.id.layout_menu_main;
      LinearLayout layoutMenuMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenuMain == null) {
        break missingId;
      }

      id = R.id.layout_menu_next;
      LinearLayout layoutMenuNext = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenuNext == null) {
        break missingId;
      }

      id = R.id.layout_menu_setup;
      LinearLayout layoutMenuSetup = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenuSetup == null) {
        break missingId;
      }

      id = R.id.layout_normal_menu;
      LinearLayout layoutNormalMenu = ViewBindings.findChildViewById(rootView, id);
      if (layoutNormalMenu == null) {
        break missingId;
      }

      id = R.id.layout_passive;
      LinearLayout layoutPassive = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassive == null) {
        break missingId;
      }

      id = R.id.layout_taster_menu;
      LinearLayout layoutTasterMenu = ViewBindings.findChildViewById(rootView, id);
      if (layoutTasterMenu == null) {
        break missingId;
      }

      // The seekbar is looked up like every other child; it is assigned to a LeftRightSeekBar
      // variable, so a view of another class with this ID fails the assignment.
      id = R.id.seekbar_comic;
      LeftRightSeekBar seekbarComic = ViewBindings.findChildViewById(rootView, id);
      if (seekbarComic == null) {
        break missingId;
      }

      // The text views come last, so any failure here means every earlier lookup already
      // succeeded.
      id = R.id.text_comic_page;
      TextView textComicPage = ViewBindings.findChildViewById(rootView, id);
      if (textComicPage == null) {
        break missingId;
      }

      id = R.id.text_comic_totalpage;
      TextView textComicTotalpage = ViewBindings.findChildViewById(rootView, id);
      if (textComicTotalpage == null) {
        break missingId;
      }

      id = R.id.text_menu_before;
      TextView textMenuBefore = ViewBindings.findChildViewById(rootView, id);
      if (textMenuBefore == null) {
        break missingId;
      }

      id = R.id.text_menu_control_type;
      TextView textMenuControlType = ViewBindings.findChildViewById(rootView, id);
      if (textMenuControlType == null) {
        break missingId;
      }

      id = R.id.text_menu_next;
      TextView textMenuNext = ViewBindings.findChildViewById(rootView, id);
      if (textMenuNext == null) {
        break missingId;
      }

      id = R.id.text_sliding;
      TextView textSliding = ViewBindings.findChildViewById(rootView, id);
      if (textSliding == null) {
        break missingId;
      }

      // Throws ClassCastException if the view being bound is not a RelativeLayout, even when every
      // child was found.
      return new ViewComicMenuBinding((RelativeLayout) rootView, btnSlidingOff, btnSlidingOn,
          btnTasterNext, btnVolumeOff, btnVolumeOn, imgAutoX2, imgAutoX4, imgMenuBefore,
          imgMenuControlType, imgMenuNext, imgMenuSetup, imgPassive, layoutAutoX2, layoutAutoX4,
          layoutComicSeekbar, layoutComicSetupMenu, layoutMenuBefore, layoutMenuControlType,
          layoutMenuMain, layoutMenuNext, layoutMenuSetup, layoutNormalMenu, layoutPassive,
          layoutTasterMenu, seekbarComic, textComicPage, textComicTotalpage, textMenuBefore,
          textMenuControlType, textMenuNext, textSliding);
    }
    // Turns the saved ID into its package:type/entry resource name so the message can be read
    // without a resource table.
    String missingId = rootView.getResources().getResourceName(id);
    // Only one missing ID is reported per call, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
