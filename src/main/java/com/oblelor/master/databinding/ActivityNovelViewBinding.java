/*
 * Binds the activity_novel_view layout to typed references for its twenty-one child views and its
 * RelativeLayout root. A caller either calls inflate, which builds the view tree and passes the
 * new root to bind, or calls bind directly on a view that already holds this layout. bind looks up
 * every required id in a fixed order. Only when all are found does it pass them to the private
 * constructor. The first id that is absent ends the lookup with an exception that names that
 * resource.
 */
package com.oblelor.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblelor.master.R;

/**
 * The constructor is private, so instances come only from bind. Every field is final and set once,
 * so a binding keeps pointing at the same views for its whole lifetime.
 */
public final class ActivityNovelViewBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot, whose return type is narrowed to RelativeLayout so
   * callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The public fields give direct access to the children without repeated lookups. Each is
   * non-null because bind refuses to build a binding when any of them is missing.
   */
  @NonNull
  public final Button novelBtnBookmark;

  @NonNull
  public final Button novelBtnBookmarkSave;

  @NonNull
  public final Button novelBtnNextRage;

  @NonNull
  public final Button novelBtnPrev;

  @NonNull
  public final Button novelBtnPrevRage;

  @NonNull
  public final Button novelBtnTextsizeDown;

  @NonNull
  public final Button novelBtnTextsizeUp;

  @NonNull
  public final ImageView novelInfoCenter;

  @NonNull
  public final ImageView novelInfoNext;

  @NonNull
  public final ImageView novelInfoPrev;

  @NonNull
  public final LinearLayout novelMenuLayout;

  @NonNull
  public final LinearLayout novelMenuinfoLayout;

  @NonNull
  public final LinearLayout novelProgressLayout;

  @NonNull
  public final TextView novelTitle;

  @NonNull
  public final LinearLayout novelTitleLayout;

  @NonNull
  public final TextView novelViewerNowPageTextview;

  @NonNull
  public final TextView novelViewerTotalPageTextview;

  @NonNull
  public final SeekBar novelViewerVerticalSeekber;

  @NonNull
  public final TextView novelVolume;

  @NonNull
  public final ProgressBar progcircle;

  @NonNull
  public final LinearLayout textSizeLodingLayout;

  /**
   * Stores its arguments as given and does no checking of its own; all the null checks happen in
   * bind before this is called.
   */
  private ActivityNovelViewBinding(@NonNull RelativeLayout rootView,
      @NonNull Button novelBtnBookmark, @NonNull Button novelBtnBookmarkSave,
      @NonNull Button novelBtnNextRage, @NonNull Button novelBtnPrev,
      @NonNull Button novelBtnPrevRage, @NonNull Button novelBtnTextsizeDown,
      @NonNull Button novelBtnTextsizeUp, @NonNull ImageView novelInfoCenter,
      @NonNull ImageView novelInfoNext, @NonNull ImageView novelInfoPrev,
      @NonNull LinearLayout novelMenuLayout, @NonNull LinearLayout novelMenuinfoLayout,
      @NonNull LinearLayout novelProgressLayout, @NonNull TextView novelTitle,
      @NonNull LinearLayout novelTitleLayout, @NonNull TextView novelViewerNowPageTextview,
      @NonNull TextView novelViewerTotalPageTextview, @NonNull SeekBar novelViewerVerticalSeekber,
      @NonNull TextView novelVolume, @NonNull ProgressBar progcircle,
      @NonNull LinearLayout textSizeLodingLayout) {
    this.rootView = rootView;
    this.novelBtnBookmark = novelBtnBookmark;
    this.novelBtnBookmarkSave = novelBtnBookmarkSave;
    this.novelBtnNextRage = novelBtnNextRage;
    this.novelBtnPrev = novelBtnPrev;
    this.novelBtnPrevRage = novelBtnPrevRage;
    this.novelBtnTextsizeDown = novelBtnTextsizeDown;
    this.novelBtnTextsizeUp = novelBtnTextsizeUp;
    this.novelInfoCenter = novelInfoCenter;
    this.novelInfoNext = novelInfoNext;
    this.novelInfoPrev = novelInfoPrev;
    this.novelMenuLayout = novelMenuLayout;
    this.novelMenuinfoLayout = novelMenuinfoLayout;
    this.novelProgressLayout = novelProgressLayout;
    this.novelTitle = novelTitle;
    this.novelTitleLayout = novelTitleLayout;
    this.novelViewerNowPageTextview = novelViewerNowPageTextview;
    this.novelViewerTotalPageTextview = novelViewerTotalPageTextview;
    this.novelViewerVerticalSeekber = novelViewerVerticalSeekber;
    this.novelVolume = novelVolume;
    this.progcircle = progcircle;
    this.textSizeLodingLayout = textSizeLodingLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNovelViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent: the inflated root gets no layout parameters from a parent and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNovelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true. This makes inflate return
    // the layout's own root rather than the parent, while a given parent still supplies the layout
    // parameters for that root.
    View root = inflater.inflate(R.layout.activity_novel_view, parent, false);
    // Attachment is done by hand afterwards. A null parent with attachToParent true throws
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNovelViewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after any break, it still holds the id whose
    // lookup just failed.
    int id;
    // The labeled block is the single exit for failure: each missing view breaks out to the code
    // after it, and the block completes only by returning the finished binding.
    missingId: {
      // Lookups run in this order, so when several views are missing the error names the first of
      // them in this sequence. For example, if novel_btn_bookmark and progcircle are both absent,
      // novel_btn_bookmark is reported.
      id = R.id.novel_btn_bookmark;
      Button novelBtnBookmark = ViewBindings.findChildViewById(rootView, id);
      if (novelBtnBookmark == null) {
        break missingId;
      }

      id = R.id.novel_btn_bookmark_save;
      Button novelBtnBookmarkSave = ViewBindings.findChildViewById(rootView, id);
      if (novelBtnBookmarkSave == null) {
        break missingId;
      }

      id = R.id.novel_btn_next_rage;
      Button novelBtnNextRage = ViewBindings.findChildViewById(rootView, id);
      if (novelBtnNextRage == null) {
        break missingId;
      }

      id = R.id.novel_btn_prev;
      Button novelBtnPrev = ViewBindings.findChildViewById(rootView, id);
      if (novelBtnPrev == null) {
        break missingId;
      }

      id = R.id.novel_btn_prev_rage;
      Button novelBtnPrevRage = ViewBindings.findChildViewById(rootView, id);
      if (novelBtnPrevRage == null) {
        break missingId;
      }

      id = R.id.novel_btn_textsize_down;
      Button novelBtnTextsizeDown = ViewBindings.findChildViewById(rootView, id);
      if (novelBtnTextsizeDown == null) {
        break missingId;
      }

      id = R.id.novel_btn_textsize_up;
      Button novelBtnTextsizeUp = ViewBindings.findChildViewById(rootView, id);
      if (novelBtnTextsizeUp == null) {
        break missingId;
      }

      id = R.id.novel_info_center;
      ImageView novelInfoCenter = ViewBindings.findChildViewById(rootView, id);
      if (novelInfoCenter == null) {
        break missingId;
      }

      id = R.id.novel_info_next;
      ImageView novelInfoNext = ViewBindings.findChildViewById(rootView, id);
      if (novelInfoNext == null) {
        break missingId;
      }

      id = R.id.novel_info_prev;
      ImageView novelInfoPrev = ViewBindings.findChildViewById(rootView, id);
      if (novelInfoPrev == null) {
        break missingId;
      }

      id = R.id.novel_menu_layout;
      LinearLayout novelMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (novelMenuLayout == null) {
        break missingId;
      }

      id = R.id.novel_menuinfo_layout;
      LinearLayout novelMenuinfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (novelMenuinfoLayout == null) {
        break missingId;
      }

      id = R.id.novel_progress_layout;
      LinearLayout novelProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (novelProgressLayout == null) {
        break missingId;
      }

      id = R.id.novel_title;
      TextView novelTitle = ViewBindings.findChildViewById(rootView, id);
      if (novelTitle == null) {
        break missingId;
      }

      id = R.id.novel_title_layout;
      LinearLayout novelTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (novelTitleLayout == null) {
        break missingId;
      }

      id = R.id.novel_viewer_now_page_textview;
      TextView novelViewerNowPageTextview = ViewBindings.findChildViewById(rootView, id);
      if (novelViewerNowPageTextview == null) {
        break missingId;
      }

      id = R.id.novel_viewer_total_page_textview;
      TextView novelViewerTotalPageTextview = ViewBindings.findChildViewById(rootView, id);
      if (novelViewerTotalPageTextview == null) {
        break missingId;
      }

      id = R.id.novel_viewer_vertical_seekber;
      SeekBar novelViewerVerticalSeekber = ViewBindings.findChildViewById(rootView, id);
      if (novelViewerVerticalSeekber == null) {
        break missingId;
      }

      id = R.id.novel_volume;
      TextView novelVolume = ViewBindings.findChildViewById(rootView, id);
      if (novelVolume == null) {
        break missingId;
      }

      id = R.id.progcircle;
      ProgressBar progcircle = ViewBindings.findChildViewById(rootView, id);
      if (progcircle == null) {
        break missingId;
      }

      id = R.id.text_size_loding_layout;
      LinearLayout textSizeLodingLayout = ViewBindings.findChildViewById(rootView, id);
      if (textSizeLodingLayout == null) {
        break missingId;
      }

      // The root is cast only after all children are found. A root that is not a RelativeLayout
      // fails here with ClassCastException rather than with the missing-id error.
      return new ActivityNovelViewBinding((RelativeLayout) rootView, novelBtnBookmark,
          novelBtnBookmarkSave, novelBtnNextRage, novelBtnPrev, novelBtnPrevRage,
          novelBtnTextsizeDown, novelBtnTextsizeUp, novelInfoCenter, novelInfoNext, novelInfoPrev,
          novelMenuLayout, novelMenuinfoLayout, novelProgressLayout, novelTitle, novelTitleLayout,
          novelViewerNowPageTextview, novelViewerTotalPageTextview, novelViewerVerticalSeekber,
          novelVolume, progcircle, textSizeLodingLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the layout id instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
