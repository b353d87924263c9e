/*
 * Holds typed references into the dialog_fragment_privacy layout: a NestedScrollView root with one
 * Button, two ImageButtons, five CheckBoxes, five LinearLayouts and five TextViews. Each CheckBox
 * and its LinearLayout are separate fields, looked up separately and both required. Either inflate
 * overload passes the new tree to bind. bind runs eighteen lookups in declaration order and builds
 * the binding only after all of them succeed.
 */
package com.oblelor.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblelor.master.R;

/**
 * Being a ViewBinding, it exposes the root through getRoot, so code that works with any binding
 * can reach the tree.
 */
public final class DialogFragmentPrivacyBinding implements ViewBinding {
  /**
   * The root is typed NestedScrollView, and bind's final cast enforces this.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Every public field is final and non-null once construction finishes, so callers can use them
   * without null checks.
   */
  @NonNull
  public final Button btnClose;

  @NonNull
  public final ImageButton btnPrivacy;

  @NonNull
  public final ImageButton btnService;

  @NonNull
  public final CheckBox checkboxAllConsent;

  /**
   * checkboxFcm and layoutCheckboxFcm are independent fields; bind resolves each from its own id.
   */
  @NonNull
  public final CheckBox checkboxFcm;

  @NonNull
  public final CheckBox checkboxPermissionConsent;

  @NonNull
  public final CheckBox checkboxPrivacyConsent;

  @NonNull
  public final CheckBox checkboxServiceConsent;

  @NonNull
  public final LinearLayout layoutCheckboxAllConsent;

  @NonNull
  public final LinearLayout layoutCheckboxFcm;

  @NonNull
  public final LinearLayout layoutCheckboxPermissionConsent;

  @NonNull
  public final LinearLayout layoutCheckboxPrivacyConsent;

  @NonNull
  public final LinearLayout layoutCheckboxServiceConsent;

  @NonNull
  public final TextView textFcm;

  @NonNull
  public final TextView textPermissionConsent;

  @NonNull
  public final TextView textPrivacyConsent;

  @NonNull
  public final TextView textServiceConsent;

  @NonNull
  public final TextView textTopTitle;

  /**
   * Private, taking nineteen views. bind is the only caller and supplies them in the order the
   * fields are declared.
   */
  private DialogFragmentPrivacyBinding(@NonNull NestedScrollView rootView, @NonNull Button btnClose,
      @NonNull ImageButton btnPrivacy, @NonNull ImageButton btnService,
      @NonNull CheckBox checkboxAllConsent, @NonNull CheckBox checkboxFcm,
      @NonNull CheckBox checkboxPermissionConsent, @NonNull CheckBox checkboxPrivacyConsent,
      @NonNull CheckBox checkboxServiceConsent, @NonNull LinearLayout layoutCheckboxAllConsent,
      @NonNull LinearLayout layoutCheckboxFcm, @NonNull LinearLayout layoutCheckboxPermissionConsent,
      @NonNull LinearLayout layoutCheckboxPrivacyConsent,
      @NonNull LinearLayout layoutCheckboxServiceConsent, @NonNull TextView textFcm,
      @NonNull TextView textPermissionConsent, @NonNull TextView textPrivacyConsent,
      @NonNull TextView textServiceConsent, @NonNull TextView textTopTitle) {
    // Plain assignments with no copying or validation; validation already happened in bind.
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnPrivacy = btnPrivacy;
    this.btnService = btnService;
    this.checkboxAllConsent = checkboxAllConsent;
    this.checkboxFcm = checkboxFcm;
    this.checkboxPermissionConsent = checkboxPermissionConsent;
    this.checkboxPrivacyConsent = checkboxPrivacyConsent;
    this.checkboxServiceConsent = checkboxServiceConsent;
    this.layoutCheckboxAllConsent = layoutCheckboxAllConsent;
    this.layoutCheckboxFcm = layoutCheckboxFcm;
    this.layoutCheckboxPermissionConsent = layoutCheckboxPermissionConsent;
    this.layoutCheckboxPrivacyConsent = layoutCheckboxPrivacyConsent;
    this.layoutCheckboxServiceConsent = layoutCheckboxServiceConsent;
    this.textFcm = textFcm;
    this.textPermissionConsent = textPermissionConsent;
    this.textPrivacyConsent = textPrivacyConsent;
    this.textServiceConsent = textServiceConsent;
    this.textTopTitle = textTopTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns exactly the view bind was given.
    return rootView;
  }

