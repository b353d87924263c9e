/*
 * Binds the comic viewer layout to fifteen typed fields. Fourteen of them are child views found by
 * id: custom viewer components, ImageViews, a LinearLayout and a TextView. inflate builds
 * R.layout.activity_comic_view and hands the root to bind, which looks up the fourteen ids in a
 * fixed order. bind throws a NullPointerException naming the first id it cannot find. layoutMain
 * is not looked up: it is the root itself cast to RelativeLayout, so it and getRoot() return the
 * same object. Because of that cast, the root must be a RelativeLayout.
 */
package com.oblelor.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrotec.android.service.comicviewer.ui.view.ComicViewerHorizontalMenuView;
import com.elrotec.android.service.comicviewer.ui.view.ComicViewerHorizontalPageView;
import com.elrotec.android.service.comicviewer.ui.view.ComicViewerHorizontalTitleView;
import com.elrotec.android.service.comicviewer.ui.view.ComicViewerHorizontalView;
import com.elrotec.android.service.comicviewer.ui.view.ComicViewerVerticalMenuView;
import com.elrotec.android.service.comicviewer.ui.view.ComicViewerVerticalScrollView;
import com.elrotec.android.service.comicviewer.ui.view.ComicViewerVerticalTitleView;
import com.elrotec.android.service.comicviewer.ui.view.ComicViewerVerticalView;
import com.oblelor.master.R;

/**
 * 작품 보기 화면 바인딩
 */
public final class ActivityComicViewBinding implements ViewBinding {
  /**
   * The same instance as layoutMain; bind passes the one root view for both parameters.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * 가로형 화면 Menu Bar
   */
  @NonNull
  public final ComicViewerHorizontalMenuView comicViewerHorizontalMenuView;

  /**
   * 가로형 화면 Page 표시 View
   */
  @NonNull
  public final ComicViewerHorizontalPageView comicViewerHorizontalPageView;

  /**
   * 가로형 화면 제목 기능 View
   */
  @NonNull
  public final ComicViewerHorizontalTitleView comicViewerHorizontalTitleView;

  /**
   * 가로형 화면 View
   */
  @NonNull
  public final ComicViewerHorizontalView comicViewerHorizontalView;

  /**
   * 가로형 보기 키 안내 이미지 (이전)
   */
  @NonNull
  public final ImageView comicViewerUserKeyManualImageviewBefore;

  /**
   * 가로형 보기 키 안내 이미지 (다음)
   */
  @NonNull
  public final ImageView comicViewerUserKeyManualImageviewNext;

  /**
   * 가로형 보기 키 안내 이미지 (메뉴)
   */
  @NonNull
  public final ImageView comicViewerUserKeyManualImageviewOption;

  /**
   * 키 안내 Layout
   */
  @NonNull
  public final LinearLayout comicViewerUserKeyManualLayout;

  /**
   * 세로형 화면 Menu Bar
   */
  @NonNull
  public final ComicViewerVerticalMenuView comicViewerVerticalMenuView;

  /**
   * 세로형 화면 ScrollView
   */
  @NonNull
  public final ComicViewerVerticalScrollView comicViewerVerticalScrollView;

  /**
   * 세로형 화면 제목 기능 View
   */
  @NonNull
  public final ComicViewerVerticalTitleView comicViewerVerticalTitleView;

  /**
   * 세로형 화면 View
   */
  @NonNull
  public final ComicViewerVerticalView comicViewerVerticalView;

  /**
   * 스크롤형 보기 키 안내 이미지
   */
  @NonNull
  public final ImageView imgUserKeyManualScrollText;

  /**
   * Main Layout
   */
  @NonNull
  public final RelativeLayout layoutMain;

  /**
   * 화면 로그 TextView
   */
  @NonNull
  public final TextView toonLogTextview;

