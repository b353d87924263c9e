/*
 * Gives typed, final references to the root and the child views of the activity_epub_webviewer
 * layout. Callers usually start with one of the inflate overloads, which inflates that layout and
 * hands the root to bind. bind can also be called directly on a tree that is already inflated.
 * bind looks up every child by resource ID and stops at the first one it does not find, throwing
 * an exception. Only when all are present does it call the private constructor, which stores each
 * view once in a final field. getRoot then returns the root LinearLayout, which the caller still
 * has to put on screen, for example by passing it to an Activity's setContentView.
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

/**
 * Instances are immutable and only bind creates them, so holding one means every required view was
 * found when bind ran. The views themselves stay live and can still be changed through these
 * fields.
 */
public final class ActivityEpubWebviewerBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind casts the root it receives to LinearLayout,
   * so the layout's root must be a LinearLayout or bind throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public view field below, this is non-null because bind throws before construction
   * whenever a lookup returns null. The field's type must match the class of the view in the
   * layout, since the generic lookup result is cast on assignment.
   */
  @NonNull
  public final Button btnTasterNext;

  @NonNull
  public final ImageView epubWebviewerBtnBookmark;

  @NonNull
  public final TextView epubWebviewerChapterCurrent;

  @NonNull
  public final TextView epubWebviewerChapterSubject;

  @NonNull
  public final TextView epubWebviewerChapterTotal;

  @NonNull
  public final TextView epubWebviewerScrollPositionPercent;

  @NonNull
  public final ImageView epubWebviewerSubmenuBtnBookmarkSave;

  @NonNull
  public final Button epubWebviewerSubmenuBtnIndex;

  @NonNull
  public final LinearLayout epubWebviewerSubmenuLayout;

  @NonNull
  public final ImageButton epubWebviewerSubmenuViewsetupBtnFontSizeL;

  @NonNull
  public final ImageButton epubWebviewerSubmenuViewsetupBtnFontSizeS;

  @NonNull
  public final Button epubWebviewerSubmenuViewsetupBtnOfftype;

  @NonNull
  public final Button epubWebviewerSubmenuViewsetupBtnOntype;

  @NonNull
  public final LinearLayout epubWebviewerSubmenuViewsetupLayout;

  @NonNull
  public final LinearLayout epubWebviewerSubmenuViewsetupLayoutFontSizeIcon;

  @NonNull
  public final LinearLayout epubWebviewerSubmenuViewsetupVolumeSetup;

  @NonNull
  public final TextView epubWebviewerTitle;

  @NonNull
  public final LinearLayout epubWebviewerTitleLayout;

  @NonNull
  public final SeekBar epubWebviewerVerticalSeekber;

  @NonNull
  public final LinearLayout epubWebviewerWebviewLayout;

  @NonNull
  public final ImageView imgMenuBefore;

  @NonNull
  public final ImageView imgMenuControlType;

  @NonNull
  public final ImageView imgMenuNext;

  @NonNull
  public final ImageView imgMenuSetup;

  @NonNull
  public final ImageView imgPaymentPass;

  @NonNull
  public final RelativeLayout layoutEpubTempLoad;

  @NonNull
  public final LinearLayout layoutLeftGuid;

  @NonNull
  public final LinearLayout layoutMenuBefore;

  @NonNull
  public final LinearLayout layoutMenuControlType;

  @NonNull
  public final LinearLayout layoutMenuNext;

  @NonNull
  public final LinearLayout layoutMenuSetup;

  @NonNull
  public final LinearLayout layoutNormalMenu;

  @NonNull
  public final RelativeLayout layoutNovelSeekbar;

  @NonNull
  public final LinearLayout layoutScrollGuid;

  @NonNull
  public final LinearLayout layoutTasterMenu;

  @NonNull
  public final LinearLayout layoutTextsizeSetup;

  @NonNull
  public final LinearLayout layoutTitleMain;

  @NonNull
  public final RelativeLayout layoutUserGuide;

  @NonNull
  public final TextView textMenuBefore;

  @NonNull
  public final TextView textMenuControlType;

  @NonNull
  public final TextView textMenuNext;

  /**
   * Private so that only bind, which has already null-checked every view, can build an instance.
   * Parameters follow the field order, and many neighbouring parameters share a type (runs of
   * TextView, ImageView and LinearLayout), so swapping two arguments would still compile but tie a
   * field to the wrong view.
   */
  private ActivityEpubWebviewerBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnTasterNext, @NonNull ImageView epubWebviewerBtnBookmark,
      @NonNull TextView epubWebviewerChapterCurrent, @NonNull TextView epubWebviewerChapterSubject,
      @NonNull TextView epubWebviewerChapterTotal,
      @NonNull TextView epubWebviewerScrollPositionPercent,
      @NonNull ImageView epubWebviewerSubmenuBtnBookmarkSave,
      @NonNull Button epubWebviewerSubmenuBtnIndex,
      @NonNull LinearLayout epubWebviewerSubmenuLayout,
      @NonNull ImageButton epubWebviewerSubmenuViewsetupBtnFontSizeL,
      @NonNull ImageButton epubWebviewerSubmenuViewsetupBtnFontSizeS,
      @NonNull Button epubWebviewerSubmenuViewsetupBtnOfftype,
      @NonNull Button epubWebviewerSubmenuViewsetupBtnOntype,
      @NonNull LinearLayout epubWebviewerSubmenuViewsetupLayout,
      @NonNull LinearLayout epubWebviewerSubmenuViewsetupLayoutFontSizeIcon,
      @NonNull LinearLayout epubWebviewerSubmenuViewsetupVolumeSetup,
      @NonNull TextView epubWebviewerTitle, @NonNull LinearLayout epubWebviewerTitleLayout,
      @NonNull SeekBar epubWebviewerVerticalSeekber,
      @NonNull LinearLayout epubWebviewerWebviewLayout, @NonNull ImageView imgMenuBefore,
      @NonNull ImageView imgMenuControlType, @NonNull ImageView imgMenuNext,
      @NonNull ImageView imgMenuSetup, @NonNull ImageView imgPaymentPass,
      @NonNull RelativeLayout layoutEpubTempLoad, @NonNull LinearLayout layoutLeftGuid,
      @NonNull LinearLayout layoutMenuBefore, @NonNull LinearLayout layoutMenuControlType,
      @NonNull LinearLayout layoutMenuNext, @NonNull LinearLayout layoutMenuSetup,
      @NonNull LinearLayout layoutNormalMenu, @NonNull RelativeLayout layoutNovelSeekbar,
      @NonNull LinearLayout layoutScrollGuid, @NonNull LinearLayout layoutTasterMenu,
      @NonNull LinearLayout layoutTextsizeSetup, @NonNull LinearLayout layoutTitleMain,
      @NonNull RelativeLayout layoutUserGuide, @NonNull TextView textMenuBefore,
      @NonNull TextView textMenuControlType, @NonNull TextView textMenuNext) {
    // Plain assignments with no checks; the @NonNull promises depend entirely on bind having
    // rejected every null lookup first.
    this.rootView = rootView;
    this.btnTasterNext = btnTasterNext;
    this.epubWebviewerBtnBookmark = epubWebviewerBtnBookmark;
    this.epubWebviewerChapterCurrent = epubWebviewerChapterCurrent;
    this.epubWebviewerChapterSubject = epubWebviewerChapterSubject;
    this.epubWebviewerChapterTotal = epubWebviewerChapterTotal;
    this.epubWebviewerScrollPositionPercent = epubWebviewerScrollPositionPercent;
    this.epubWebviewerSubmenuBtnBookmarkSave = epubWebviewerSubmenuBtnBookmarkSave;
    this.epubWebviewerSubmenuBtnIndex = epubWebviewerSubmenuBtnIndex;
    this.epubWebviewerSubmenuLayout = epubWebviewerSubmenuLayout;
    this.epubWebviewerSubmenuViewsetupBtnFontSizeL = epubWebviewerSubmenuViewsetupBtnFontSizeL;
    this.epubWebviewerSubmenuViewsetupBtnFontSizeS = epubWebviewerSubmenuViewsetupBtnFontSizeS;
    this.epubWebviewerSubmenuViewsetupBtnOfftype = epubWebviewerSubmenuViewsetupBtnOfftype;
    this.epubWebviewerSubmenuViewsetupBtnOntype = epubWebviewerSubmenuViewsetupBtnOntype;
    this.epubWebviewerSubmenuViewsetupLayout = epubWebviewerSubmenuViewsetupLayout;
    this.epubWebviewerSubmenuViewsetupLayoutFontSizeIcon = epubWebviewerSubmenuViewsetupLayoutFontSizeIcon;
    this.epubWebviewerSubmenuViewsetupVolumeSetup = epubWebviewerSubmenuViewsetupVolumeSetup;
    this.epubWebviewerTitle = epubWebviewerTitle;
    this.epubWebviewerTitleLayout = epubWebviewerTitleLayout;
    this.epubWebviewerVerticalSeekber = epubWebviewerVerticalSeekber;
    this.epubWebviewerWebviewLayout = epubWebviewerWebviewLayout;
    this.imgMenuBefore = imgMenuBefore;
    this.imgMenuControlType = imgMenuControlType;
    this.imgMenuNext = imgMenuNext;
    this.imgMenuSetup = imgMenuSetup;
    this.imgPaymentPass = imgPaymentPass;
    this.layoutEpubTempLoad = layoutEpubTempLoad;
    this.layoutLeftGuid = layoutLeftGuid;
    this.layoutMenuBefore = layoutMenuBefore;
    this.layoutMenuControlType = layoutMenuControlType;
    this.layoutMenuNext = layoutMenuNext;
    this.layoutMenuSetup = layoutMenuSetup;
    this.layoutNormalMenu = layoutNormalMenu;
    this.layoutNovelSeekbar = layoutNovelSeekbar;
    this.layoutScrollGuid = layoutScrollGuid;
    this.layoutTasterMenu = layoutTasterMenu;
    this.layoutTextsizeSetup = layoutTextsizeSetup;
    this.layoutTitleMain = layoutTitleMain;
    this.layoutUserGuide = layoutUserGuide;
    this.textMenuBefore = textMenuBefore;
    this.textMenuControlType = textMenuControlType;
    this.textMenuNext = textMenuNext;
  }

  /**
   * Returns the same LinearLayout object that bind received; this is the view to pass to
   * setContentView or to add to a container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false): with no parent, LayoutInflater does not apply the
   * root's layout_ attributes against a container, and the view is left unattached, which suits
   * passing getRoot() to setContentView.
   */
  @NonNull
  public static ActivityEpubWebviewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true requires a non-null parent, because the code calls parent.addView
   * on it; with attachToParent false, parent may be null.
   */
  @NonNull
  public static ActivityEpubWebviewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching is wanted. A non-null parent
    // still supplies generated layout parameters, and the View returned is the layout root itself
    // rather than parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.activity_epub_webviewer, parent, false);
    // Attaching after inflation keeps the binding's root the inflated view. Because bind runs only
    // after addView, a missing child view throws while the root is already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that is already inflated and whose root is this layout's LinearLayout;
   * it never inflates anything itself.
   */
  @NonNull
  public static ActivityEpubWebviewerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be named in the exception.
    int id;
    // The labeled block has two exits. When every lookup succeeds, the return at its end runs.
    // When a check fails, break missingId skips the constructor and falls through to the error
    // path, with id still holding the ID that failed.
    missingId: {
      id = R.id.btn_taster_next;
      // findChildViewById is generic, so its result is cast to the declared type on assignment; if
      // the view with this ID is of another class, the line throws ClassCastException instead of
      // producing null.
      Button btnTasterNext = ViewBindings.findChildViewById(rootView, id);
      if (btnTasterNext == null) {
        // Lookups run in a fixed order and stop at the first null, so when several IDs are absent
        // only the earliest in this sequence is reported. For example, with both btn_taster_next
        // and text_menu_next missing, the message names btn_taster_next.
        break missingId;
      }

      id = R.id.epub_webviewer_btn_bookmark;
      ImageView epubWebviewerBtnBookmark = ViewBindings.findChildViewById(rootView, id);
      if (epubWebviewerBtnBookmark == null) {
        break missingId;
      }

      id = R.id.epub_webviewer_chapter_current;
      TextView epubWebviewerChapterCurrent = ViewBindings.findChildViewById(rootView, id);
      if (epubWebviewerChapterCurrent == null) {
        break missingId;
      }

      id = R.id.epub_webviewer_chapter_subject;
      TextView epubWebviewerChapterSubject = ViewBindings.findChildViewById(rootView, id);
      if (epubWebviewerChapterSubject == null) {
        break missingId;
      }

      id = R.id.epub_webviewer_chapter_total;
      TextView epubWebviewerChapterTotal = ViewBindings.findChildViewById(rootView, id);
      if (epubWebviewerChapterTotal == null) {
        break missingId;
      }

      id = R.id.epub_webviewer_scroll_position_percent;
      TextView epubWebviewerScrollPositionPercent = ViewBindings.findChildViewById(rootView, id);
      if (epubWebviewerScrollPositionPercent == null) {
        break missingId;
      }

      id = R.id.epub_webviewer_submenu_btn_bookmark_save;
      ImageView epubWebviewerSubmenuBtnBookmarkSave = ViewBindings.findChildViewById(rootView, id);
      if (epubWebviewerSubmenuBtnBookmarkSave == null) {
        break missingId;
      }

      id = R.id.epub_webviewer_submenu_btn_index;
      Button epubWebviewerSubmenuBtnIndex = ViewBindings.findChildViewById(rootView, id);
      if (epubWebviewerSubmenuBtnIndex == null) {
        break missingId;
      }

      id = R.id.epub_webviewer_submenu_layout;
      LinearLayout epubWebviewerSubmenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (epubWebviewerSubmenuLayout == null) {
        break missingId;
      }

      // Both font-size controls are looked up as ImageButton, while the other image controls here
      // are ImageView. The layout must declare these two as ImageButton or a subclass of it, or
      // the assignment cast fails.
      id = R.id.epub_webviewer_submenu_viewsetup_btn_font_size_l;
      ImageButton epubWebviewerSubmenuViewsetupBtnFontSizeL = ViewBindings.findChildViewById(rootView, id);
      if (epubWebviewerSubmenuViewsetupBtnFontSizeL == null) {
        break missingId;
      }

      id = R.id.epub_webviewer_submenu_viewsetup_btn_font_size_s;
      ImageButton epubWebviewerSubmenuViewsetupBtnFontSizeS = ViewBindings.findChildViewById(rootView, id);
      if (epubWebviewerSubmenuViewsetupBtnFontSizeS == null) {
        break missingId;
      }

      id = R.id.epub_webviewer_submenu_viewsetup_btn_offtype;
      Button epubWebviewerSubmenuViewsetupBtnOfftype = ViewBindings.findChildViewById(rootView, id);
      if (epubWebviewerSubmenuViewsetupBtnOfftype == null) {
        break missingId;
      }

      id = R.id.epub_webviewer_submenu_viewsetup_btn_ontype;
      Button epubWebviewerSubmenuViewsetupBtnOntype = ViewBindings.findChildViewById(rootView, id);
      if (epubWebviewerSubmenuViewsetupBtnOntype == null) {
        break missingId;
      }

      id = R.id.epub_webviewer_submenu_viewsetup_layout;
      LinearLayout epubWebviewerSubmenuViewsetupLayout = ViewBindings.findChildViewById(rootView, id);
      if (epubWebviewerSubmenuViewsetupLayout == null) {
        break missingId;
      }

      id = R.id.epub_webviewer_submenu_viewsetup_layout_font_size_icon;
      LinearLayout epubWebviewerSubmenuViewsetupLayoutFontSizeIcon = ViewBindings.findChildViewById(rootView, id);
      if (epubWebviewerSubmenuViewsetupLayoutFontSizeIcon == null) {
        break missingId;
      }

      id = R.id.epub_webviewer_submenu_viewsetup_volume_setup;
      LinearLayout epubWebviewerSubmenuViewsetupVolumeSetup = ViewBindings.findChildViewById(rootView, id);
      if (epubWebviewerSubmenuViewsetupVolumeSetup == null) {
        break missingId;
      }

      id = R.id.epub_webviewer_title;
      TextView epubWebviewerTitle = ViewBindings.findChildViewById(rootView, id);
      if (epubWebviewerTitle == null) {
        break missingId;
      }

      id = R.id.epub_webviewer_title_layout;
      LinearLayout epubWebviewerTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (epubWebviewerTitleLayout == null) {
        break missingId;
      }

      id = R.id.epub_webviewer_vertical_seekber;
      SeekBar epubWebviewerVerticalSeekber = ViewBindings.findChildViewById(rootView, id);
      if (epubWebviewerVerticalSeekber == null) {
        break missingId;
      }

      id = R.id.epub_webviewer_webview_layout;
      LinearLayout epubWebviewerWebviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (epubWebviewerWebviewLayout == null) {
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

      id = R.id.img_payment_pass;
      ImageView imgPaymentPass = ViewBindings.findChildViewById(rootView, id);
      if (imgPaymentPass == null) {
        break missingId;
      }

      id = R.id.layout_epub_temp_load;
      RelativeLayout layoutEpubTempLoad = ViewBindings.findChildViewById(rootView, id);
      if (layoutEpubTempLoad == null) {
        break missingId;
      }

      id = R.id.layout_left_guid;
      LinearLayout layoutLeftGuid = ViewBindings.findChildViewById(rootView, id);
      if (layoutLeftGuid == null) {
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
      RelativeLayout layoutNovelSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutNovelSeekbar == null) {
        break missingId;
      }

      id = R.id.layout_scroll_guid;
      LinearLayout layoutScrollGuid = ViewBindings.findChildViewById(rootView, id);
      if (layoutScrollGuid == null) {
        break missingId;
      }

      id = R.id.layout_taster_menu;
      LinearLayout layoutTasterMenu = ViewBindings.findChildViewById(rootView, id);
      if (layoutTasterMenu == null) {
        break missingId;
      }

      id = R.id.layout_textsize_setup;
      LinearLayout layoutTextsizeSetup = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextsizeSetup == null) {
        break missingId;
      }

      id = R.id.layout_title_main;
      LinearLayout layoutTitleMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleMain == null) {
        break missingId;
      }

      id = R.id.layout_user_guide;
      RelativeLayout layoutUserGuide = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserGuide == null) {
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

      // Reached only when every lookup returned non-null. The cast of rootView to LinearLayout
      // comes last, so a root of another type throws ClassCastException only after all children
      // were found. Arguments must stay in exactly the constructor's parameter order.
      return new ActivityEpubWebviewerBinding((LinearLayout) rootView, btnTasterNext,
          epubWebviewerBtnBookmark, epubWebviewerChapterCurrent, epubWebviewerChapterSubject,
          epubWebviewerChapterTotal, epubWebviewerScrollPositionPercent,
          epubWebviewerSubmenuBtnBookmarkSave, epubWebviewerSubmenuBtnIndex,
          epubWebviewerSubmenuLayout, epubWebviewerSubmenuViewsetupBtnFontSizeL,
          epubWebviewerSubmenuViewsetupBtnFontSizeS, epubWebviewerSubmenuViewsetupBtnOfftype,
          epubWebviewerSubmenuViewsetupBtnOntype, epubWebviewerSubmenuViewsetupLayout,
          epubWebviewerSubmenuViewsetupLayoutFontSizeIcon, epubWebviewerSubmenuViewsetupVolumeSetup,
          epubWebviewerTitle, epubWebviewerTitleLayout, epubWebviewerVerticalSeekber,
          epubWebviewerWebviewLayout, imgMenuBefore, imgMenuControlType, imgMenuNext, imgMenuSetup,
          imgPaymentPass, layoutEpubTempLoad, layoutLeftGuid, layoutMenuBefore,
          layoutMenuControlType, layoutMenuNext, layoutMenuSetup, layoutNormalMenu,
          layoutNovelSeekbar, layoutScrollGuid, layoutTasterMenu, layoutTextsizeSetup,
          layoutTitleMain, layoutUserGuide, textMenuBefore, textMenuControlType, textMenuNext);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message reads
    // like "Missing required view with ID: <package>:id/text_menu_next" rather than showing a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is thrown as an exception rather than returned as null, so the caller gets no
    // binding at all. If it is caught, a root already added by inflate with attachToParent true
    // stays inside parent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