  @NonNull
  public static DialogFragmentPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent with attachToRoot false gives the root layout params from parent, while
    // inflate still returns the layout root rather than parent.
    View root = inflater.inflate(R.layout.dialog_fragment_privacy, parent, false);
    // When attachToParent is true, parent must not be null, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation does no lookups, so a layout lacking an expected id fails only inside bind.
    return bind(root);
  }

  /**
   * Works on any view tree, but succeeds only when all eighteen ids resolve below rootView and
   * rootView is a NestedScrollView.
   */
  @NonNull
  public static DialogFragmentPrivacyBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each null result leaves this labelled block early, skipping the constructor call. Because
    // ids are checked in declaration order, the first absent one wins: if checkbox_fcm and
    // text_fcm are both missing, checkbox_fcm is reported.
    missingId: {
      id = R.id.btn_close;
      // findChildViewById returns null when no view under rootView has the id. A view that exists
      // but is of another class throws ClassCastException at the implicit cast.
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_privacy;
      // ImageButton and Button are separate types here. btn_privacy must be an ImageButton in the
      // layout, even though btn_close is a Button.
      ImageButton btnPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacy == null) {
        break missingId;
      }

      id = R.id.btn_service;
      ImageButton btnService = ViewBindings.findChildViewById(rootView, id);
      if (btnService == null) {
        break missingId;
      }

      id = R.id.checkbox_all_consent;
      // Checkbox lookups come before their layout containers, so a missing checkbox is reported
      // before a missing container.
      CheckBox checkboxAllConsent = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAllConsent == null) {
        break missingId;
      }

      id = R.id.checkbox_fcm;
      CheckBox checkboxFcm = ViewBindings.findChildViewById(rootView, id);
      if (checkboxFcm == null) {
        break missingId;
      }

      id = R.id.checkbox_permission_consent;
      CheckBox checkboxPermissionConsent = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPermissionConsent == null) {
        break missingId;
      }

      id = R.id.checkbox_privacy_consent;
      CheckBox checkboxPrivacyConsent = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPrivacyConsent == null) {
        break missingId;
      }

      id = R.id.checkbox_service_consent;
      CheckBox checkboxServiceConsent = ViewBindings.findChildViewById(rootView, id);
      if (checkboxServiceConsent == null) {
        break missingId;
      }

      id = R.id.layout_checkbox_all_consent;
      // Containers are looked up by their own ids, not through the checkboxes, so renaming one in
      // the layout without the other still fails here.
      LinearLayout layoutCheckboxAllConsent = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckboxAllConsent == null) {
        break missingId;
      }

      id = R.id.layout_checkbox_fcm;
      LinearLayout layoutCheckboxFcm = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckboxFcm == null) {
        break missingId;
      }

      id = R.id.layout_checkbox_permission_consent;
      LinearLayout layoutCheckboxPermissionConsent = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckboxPermissionConsent == null) {
        break missingId;
      }

      id = R.id.layout_checkbox_privacy_consent;
      LinearLayout layoutCheckboxPrivacyConsent = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckboxPrivacyConsent == null) {
        break missingId;
      }

      id = R.id.layout_checkbox_service_consent;
      LinearLayout layoutCheckboxServiceConsent = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckboxServiceConsent == null) {
        break missingId;
      }

      id = R.id.text_fcm;
      TextView textFcm = ViewBindings.findChildViewById(rootView, id);
      if (textFcm == null) {
        break missingId;
      }

      id = R.id.text_permission_consent;
      TextView textPermissionConsent = ViewBindings.findChildViewById(rootView, id);
      if (textPermissionConsent == null) {
        break missingId;
      }

      id = R.id.text_privacy_consent;
      TextView textPrivacyConsent = ViewBindings.findChildViewById(rootView, id);
      if (textPrivacyConsent == null) {
        break missingId;
      }

      id = R.id.text_service_consent;
      TextView textServiceConsent = ViewBindings.findChildViewById(rootView, id);
      if (textServiceConsent == null) {
        break missingId;
      }

      id = R.id.text_top_title;
      TextView textTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTopTitle == null) {
        break missingId;
      }

      // Reached only when every lookup has returned a view. The cast throws if the root is not a
      // NestedScrollView.
      return new DialogFragmentPrivacyBinding((NestedScrollView) rootView, btnClose, btnPrivacy,
          btnService, checkboxAllConsent, checkboxFcm, checkboxPermissionConsent,
          checkboxPrivacyConsent, checkboxServiceConsent, layoutCheckboxAllConsent,
          layoutCheckboxFcm, layoutCheckboxPermissionConsent, layoutCheckboxPrivacyConsent,
          layoutCheckboxServiceConsent, textFcm, textPermissionConsent, textPrivacyConsent,
          textServiceConsent, textTopTitle);
    }
    // Converts the id of the failed lookup into a package:type/entry name, so the exception
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Ends every failed bind with an unchecked exception; no partly filled binding escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