  /**
   * Private; bind supplies every argument after its null check, and passes the root cast to
   * RelativeLayout as both rootView and layoutMain.
   */
  private ActivityComicViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ComicViewerHorizontalMenuView comicViewerHorizontalMenuView,
      @NonNull ComicViewerHorizontalPageView comicViewerHorizontalPageView,
      @NonNull ComicViewerHorizontalTitleView comicViewerHorizontalTitleView,
      @NonNull ComicViewerHorizontalView comicViewerHorizontalView,
      @NonNull ImageView comicViewerUserKeyManualImageviewBefore,
      @NonNull ImageView comicViewerUserKeyManualImageviewNext,
      @NonNull ImageView comicViewerUserKeyManualImageviewOption,
      @NonNull LinearLayout comicViewerUserKeyManualLayout,
      @NonNull ComicViewerVerticalMenuView comicViewerVerticalMenuView,
      @NonNull ComicViewerVerticalScrollView comicViewerVerticalScrollView,
      @NonNull ComicViewerVerticalTitleView comicViewerVerticalTitleView,
      @NonNull ComicViewerVerticalView comicViewerVerticalView,
      @NonNull ImageView imgUserKeyManualScrollText, @NonNull RelativeLayout layoutMain,
      @NonNull TextView toonLogTextview) {
    this.rootView = rootView;
    this.comicViewerHorizontalMenuView = comicViewerHorizontalMenuView;
    this.comicViewerHorizontalPageView = comicViewerHorizontalPageView;
    this.comicViewerHorizontalTitleView = comicViewerHorizontalTitleView;
    this.comicViewerHorizontalView = comicViewerHorizontalView;
    this.comicViewerUserKeyManualImageviewBefore = comicViewerUserKeyManualImageviewBefore;
    this.comicViewerUserKeyManualImageviewNext = comicViewerUserKeyManualImageviewNext;
    this.comicViewerUserKeyManualImageviewOption = comicViewerUserKeyManualImageviewOption;
    this.comicViewerUserKeyManualLayout = comicViewerUserKeyManualLayout;
    this.comicViewerVerticalMenuView = comicViewerVerticalMenuView;
    this.comicViewerVerticalScrollView = comicViewerVerticalScrollView;
    this.comicViewerVerticalTitleView = comicViewerVerticalTitleView;
    this.comicViewerVerticalView = comicViewerVerticalView;
    this.imgUserKeyManualScrollText = imgUserKeyManualScrollText;
    this.layoutMain = layoutMain;
    this.toonLogTextview = toonLogTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object that layoutMain holds, so either can be used to reach the screen's
    // root.
    return rootView;
  }

  @NonNull
  public static ActivityComicViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment; the root is returned detached and with no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComicViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only lets the inflater build layout params; false keeps the returned
    // view as the layout root, so bind searches the right tree.
    View root = inflater.inflate(R.layout.activity_comic_view, parent, false);
    // When attachToParent is true, parent has to be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation finishes before bind runs, so any missing child surfaces here as the exception
    // thrown by bind.
    return bind(root);
  }

  @NonNull
  public static ActivityComicViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup that returns null breaks out with id still set to that lookup's id; only a run
    // where all fourteen succeed reaches the return.
    missingId: {
      // Lookups go in this order, and the first failure stops the rest: if both
      // comic_viewer_vertical_scroll_view and toon_log_textview were missing, only the scroll view
      // would be named.
      id = R.id.comic_viewer_horizontal_menu_view;
      ComicViewerHorizontalMenuView comicViewerHorizontalMenuView = ViewBindings.findChildViewById(rootView, id);
      if (comicViewerHorizontalMenuView == null) {
        break missingId;
      }

      id = R.id.comic_viewer_horizontal_page_view;
      ComicViewerHorizontalPageView comicViewerHorizontalPageView = ViewBindings.findChildViewById(rootView, id);
      if (comicViewerHorizontalPageView == null) {
        break missingId;
      }

      id = R.id.comic_viewer_horizontal_title_view;
      ComicViewerHorizontalTitleView comicViewerHorizontalTitleView = ViewBindings.findChildViewById(rootView, id);
      if (comicViewerHorizontalTitleView == null) {
        break missingId;
      }

      id = R.id.comic_viewer_horizontal_view;
      ComicViewerHorizontalView comicViewerHorizontalView = ViewBindings.findChildViewById(rootView, id);
      if (comicViewerHorizontalView == null) {
        break missingId;
      }

      // The three ImageViews are checked in before, next, option order, so a missing before image
      // is reported ahead of the other two.
      id = R.id.comic_viewer_user_key_manual_imageview_before;
      ImageView comicViewerUserKeyManualImageviewBefore = ViewBindings.findChildViewById(rootView, id);
      if (comicViewerUserKeyManualImageviewBefore == null) {
        break missingId;
      }

      id = R.id.comic_viewer_user_key_manual_imageview_next;
      ImageView comicViewerUserKeyManualImageviewNext = ViewBindings.findChildViewById(rootView, id);
      if (comicViewerUserKeyManualImageviewNext == null) {
        break missingId;
      }

      id = R.id.comic_viewer_user_key_manual_imageview_option;
      ImageView comicViewerUserKeyManualImageviewOption = ViewBindings.findChildViewById(rootView, id);
      if (comicViewerUserKeyManualImageviewOption == null) {
        break missingId;
      }

      // The LinearLayout is looked up separately from the three ImageViews; each must be present
      // under the root, wherever it sits in the tree.
      id = R.id.comic_viewer_user_key_manual_layout;
      LinearLayout comicViewerUserKeyManualLayout = ViewBindings.findChildViewById(rootView, id);
      if (comicViewerUserKeyManualLayout == null) {
        break missingId;
      }

      id = R.id.comic_viewer_vertical_menu_view;
      ComicViewerVerticalMenuView comicViewerVerticalMenuView = ViewBindings.findChildViewById(rootView, id);
      if (comicViewerVerticalMenuView == null) {
        break missingId;
      }

      id = R.id.comic_viewer_vertical_scroll_view;
      ComicViewerVerticalScrollView comicViewerVerticalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (comicViewerVerticalScrollView == null) {
        break missingId;
      }

      id = R.id.comic_viewer_vertical_title_view;
      ComicViewerVerticalTitleView comicViewerVerticalTitleView = ViewBindings.findChildViewById(rootView, id);
      if (comicViewerVerticalTitleView == null) {
        break missingId;
      }

      id = R.id.comic_viewer_vertical_view;
      ComicViewerVerticalView comicViewerVerticalView = ViewBindings.findChildViewById(rootView, id);
      if (comicViewerVerticalView == null) {
        break missingId;
      }

      // This ImageView is the last child found before the root cast, so any failure among the
      // first thirteen lookups is reported before the root's type is ever checked.
      id = R.id.img_user_key_manual_scroll_text;
      ImageView imgUserKeyManualScrollText = ViewBindings.findChildViewById(rootView, id);
      if (imgUserKeyManualScrollText == null) {
        break missingId;
      }

      // The root is used as is, with no lookup, so it never triggers the missing-view exception; a
      // root of another type throws ClassCastException here, before toon_log_textview is checked.
      RelativeLayout layoutMain = (RelativeLayout) rootView;

      // The only lookup after the cast, so a missing log text view is reported only when the root
      // is already known to be a RelativeLayout.
      id = R.id.toon_log_textview;
      TextView toonLogTextview = ViewBindings.findChildViewById(rootView, id);
      if (toonLogTextview == null) {
        break missingId;
      }

      // This repeats the cast from the layoutMain step, which has already succeeded, so it cannot
      // fail at this point.
      return new ActivityComicViewBinding((RelativeLayout) rootView, comicViewerHorizontalMenuView,
          comicViewerHorizontalPageView, comicViewerHorizontalTitleView, comicViewerHorizontalView,
          comicViewerUserKeyManualImageviewBefore, comicViewerUserKeyManualImageviewNext,
          comicViewerUserKeyManualImageviewOption, comicViewerUserKeyManualLayout,
          comicViewerVerticalMenuView, comicViewerVerticalScrollView, comicViewerVerticalTitleView,
          comicViewerVerticalView, imgUserKeyManualScrollText, layoutMain, toonLogTextview);
    }
    // Converts the id of the first missing view into its resource name, for example
    // "com.oblelor.master:id/toon_log_textview".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resource name appended, so the message points to a
    // single missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
