/*
 * Binds the activity_web_privacy_policy layout, a RelativeLayout root with a WebView and a
 * ProgressBar, to typed fields. inflate builds the tree and calls bind, which requires both
 * children and throws naming the first one that is missing.
 */
package com.oblelor.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblelor.master.R;

public final class ActivityWebPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The binding loads nothing into the WebView; it only holds the reference that bind found.
   */
  @NonNull
  public final WebView webview;

  @NonNull
  public final ProgressBar webviewLoadingBar;

  private ActivityWebPrivacyPolicyBinding(@NonNull RelativeLayout rootView,
      @NonNull WebView webview, @NonNull ProgressBar webviewLoadingBar) {
    this.rootView = rootView;
    this.webview = webview;
    this.webviewLoadingBar = webviewLoadingBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects. Attaching
    // is done on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_web_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebPrivacyPolicyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // webview is checked before webview_loading_bar, so if both are absent the message names
      // webview.
      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      id = R.id.webview_loading_bar;
      ProgressBar webviewLoadingBar = ViewBindings.findChildViewById(rootView, id);
      if (webviewLoadingBar == null) {
        break missingId;
      }

      // The root is cast last, after both children were found; a root of another type throws
      // ClassCastException here.
      return new ActivityWebPrivacyPolicyBinding((RelativeLayout) rootView, webview,
          webviewLoadingBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
