/*
 * Connects the comic list screen layout to eight typed child views plus its RelativeLayout root.
 * inflate builds R.layout.activity_comic_list_view and gives the root to bind. bind looks up each
 * child by id in a fixed order. It either returns a binding holding all eight or throws a
 * NullPointerException naming the first id it could not find. The fields are final and public, so
 * callers read the views directly without repeating any lookup.
 */
package com.oblelor.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrotec.android.service.comicviewer.SwipeViewPager20170417;
import com.elrotec.android.service.comicviewer.ui.view.ComicScrollFlingListView;
import com.elrotec.android.service.comicviewer.ui.view.ComicViewerMenuView;
import com.elrotec.android.service.comicviewer.ui.view.ComicViewerTitleView;
import com.oblelor.master.R;

/**
 * 작품 목록형 보기 화면 바인딩
 */
public final class ActivityComicListViewBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to RelativeLayout, and is exposed through getRoot().
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * 왼쪽 화면 넘기기 유도 레이아웃
   */
  @NonNull
  public final LinearLayout layoutLeftGuid;

  /**
   * 오른쪽 화면 넘기기 유도 레이아웃
   */
  @NonNull
  public final LinearLayout layoutRightGuid;

  /**
   * 사용자 가이드 레이아웃
   */
  @NonNull
  public final RelativeLayout layoutUserGuide;

  /**
   * 웹툰 넘겨보기 유도 레이아웃
   */
  @NonNull
  public final LinearLayout layoutWebtoonGuid;

  /**
   * 메인 화면 ListView
   */
  @NonNull
  public final ComicScrollFlingListView listview;

  /**
   * 메뉴 View
   */
  @NonNull
  public final ComicViewerMenuView menuview;

  /**
   * 제목 기능 View
   */
  @NonNull
  public final ComicViewerTitleView titleview;

  /**
   * 화면이동 Viewpager
   */
  @NonNull
  public final SwipeViewPager20170417 viewpager;

  /**
   * Private, so the only route to an instance is bind, which null-checks each view before passing
   * it here.
   */
  private ActivityComicListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutLeftGuid, @NonNull LinearLayout layoutRightGuid,
      @NonNull RelativeLayout layoutUserGuide, @NonNull LinearLayout layoutWebtoonGuid,
      @NonNull ComicScrollFlingListView listview, @NonNull ComicViewerMenuView menuview,
      @NonNull ComicViewerTitleView titleview, @NonNull SwipeViewPager20170417 viewpager) {
    this.rootView = rootView;
    this.layoutLeftGuid = layoutLeftGuid;
    this.layoutRightGuid = layoutRightGuid;
    this.layoutUserGuide = layoutUserGuide;
    this.layoutWebtoonGuid = layoutWebtoonGuid;
    this.listview = listview;
    this.menuview = menuview;
    this.titleview = titleview;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComicListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root is left detached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComicListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params; attachment is deferred so
    // that bind receives the layout root itself.
    View root = inflater.inflate(R.layout.activity_comic_list_view, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComicListViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A lookup that returns null jumps past the return to the exception code, and id keeps that
    // lookup's id.
    missingId: {
      // Eight lookups follow in this order, so the earliest missing one wins: with both menuview
      // and viewpager absent, the message names menuview.
      id = R.id.layout_left_guid;
      LinearLayout layoutLeftGuid = ViewBindings.findChildViewById(rootView, id);
      if (layoutLeftGuid == null) {
        break missingId;
      }

      id = R.id.layout_right_guid;
      LinearLayout layoutRightGuid = ViewBindings.findChildViewById(rootView, id);
      if (layoutRightGuid == null) {
        break missingId;
      }

      id = R.id.layout_user_guide;
      RelativeLayout layoutUserGuide = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserGuide == null) {
        break missingId;
      }

      id = R.id.layout_webtoon_guid;
      LinearLayout layoutWebtoonGuid = ViewBindings.findChildViewById(rootView, id);
      if (layoutWebtoonGuid == null) {
        break missingId;
      }

      // The review layout also uses an id named listview; this lookup searches only under this
      // root, so the two layouts do not interfere.
      id = R.id.listview;
      ComicScrollFlingListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.menuview;
      ComicViewerMenuView menuview = ViewBindings.findChildViewById(rootView, id);
      if (menuview == null) {
        break missingId;
      }

      id = R.id.titleview;
      ComicViewerTitleView titleview = ViewBindings.findChildViewById(rootView, id);
      if (titleview == null) {
        break missingId;
      }

      // The last lookup: a missing viewpager is reported only when the seven earlier views were
      // all found.
      id = R.id.viewpager;
      SwipeViewPager20170417 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast happens after every lookup has succeeded, so a root of another type throws
      // ClassCastException here instead of the missing-view exception.
      return new ActivityComicListViewBinding((RelativeLayout) rootView, layoutLeftGuid,
          layoutRightGuid, layoutUserGuide, layoutWebtoonGuid, listview, menuview, titleview,
          viewpager);
    }
    // Reports the resource name of the first missing view, for example
    // "com.oblelor.master:id/viewpager".
    String missingId = rootView.getResources().getResourceName(id);
    // The prefix plus the resource name gives a message that points to a single view in the
    // layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
