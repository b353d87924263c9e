/*
 * Holds typed references to the views of the view_novel_menu layout, whose root is a
 * RelativeLayout. Callers get an instance from one of the two inflate methods or from bind. The
 * inflate methods build the view tree and hand it to bind, which looks up every required child by
 * ID and passes them all to the private constructor. If any child is absent, bind throws instead
 * of returning a partly filled binding, so every public field of an instance refers to a real
 * view. The fields are final and set once.
 */
package com.oblelor.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblelor.master.R;

public final class ViewNovelMenuBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the same object that was passed to bind,
   * cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnTasterNext;

  @NonNull
  public final Button btnVolumeOff;

  @NonNull
  public final Button btnVolumeOn;

  @NonNull
  public final ImageView imgMenuBefore;

  @NonNull
  public final ImageView imgMenuControlType;

  @NonNull
  public final ImageView imgMenuNext;

  @NonNull
  public final ImageView imgMenuSetup;

  @NonNull
  public final LinearLayout layoutBackgroundSetup;

  @NonNull
  public final LinearLayout layoutFontSizeIcon;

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
  public final LinearLayout layoutNovelSeekbar;

  @NonNull
  public final LinearLayout layoutNovelSetupMenu;

  @NonNull
  public final LinearLayout layoutTasterMenu;

  @NonNull
  public final ImageButton novelBtnFontSizeL;

  @NonNull
  public final ImageButton novelBtnFontSizeS;

  @NonNull
  public final SeekBar seekbarNovel;

  @NonNull
  public final TextView textMenuBefore;

  @NonNull
  public final TextView textMenuControlType;

  @NonNull
  public final TextView textMenuNext;

  @NonNull
  public final TextView textNovelContents;

  @NonNull
  public final TextView textNovelPage;

  @NonNull
  public final TextView textNovelPersent;

  @NonNull
  public final TextView textNovelTotalpage;

  @NonNull
  public final TextView textSetupBg01;

  @NonNull
  public final TextView textSetupBg02;

  @NonNull
  public final TextView textSetupBg03;

  @NonNull
  public final TextView textSetupBg04;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after all
   * thirty-two child lookups have succeeded; the constructor itself checks nothing and just stores
   * each reference.
   */
  private ViewNovelMenuBinding(@NonNull RelativeLayout rootView, @NonNull Button btnTasterNext,
      @NonNull Button btnVolumeOff, @NonNull Button btnVolumeOn, @NonNull ImageView imgMenuBefore,
      @NonNull ImageView imgMenuControlType, @NonNull ImageView imgMenuNext,
      @NonNull ImageView imgMenuSetup, @NonNull LinearLayout layoutBackgroundSetup,
      @NonNull LinearLayout layoutFontSizeIcon, @NonNull LinearLayout layoutMenuBefore,
      @NonNull LinearLayout layoutMenuControlType, @NonNull LinearLayout layoutMenuMain,
      @NonNull LinearLayout layoutMenuNext, @NonNull LinearLayout layoutMenuSetup,
      @NonNull LinearLayout layoutNormalMenu, @NonNull LinearLayout layoutNovelSeekbar,
      @NonNull LinearLayout layoutNovelSetupMenu, @NonNull LinearLayout layoutTasterMenu,
      @NonNull ImageButton novelBtnFontSizeL, @NonNull ImageButton novelBtnFontSizeS,
      @NonNull SeekBar seekbarNovel, @NonNull TextView textMenuBefore,
      @NonNull TextView textMenuControlType, @NonNull TextView textMenuNext,
      @NonNull TextView textNovelContents, @NonNull TextView textNovelPage,
      @NonNull TextView textNovelPersent, @NonNull TextView textNovelTotalpage,
      @NonNull TextView textSetupBg01, @NonNull TextView textSetupBg02,
      @NonNull TextView textSetupBg03, @NonNull TextView textSetupBg04) {
    this.rootView = rootView;
    this.btnTasterNext = btnTasterNext;
    this.btnVolumeOff = btnVolumeOff;
    this.btnVolumeOn = btnVolumeOn;
    this.imgMenuBefore = imgMenuBefore;
    this.imgMenuControlType = imgMenuControlType;
    this.imgMenuNext = imgMenuNext;
    this.imgMenuSetup = imgMenuSetup;
    this.layoutBackgroundSetup = layoutBackgroundSetup;
    this.layoutFontSizeIcon = layoutFontSizeIcon;
    this.layoutMenuBefore = layoutMenuBefore;
    this.layoutMenuControlType = layoutMenuControlType;
    this.layoutMenuMain = layoutMenuMain;
    this.layoutMenuNext = layoutMenuNext;
    this.layoutMenuSetup = layoutMenuSetup;
    this.layoutNormalMenu = layoutNormalMenu;
    this.layoutNovelSeekbar = layoutNovelSeekbar;
    this.layoutNovelSetupMenu = layoutNovelSetupMenu;
    this.layoutTasterMenu = layoutTasterMenu;
    this.novelBtnFontSizeL = novelBtnFontSizeL;
    this.novelBtnFontSizeS = novelBtnFontSizeS;
    this.seekbarNovel = seekbarNovel;
    this.textMenuBefore = textMenuBefore;
    this.textMenuControlType = textMenuControlType;
    this.textMenuNext = textMenuNext;
    this.textNovelContents = textNovelContents;
    this.textNovelPage = textNovelPage;
    this.textNovelPersent = textNovelPersent;
    this.textNovelTotalpage = textNovelTotalpage;
    this.textSetupBg01 = textSetupBg01;
    this.textSetupBg02 = textSetupBg02;
    this.textSetupBg03 = textSetupBg03;
    this.textSetupBg04 = textSetupBg04;
  }

  /**
   * Returns the root stored at construction; when the binding was inflated without attaching, this
   * is the view the caller must add to a container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout parameters from a
   * parent, and the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static ViewNovelMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally attaches it, then binds it. Setting attachToParent to true
   * needs a non-null parent, because addView is called on it.
   */
  @NonNull
  public static ViewNovelMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here even when attaching, so the inflater only uses parent to build layout
    // parameters and returns the layout root itself rather than the parent; bind needs that root
    // because it casts it to RelativeLayout.
    View root = inflater.inflate(R.layout.view_novel_menu, parent, false);
    if (attachToParent) {
      // Attaching happens after inflation and before binding, so a missing child still throws
      // after the root has already been added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated tree. rootView must be a RelativeLayout holding every required child
   * ID; otherwise a lookup or the cast in the return statement fails with an exception.
   */
  @NonNull
  public static ViewNovelMenuBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported after the block.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below it; the
    // block can only be left by a break, because it ends in a return.
    missingId: {
      // Each step first stores the ID in id and then looks it up, so when a lookup returns null,
      // id still names that view. Example: if btn_taster_next is present but btn_volume_off is
      // missing, the second check breaks with id equal to R.id.btn_volume_off, and the message
      // names that resource.
      id = R.id.btn_taster_next;
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself,
      // and returns null when no view has that ID. The result is typed by the local variable, so a
      // view of another class under this ID fails here with a ClassCastException.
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

      id = R.id.layout_background_setup;
      LinearLayout layoutBackgroundSetup = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackgroundSetup == null) {
        break missingId;
      }

      id = R.id.layout_font_size_icon;
      LinearLayout layoutFontSizeIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutFontSizeIcon == null) {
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

      id = R.id.layout_novel_seekbar;
      LinearLayout layoutNovelSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutNovelSeekbar == null) {
        break missingId;
      }

      id = R.id.layout_novel_setup_menu;
      LinearLayout layoutNovelSetupMenu = ViewBindings.findChildViewById(rootView, id);
      if (layoutNovelSetupMenu == null) {
        break missingId;
      }

      id = R.id.layout_taster_menu;
      LinearLayout layoutTasterMenu = ViewBindings.findChildViewById(rootView, id);
      if (layoutTasterMenu == null) {
        break missingId;
      }

      id = R.id.novel_btn_font_size_l;
      ImageButton novelBtnFontSizeL = ViewBindings.findChildViewById(rootView, id);
      if (novelBtnFontSizeL == null) {
        break missingId;
      }

      id = R.id.novel_btn_font_size_s;
      ImageButton novelBtnFontSizeS = ViewBindings.findChildViewById(rootView, id);
      if (novelBtnFontSizeS == null) {
        break missingId;
      }

      id = R.id.seekbar_novel;
      // The seekbar is looked up like every other view; its range and progress stay as the layout
      // sets them, because binding reads views and changes none of them.
      SeekBar seekbarNovel = ViewBindings.findChildViewById(rootView, id);
      if (seekbarNovel == null) {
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

      id = R.id.text_novel_contents;
      TextView textNovelContents = ViewBindings.findChildViewById(rootView, id);
      if (textNovelContents == null) {
        break missingId;
      }

      id = R.id.text_novel_page;
      TextView textNovelPage = ViewBindings.findChildViewById(rootView, id);
      if (textNovelPage == null) {
        break missingId;
      }

      id = R.id.text_novel_persent;
      TextView textNovelPersent = ViewBindings.findChildViewById(rootView, id);
      if (textNovelPersent == null) {
        break missingId;
      }

      id = R.id.text_novel_totalpage;
      TextView textNovelTotalpage = ViewBindings.findChildViewById(rootView, id);
      if (textNovelTotalpage == null) {
        break missingId;
      }

      id = R.id.text_setup_bg01;
      TextView textSetupBg01 = ViewBindings.findChildViewById(rootView, id);
      if (textSetupBg01 == null) {
        break missingId;
      }

      id = R.id.text_setup_bg02;
      TextView textSetupBg02 = ViewBindings.findChildViewById(rootView, id);
      if (textSetupBg02 == null) {
        break missingId;
      }

      id = R.id.text_setup_bg03;
      TextView textSetupBg03 = ViewBindings.findChildViewById(rootView, id);
      if (textSetupBg03 == null) {
        break missingId;
      }

      // Last lookup; only when it succeeds do all thirty-two locals hold views, and only then is
      // the constructor call below reached.
      id = R.id.text_setup_bg04;
      TextView textSetupBg04 = ViewBindings.findChildViewById(rootView, id);
      if (textSetupBg04 == null) {
        break missingId;
      }

      // The cast expects the layout root to be a RelativeLayout, matching the type of getRoot;
      // bind called on any other view type fails here, even after all lookups have succeeded.
      return new ViewNovelMenuBinding((RelativeLayout) rootView, btnTasterNext, btnVolumeOff,
          btnVolumeOn, imgMenuBefore, imgMenuControlType, imgMenuNext, imgMenuSetup,
          layoutBackgroundSetup, layoutFontSizeIcon, layoutMenuBefore, layoutMenuControlType,
          layoutMenuMain, layoutMenuNext, layoutMenuSetup, layoutNormalMenu, layoutNovelSeekbar,
          layoutNovelSetupMenu, layoutTasterMenu, novelBtnFontSizeL, novelBtnFontSizeS, seekbarNovel,
          textMenuBefore, textMenuControlType, textMenuNext, textNovelContents, textNovelPage,
          textNovelPersent, textNovelTotalpage, textSetupBg01, textSetupBg02, textSetupBg03,
          textSetupBg04);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full package,
    // type and entry name, so the message names the layout entry rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind; a caller that wants
    // to tolerate a missing view must catch this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
