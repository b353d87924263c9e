/*
 * Binds the activity_intro layout. inflate inflates it and passes the root to bind, which looks up
 * the two TextViews by ID and throws an exception naming the first missing one if either is
 * absent.
 */
package com.oblelor.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblelor.master.R;

public final class ActivityIntroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelMarketVersion;

  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final TextView marketName;

  private ActivityIntroBinding(@NonNull LinearLayout rootView,
      @NonNull TextView labelMarketVersion, @NonNull LinearLayout layoutMain,
      @NonNull TextView marketName) {
    this.rootView = rootView;
    this.labelMarketVersion = labelMarketVersion;
    this.layoutMain = layoutMain;
    this.marketName = marketName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.label_market_version;
      TextView labelMarketVersion = ViewBindings.findChildViewById(rootView, id);
      if (labelMarketVersion == null) {
        break missingId;
      }

      // No lookup is done here: the root view itself is used, so layoutMain and getRoot() are the
      // same LinearLayout object, and this step cannot fail.
      LinearLayout layoutMain = (LinearLayout) rootView;

      id = R.id.market_name;
      TextView marketName = ViewBindings.findChildViewById(rootView, id);
      if (marketName == null) {
        break missingId;
      }

      // The root is passed twice, once as the root and once as layoutMain, and both casts require
      // the layout's top view to be a LinearLayout.
      return new ActivityIntroBinding((LinearLayout) rootView, labelMarketVersion, layoutMain,
          marketName);
    }
    // Reached only through break missingId; id then holds label_market_version or market_name,
    // whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
