/*
 * Wraps the main screen layout so callers get its bar, buttons, title text, web view and loading
 * bar as typed fields instead of looking each one up themselves. Either inflate overload builds
 * the view tree from R.layout.activity_main and hands it to bind. bind looks up every required
 * child by id in a fixed order and fails on the first one that is absent. The object it returns
 * only holds references to the views of that one tree.
 */
package com.oblelor.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblelor.master.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Private so that callers reach the whole tree only through getRoot, while each required child
   * has its own public field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final Button btnTest;

  @NonNull
  public final Button btnTopQuickmenu;

  @NonNull
  public final Button btnTopSearch;

  @NonNull
  public final Button btnTopStudy;

  @NonNull
  public final LinearLayout layoutWebview;

  @NonNull
  public final TextView textTopTitle;

  @NonNull
  public final WebView toon365Webview;

  @NonNull
  public final ProgressBar webviewLoadingBar;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no public field of a returned
   * binding is ever null.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottomBar,
      @NonNull Button btnTest, @NonNull Button btnTopQuickmenu, @NonNull Button btnTopSearch,
      @NonNull Button btnTopStudy, @NonNull LinearLayout layoutWebview,
      @NonNull TextView textTopTitle, @NonNull WebView toon365Webview,
      @NonNull ProgressBar webviewLoadingBar) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnTest = btnTest;
    this.btnTopQuickmenu = btnTopQuickmenu;
    this.btnTopSearch = btnTopSearch;
    this.btnTopStudy = btnTopStudy;
    this.layoutWebview = layoutWebview;
    this.textTopTitle = textTopTitle;
    this.toon365Webview = toon365Webview;
    this.webviewLoadingBar = webviewLoadingBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflated root gets no layout params from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still handed to the inflater so the root's layout params are built for that
    // container, but attaching is left to the next step.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break it names the first view that
    // was not found.
    int id;
    // Any missing view breaks out of this block, skipping the constructor and falling through to
    // the exception below.
    missingId: {
      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btn_test;
      Button btnTest = ViewBindings.findChildViewById(rootView, id);
      if (btnTest == null) {
        break missingId;
      }

      id = R.id.btn_top_quickmenu;
      Button btnTopQuickmenu = ViewBindings.findChildViewById(rootView, id);
      if (btnTopQuickmenu == null) {
        break missingId;
      }

      id = R.id.btn_top_search;
      Button btnTopSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnTopSearch == null) {
        break missingId;
      }

      id = R.id.btn_top_study;
      Button btnTopStudy = ViewBindings.findChildViewById(rootView, id);
      if (btnTopStudy == null) {
        break missingId;
      }

      id = R.id.layout_webview;
      LinearLayout layoutWebview = ViewBindings.findChildViewById(rootView, id);
      if (layoutWebview == null) {
        break missingId;
      }

      id = R.id.text_top_title;
      TextView textTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTopTitle == null) {
        break missingId;
      }

      id = R.id.toon365_webview;
      WebView toon365Webview = ViewBindings.findChildViewById(rootView, id);
      if (toon365Webview == null) {
        break missingId;
      }

      id = R.id.webview_loading_bar;
      ProgressBar webviewLoadingBar = ViewBindings.findChildViewById(rootView, id);
      if (webviewLoadingBar == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, otherwise this cast throws ClassCastException
      // even though every child was found.
      return new ActivityMainBinding((RelativeLayout) rootView, bottomBar, btnTest,
          btnTopQuickmenu, btnTopSearch, btnTopStudy, layoutWebview, textTopTitle, toon365Webview,
          webviewLoadingBar);
    }
    // For example, if bottom_bar is found but btn_test is not, id still equals R.id.btn_test and
    // the message ends with the full resource name in the form package:id/btn_test.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
