/*
 * Binds the activity_setup layout to ten typed child views under a LinearLayout root. inflate
 * produces the view tree and passes its root to bind. bind resolves every required id in order and
 * builds the binding only if none is missing; otherwise it throws with the name of the first
 * absent id. The resulting object is read-only: getRoot returns the root and the public fields
 * return the children.
 */
package com.oblelor.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblelor.master.R;

/**
 * The constructor is private, so bind is the only way to get an instance, and it does so only with
 * every field filled.
 */
public final class ActivitySetupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set once and never null after bind succeeds, so callers can use it without checks.
   */
  @NonNull
  public final CheckBox checkGcm;

  @NonNull
  public final CheckBox checkRecommend;

  @NonNull
  public final LinearLayout checkRecommendLayout;

  @NonNull
  public final LinearLayout layoutGcm;

  @NonNull
  public final TextView textBefore;

  @NonNull
  public final TextView textUpdate;

  @NonNull
  public final TextView textUpdateInfo;

  @NonNull
  public final TextView textVersion;

  @NonNull
  public final ImageView titleIcoVersion;

  @NonNull
  public final TextView titleTextVersion;

  private ActivitySetupBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkGcm,
      @NonNull CheckBox checkRecommend, @NonNull LinearLayout checkRecommendLayout,
      @NonNull LinearLayout layoutGcm, @NonNull TextView textBefore, @NonNull TextView textUpdate,
      @NonNull TextView textUpdateInfo, @NonNull TextView textVersion,
      @NonNull ImageView titleIcoVersion, @NonNull TextView titleTextVersion) {
    this.rootView = rootView;
    this.checkGcm = checkGcm;
    this.checkRecommend = checkRecommend;
    this.checkRecommendLayout = checkRecommendLayout;
    this.layoutGcm = layoutGcm;
    this.textBefore = textBefore;
    this.textUpdate = textUpdate;
    this.textUpdateInfo = textUpdateInfo;
    this.textVersion = textVersion;
    this.titleIcoVersion = titleIcoVersion;
    this.titleTextVersion = titleTextVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with false inflates a detached tree whose root carries no parent
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself. When attachToParent is
    // true, the root is added to parent by hand on the next line, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetupBinding bind(@NonNull View rootView) {
    // Kept outside the block so that the failing id survives the break.
    int id;
    missingId: {
      // The order matters only for error reporting: the first missing id in this sequence,
      // starting with check_gcm, is the one named in the exception.
      id = R.id.check_gcm;
      CheckBox checkGcm = ViewBindings.findChildViewById(rootView, id);
      if (checkGcm == null) {
        break missingId;
      }

      id = R.id.check_recommend;
      CheckBox checkRecommend = ViewBindings.findChildViewById(rootView, id);
      if (checkRecommend == null) {
        break missingId;
      }

      id = R.id.check_recommend_layout;
      LinearLayout checkRecommendLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkRecommendLayout == null) {
        break missingId;
      }

      id = R.id.layout_gcm;
      LinearLayout layoutGcm = ViewBindings.findChildViewById(rootView, id);
      if (layoutGcm == null) {
        break missingId;
      }

      id = R.id.text_before;
      TextView textBefore = ViewBindings.findChildViewById(rootView, id);
      if (textBefore == null) {
        break missingId;
      }

      id = R.id.text_update;
      TextView textUpdate = ViewBindings.findChildViewById(rootView, id);
      if (textUpdate == null) {
        break missingId;
      }

      id = R.id.text_update_info;
      TextView textUpdateInfo = ViewBindings.findChildViewById(rootView, id);
      if (textUpdateInfo == null) {
        break missingId;
      }

      id = R.id.text_version;
      TextView textVersion = ViewBindings.findChildViewById(rootView, id);
      if (textVersion == null) {
        break missingId;
      }

      id = R.id.title_ico_version;
      ImageView titleIcoVersion = ViewBindings.findChildViewById(rootView, id);
      if (titleIcoVersion == null) {
        break missingId;
      }

      id = R.id.title_text_version;
      TextView titleTextVersion = ViewBindings.findChildViewById(rootView, id);
      if (titleTextVersion == null) {
        break missingId;
      }

      // Reached only when all ten lookups have succeeded. The cast fails with ClassCastException
      // if the root is not a LinearLayout.
      return new ActivitySetupBinding((LinearLayout) rootView, checkGcm, checkRecommend,
          checkRecommendLayout, layoutGcm, textBefore, textUpdate, textUpdateInfo, textVersion,
          titleIcoVersion, titleTextVersion);
    }
    // Converts the failed numeric id into its resource name so the exception message identifies
    // the view by its layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
