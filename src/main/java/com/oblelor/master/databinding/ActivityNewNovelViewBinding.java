/*
 * Wraps the novel viewer layout, holding its title view, menu view, novel list view, guide
 * overlays and hidden top and bottom areas as typed fields. Both inflate overloads inflate
 * R.layout.activity_new_novel_view and pass the tree to bind, which looks up each required child
 * by id and throws on the first missing one. The root layout is exposed twice, through getRoot and
 * through layoutMain, and both refer to the same object.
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

import com.elrotec.android.singlecartoon.ui.view.NovelMenuView;
import com.elrotec.android.singlecartoon.ui.view.NovelScrollFlingListView;
import com.elrotec.android.singlecartoon.ui.view.NovelTitleView;
import com.oblelor.master.R;

public final class ActivityNewNovelViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layoutBottomHidden;

  @NonNull
  public final LinearLayout layoutLeftGuid;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout layoutMain;

  @NonNull
  public final LinearLayout layoutScrollGuid;

  @NonNull
  public final RelativeLayout layoutTopHidden;

  @NonNull
  public final RelativeLayout layoutUserGuide;

  @NonNull
  public final NovelScrollFlingListView listviewNovel;

  @NonNull
  public final NovelMenuView menuview;

  @NonNull
  public final NovelTitleView titleview;

  /**
   * Private; bind is the only caller and passes every argument only after each lookup succeeded.
   */
  private ActivityNewNovelViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutBottomHidden, @NonNull LinearLayout layoutLeftGuid,
      @NonNull RelativeLayout layoutMain, @NonNull LinearLayout layoutScrollGuid,
      @NonNull RelativeLayout layoutTopHidden, @NonNull RelativeLayout layoutUserGuide,
      @NonNull NovelScrollFlingListView listviewNovel, @NonNull NovelMenuView menuview,
      @NonNull NovelTitleView titleview) {
    this.rootView = rootView;
    this.layoutBottomHidden = layoutBottomHidden;
    this.layoutLeftGuid = layoutLeftGuid;
    this.layoutMain = layoutMain;
    this.layoutScrollGuid = layoutScrollGuid;
    this.layoutTopHidden = layoutTopHidden;
    this.layoutUserGuide = layoutUserGuide;
    this.listviewNovel = listviewNovel;
    this.menuview = menuview;
    this.titleview = titleview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewNovelViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no layout params until a caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewNovelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build fitting layout params; attaching happens below when asked
    // for.
    View root = inflater.inflate(R.layout.activity_new_novel_view, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewNovelViewBinding bind(@NonNull View rootView) {
    // Keeps the id being searched, so the exception can name the first view that was not found.
    int id;
    missingId: {
      id = R.id.layout_bottom_hidden;
      RelativeLayout layoutBottomHidden = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomHidden == null) {
        break missingId;
      }

      id = R.id.layout_left_guid;
      LinearLayout layoutLeftGuid = ViewBindings.findChildViewById(rootView, id);
      if (layoutLeftGuid == null) {
        break missingId;
      }

      // The lookup helper searches only children and never matches the root itself, so the root,
      // which carries this id, is taken directly by casting, with no null check.
      RelativeLayout layoutMain = (RelativeLayout) rootView;

      id = R.id.layout_scroll_guid;
      LinearLayout layoutScrollGuid = ViewBindings.findChildViewById(rootView, id);
      if (layoutScrollGuid == null) {
        break missingId;
      }

      id = R.id.layout_top_hidden;
      RelativeLayout layoutTopHidden = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopHidden == null) {
        break missingId;
      }

      id = R.id.layout_user_guide;
      RelativeLayout layoutUserGuide = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserGuide == null) {
        break missingId;
      }

      id = R.id.listview_novel;
      NovelScrollFlingListView listviewNovel = ViewBindings.findChildViewById(rootView, id);
      if (listviewNovel == null) {
        break missingId;
      }

      id = R.id.menuview;
      NovelMenuView menuview = ViewBindings.findChildViewById(rootView, id);
      if (menuview == null) {
        break missingId;
      }

      id = R.id.titleview;
      NovelTitleView titleview = ViewBindings.findChildViewById(rootView, id);
      if (titleview == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout a second time here; if it were another type the cast
      // above would already have thrown ClassCastException.
      return new ActivityNewNovelViewBinding((RelativeLayout) rootView, layoutBottomHidden,
          layoutLeftGuid, layoutMain, layoutScrollGuid, layoutTopHidden, layoutUserGuide,
          listviewNovel, menuview, titleview);
    }
    // For example, if layout_bottom_hidden and layout_left_guid are found but layout_scroll_guid
    // is not, the message ends with its resource name in the form package:id/layout_scroll_guid.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
