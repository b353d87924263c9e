/*
 * Gives typed access to the charge page layout's ProgressBar and WebView. inflate builds the tree
 * from R.layout.activity_charge_page and passes its root to bind. bind finds both children by id,
 * or throws a NullPointerException naming the first one that is absent. The root has to be a
 * RelativeLayout, because bind casts it when it builds the binding.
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

/**
 * 충전 페이지
 */
public final class ActivityChargePageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * 로딩 Bar
   */
  @NonNull
  public final ProgressBar webviewLoadingBar;

  /**
   * 웹화면
   */
  @NonNull
  public final WebView zzangChargeWebview;

  /**
   * Private; instances come only from bind, which has already checked both views for null.
   */
  private ActivityChargePageBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar webviewLoadingBar, @NonNull WebView zzangChargeWebview) {
    this.rootView = rootView;
    this.webviewLoadingBar = webviewLoadingBar;
    this.zzangChargeWebview = zzangChargeWebview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChargePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChargePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the returned view is the layout root that bind
    // expects.
    View root = inflater.inflate(R.layout.activity_charge_page, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChargePageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The progress bar is looked up first, so if both views are missing the exception names
    // webview_loading_bar.
    missingId: {
      id = R.id.webview_loading_bar;
      ProgressBar webviewLoadingBar = ViewBindings.findChildViewById(rootView, id);
      if (webviewLoadingBar == null) {
        break missingId;
      }

      id = R.id.zzang_charge_webview;
      WebView zzangChargeWebview = ViewBindings.findChildViewById(rootView, id);
      if (zzangChargeWebview == null) {
        break missingId;
      }

      // Casting after both lookups means a non-RelativeLayout root throws ClassCastException only
      // when both children were found.
      return new ActivityChargePageBinding((RelativeLayout) rootView, webviewLoadingBar,
          zzangChargeWebview);
    }
    // id still holds the id of the lookup that returned null, so its name is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
