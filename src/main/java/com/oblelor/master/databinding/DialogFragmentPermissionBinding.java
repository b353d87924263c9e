/*
 * Binds the dialog_fragment_permission layout, whose root is a NestedScrollView holding two
 * buttons and eight text views. As in the other bindings, both inflate overloads pass the inflated
 * tree to bind. bind resolves each id in a fixed order and builds the object only when every view
 * is present. Otherwise it throws, naming the first absent view. The public fields are final and
 * set once in the private constructor.
 */
package com.oblelor.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblelor.master.R;

/**
 * The ViewBinding interface lets shared code fetch the root via getRoot, whatever the concrete
 * layout is.
 */
public final class DialogFragmentPermissionBinding implements ViewBinding {
  /**
   * Declared as NestedScrollView, so bind can only succeed for a layout whose outermost element is
   * one.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnConsent;

  @NonNull
  public final TextView messageDialogPermissionContactGuide;

  @NonNull
  public final TextView messageDialogPermissionContactTitle;

  @NonNull
  public final TextView messageDialogPermissionNotificationGuide;

  @NonNull
  public final TextView messageDialogPermissionNotificationTitle;

  @NonNull
  public final TextView messageDialogPermissionService;

  @NonNull
  public final TextView messageDialogPermissionStorageGuide;

  @NonNull
  public final TextView messageDialogPermissionStorageTitle;

  @NonNull
  public final TextView textTitle;

  /**
   * Only bind calls this, after checking each argument for null.
   */
  private DialogFragmentPermissionBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnClose, @NonNull Button btnConsent,
      @NonNull TextView messageDialogPermissionContactGuide,
      @NonNull TextView messageDialogPermissionContactTitle,
      @NonNull TextView messageDialogPermissionNotificationGuide,
      @NonNull TextView messageDialogPermissionNotificationTitle,
      @NonNull TextView messageDialogPermissionService,
      @NonNull TextView messageDialogPermissionStorageGuide,
      @NonNull TextView messageDialogPermissionStorageTitle, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnConsent = btnConsent;
    this.messageDialogPermissionContactGuide = messageDialogPermissionContactGuide;
    this.messageDialogPermissionContactTitle = messageDialogPermissionContactTitle;
    this.messageDialogPermissionNotificationGuide = messageDialogPermissionNotificationGuide;
    this.messageDialogPermissionNotificationTitle = messageDialogPermissionNotificationTitle;
    this.messageDialogPermissionService = messageDialogPermissionService;
    this.messageDialogPermissionStorageGuide = messageDialogPermissionStorageGuide;
    this.messageDialogPermissionStorageTitle = messageDialogPermissionStorageTitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Same object passed to bind; no copy is made here.
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment. The root then has no parent-derived layout
   * params until someone adds it to a container.
   */
  @NonNull
  public static DialogFragmentPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so inflate returns the layout root itself. parent is used only
    // to generate layout params for it.
    View root = inflater.inflate(R.layout.dialog_fragment_permission, parent, false);
    // Attaching is a separate step. Setting attachToParent true while parent is null makes addView
    // throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view but succeeds only for the root of this layout, since every lookup is relative
   * to it.
   */
  @NonNull
  public static DialogFragmentPermissionBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Breaking out of this block on the first null lookup means only one missing id is ever
    // reported. For example, if text_title and btn_close are both absent, btn_close is named,
    // because it is checked first.
    missingId: {
      id = R.id.btn_close;
      // Null here means no view under rootView carries this id. A view of a different class with
      // the id fails the implicit cast instead.
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_consent;
      Button btnConsent = ViewBindings.findChildViewById(rootView, id);
      if (btnConsent == null) {
        break missingId;
      }

      id = R.id.message_dialog_permission_contact_guide;
      TextView messageDialogPermissionContactGuide = ViewBindings.findChildViewById(rootView, id);
      if (messageDialogPermissionContactGuide == null) {
        break missingId;
      }

      id = R.id.message_dialog_permission_contact_title;
      TextView messageDialogPermissionContactTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageDialogPermissionContactTitle == null) {
        break missingId;
      }

      id = R.id.message_dialog_permission_notification_guide;
      TextView messageDialogPermissionNotificationGuide = ViewBindings.findChildViewById(rootView, id);
      if (messageDialogPermissionNotificationGuide == null) {
        break missingId;
      }

      id = R.id.message_dialog_permission_notification_title;
      TextView messageDialogPermissionNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageDialogPermissionNotificationTitle == null) {
        break missingId;
      }

      id = R.id.message_dialog_permission_service;
      TextView messageDialogPermissionService = ViewBindings.findChildViewById(rootView, id);
      if (messageDialogPermissionService == null) {
        break missingId;
      }

      id = R.id.message_dialog_permission_storage_guide;
      TextView messageDialogPermissionStorageGuide = ViewBindings.findChildViewById(rootView, id);
      if (messageDialogPermissionStorageGuide == null) {
        break missingId;
      }

      id = R.id.message_dialog_permission_storage_title;
      TextView messageDialogPermissionStorageTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageDialogPermissionStorageTitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Runs once all ten lookups have returned views. The root must itself be a NestedScrollView,
      // or this cast throws.
      return new DialogFragmentPermissionBinding((NestedScrollView) rootView, btnClose, btnConsent,
          messageDialogPermissionContactGuide, messageDialogPermissionContactTitle,
          messageDialogPermissionNotificationGuide, messageDialogPermissionNotificationTitle,
          messageDialogPermissionService, messageDialogPermissionStorageGuide,
          messageDialogPermissionStorageTitle, textTitle);
    }
    // getResourceName maps the integer id to a package:type/entry string for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; a missing view always ends in this unchecked exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
