/*
 * Binds the row_notification_gcm_bigpictrestyle layout, whose root is a RelativeLayout, to eleven
 * public final child views: three ImageViews, three TextViews, three RelativeLayouts and two
 * LinearLayouts. Its fields are the eight of RowNotificationGcmNormalBinding plus
 * notificationBigpictureImageview, notificationBigpictureLayout and notificationNormalLayout,
 * looked up through the same R.id constants. Callers can inflate, which creates the root detached
 * and optionally adds it to a parent, or pass an existing root to bind. Both paths end in bind,
 * which either returns a fully populated binding or throws.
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

import com.oblelor.master.R;

public final class RowNotificationGcmBigpictrestyleBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, unlike the LinearLayout rows, so bind's cast and getRoot's return
   * type both depend on the layout's top element staying a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView notificationBigpictureImageview;

  @NonNull
  public final RelativeLayout notificationBigpictureLayout;

  @NonNull
  public final ImageView notificationIcon;

  @NonNull
  public final RelativeLayout notificationIconLayout;

  @NonNull
  public final TextView notificationMessage;

  @NonNull
  public final RelativeLayout notificationNormalLayout;

  @NonNull
  public final ImageView notificationSmallIcon;

  @NonNull
  public final TextView notificationTime;

  @NonNull
  public final LinearLayout notificationTimeLayout;

  @NonNull
  public final TextView notificationTitle;

  @NonNull
  public final LinearLayout notificationTitleLayout;

  /**
   * Private, so only bind creates instances, and every reference stored here has already passed
   * its null check.
   */
  private RowNotificationGcmBigpictrestyleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView notificationBigpictureImageview,
      @NonNull RelativeLayout notificationBigpictureLayout, @NonNull ImageView notificationIcon,
      @NonNull RelativeLayout notificationIconLayout, @NonNull TextView notificationMessage,
      @NonNull RelativeLayout notificationNormalLayout, @NonNull ImageView notificationSmallIcon,
      @NonNull TextView notificationTime, @NonNull LinearLayout notificationTimeLayout,
      @NonNull TextView notificationTitle, @NonNull LinearLayout notificationTitleLayout) {
    this.rootView = rootView;
    this.notificationBigpictureImageview = notificationBigpictureImageview;
    this.notificationBigpictureLayout = notificationBigpictureLayout;
    this.notificationIcon = notificationIcon;
    this.notificationIconLayout = notificationIconLayout;
    this.notificationMessage = notificationMessage;
    this.notificationNormalLayout = notificationNormalLayout;
    this.notificationSmallIcon = notificationSmallIcon;
    this.notificationTime = notificationTime;
    this.notificationTimeLayout = notificationTimeLayout;
    this.notificationTitle = notificationTitle;
    this.notificationTitleLayout = notificationTitleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNotificationGcmBigpictrestyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNotificationGcmBigpictrestyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is built without attaching so that bind receives the layout's own root rather than
    // the parent, which LayoutInflater returns when it attaches.
    View root = inflater.inflate(R.layout.row_notification_gcm_bigpictrestyle, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true; the one-argument inflate
      // always passes false, so it never reaches this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNotificationGcmBigpictrestyleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Eleven lookups run in declaration order; a root missing several views reports only the
    // first, so fixing one id can uncover the next.
    missingId: {
      id = R.id.notification_bigpicture_imageview;
      ImageView notificationBigpictureImageview = ViewBindings.findChildViewById(rootView, id);
      if (notificationBigpictureImageview == null) {
        break missingId;
      }

      // Lookups are by id only, and the type comes from the local variable. A view with this id
      // but a different class fails at the assignment with ClassCastException rather than reaching
      // the null check.
      id = R.id.notification_bigpicture_layout;
      RelativeLayout notificationBigpictureLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationBigpictureLayout == null) {
        break missingId;
      }

      id = R.id.notification_icon;
      ImageView notificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = R.id.notification_icon_layout;
      RelativeLayout notificationIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationIconLayout == null) {
        break missingId;
      }

      id = R.id.notification_message;
      TextView notificationMessage = ViewBindings.findChildViewById(rootView, id);
      if (notificationMessage == null) {
        break missingId;
      }

      id = R.id.notification_normal_layout;
      RelativeLayout notificationNormalLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationNormalLayout == null) {
        break missingId;
      }

      id = R.id.notification_small_icon;
      ImageView notificationSmallIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationSmallIcon == null) {
        break missingId;
      }

      id = R.id.notification_time;
      TextView notificationTime = ViewBindings.findChildViewById(rootView, id);
      if (notificationTime == null) {
        break missingId;
      }

      id = R.id.notification_time_layout;
      LinearLayout notificationTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationTimeLayout == null) {
        break missingId;
      }

      id = R.id.notification_title;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      id = R.id.notification_title_layout;
      LinearLayout notificationTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitleLayout == null) {
        break missingId;
      }

      // Every local is non-null at this point, which is what the @NonNull fields promise.
      return new RowNotificationGcmBigpictrestyleBinding((RelativeLayout) rootView,
          notificationBigpictureImageview, notificationBigpictureLayout, notificationIcon,
          notificationIconLayout, notificationMessage, notificationNormalLayout, notificationSmallIcon,
          notificationTime, notificationTimeLayout, notificationTitle, notificationTitleLayout);
    }
    // For example, a root lacking notification_time but holding every view before it leaves id
    // equal to R.id.notification_time, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
