/*
 * Wraps the dialog_fragment_mylibrary_sync layout in one object whose public fields hold its two
 * buttons, six LinearLayout sections, two progress bars and two text views. Both inflate methods
 * end in bind, and callers can also hand bind a tree that is already inflated. bind looks up every
 * required id before it calls the private constructor. So an instance exists only once all twelve
 * views have been found, and its fields never change after that.
 */
package com.oblelor.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblelor.master.R;

/**
 * Implements ViewBinding, so generic code can reach the root through getRoot without knowing which
 * layout it holds.
 */
public final class DialogFragmentMylibrarySyncBinding implements ViewBinding {
  /**
   * Top of the bound tree. bind casts the view it receives to LinearLayout, so the layout's root
   * element has to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSync;

  @NonNull
  public final Button btnSyncCancle;

  @NonNull
  public final LinearLayout layoutSyncBefore;

  @NonNull
  public final LinearLayout layoutSyncBeforeIng;

  @NonNull
  public final LinearLayout layoutSyncCancle;

  @NonNull
  public final LinearLayout layoutSynchronization;

  @NonNull
  public final LinearLayout layoutSynchronizationConnect;

  @NonNull
  public final LinearLayout layoutSynchronizationData;

  @NonNull
  public final ProgressBar progressAll;

  @NonNull
  public final ProgressBar progressContents;

  @NonNull
  public final TextView txtSyncTitle;

  @NonNull
  public final TextView txtSynchronizationContentsTitle;

  /**
   * Private, so instances come only from bind, which has already rejected any null view before
   * reaching here.
   */
  private DialogFragmentMylibrarySyncBinding(@NonNull LinearLayout rootView, @NonNull Button btnSync,
      @NonNull Button btnSyncCancle, @NonNull LinearLayout layoutSyncBefore,
      @NonNull LinearLayout layoutSyncBeforeIng, @NonNull LinearLayout layoutSyncCancle,
      @NonNull LinearLayout layoutSynchronization, @NonNull LinearLayout layoutSynchronizationConnect,
      @NonNull LinearLayout layoutSynchronizationData, @NonNull ProgressBar progressAll,
      @NonNull ProgressBar progressContents, @NonNull TextView txtSyncTitle,
      @NonNull TextView txtSynchronizationContentsTitle) {
    this.rootView = rootView;
    this.btnSync = btnSync;
    this.btnSyncCancle = btnSyncCancle;
    this.layoutSyncBefore = layoutSyncBefore;
    this.layoutSyncBeforeIng = layoutSyncBeforeIng;
    this.layoutSyncCancle = layoutSyncCancle;
    this.layoutSynchronization = layoutSynchronization;
    this.layoutSynchronizationConnect = layoutSynchronizationConnect;
    this.layoutSynchronizationData = layoutSynchronizationData;
    this.progressAll = progressAll;
    this.progressContents = progressContents;
    this.txtSyncTitle = txtSyncTitle;
    this.txtSynchronizationContentsTitle = txtSynchronizationContentsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view bind received. After inflate with attachToParent true, it is also the
    // child that was just added to parent.
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached anywhere.
   */
  @NonNull
  public static DialogFragmentMylibrarySyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentMylibrarySyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false lets LayoutInflater build layout params from
    // parent and still return the layout's own root. bind needs that root, not parent.
    View root = inflater.inflate(R.layout.dialog_fragment_mylibrary_sync, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only looks views up under rootView and never inflates anything, so the caller must pass the
   * root of this same layout.
   */
  @NonNull
  public static DialogFragmentMylibrarySyncBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The first null lookup breaks out of this labelled block and skips the return. So only the
    // earliest missing id in this order is reported: with btn_sync_cancle and progress_all both
    // absent, the message names btn_sync_cancle.
    missingId: {
      id = R.id.btn_sync;
      // findChildViewById returns null when nothing under rootView has the id. The result is cast
      // to the declared type, so a view of another class with that id throws ClassCastException.
      Button btnSync = ViewBindings.findChildViewById(rootView, id);
      if (btnSync == null) {
        break missingId;
      }

      id = R.id.btn_sync_cancle;
      Button btnSyncCancle = ViewBindings.findChildViewById(rootView, id);
      if (btnSyncCancle == null) {
        break missingId;
      }

      id = R.id.layout_sync_before;
      LinearLayout layoutSyncBefore = ViewBindings.findChildViewById(rootView, id);
      if (layoutSyncBefore == null) {
        break missingId;
      }

      id = R.id.layout_sync_before_ing;
      LinearLayout layoutSyncBeforeIng = ViewBindings.findChildViewById(rootView, id);
      if (layoutSyncBeforeIng == null) {
        break missingId;
      }

      id = R.id.layout_sync_cancle;
      LinearLayout layoutSyncCancle = ViewBindings.findChildViewById(rootView, id);
      if (layoutSyncCancle == null) {
        break missingId;
      }

      id = R.id.layout_synchronization;
      LinearLayout layoutSynchronization = ViewBindings.findChildViewById(rootView, id);
      if (layoutSynchronization == null) {
        break missingId;
      }

      id = R.id.layout_synchronization_connect;
      LinearLayout layoutSynchronizationConnect = ViewBindings.findChildViewById(rootView, id);
      if (layoutSynchronizationConnect == null) {
        break missingId;
      }

      id = R.id.layout_synchronization_data;
      LinearLayout layoutSynchronizationData = ViewBindings.findChildViewById(rootView, id);
      if (layoutSynchronizationData == null) {
        break missingId;
      }

      id = R.id.progress_all;
      ProgressBar progressAll = ViewBindings.findChildViewById(rootView, id);
      if (progressAll == null) {
        break missingId;
      }

      id = R.id.progress_contents;
      ProgressBar progressContents = ViewBindings.findChildViewById(rootView, id);
      if (progressContents == null) {
        break missingId;
      }

      id = R.id.txt_sync_title;
      TextView txtSyncTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSyncTitle == null) {
        break missingId;
      }

      id = R.id.txt_synchronization_contents_title;
      TextView txtSynchronizationContentsTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSynchronizationContentsTitle == null) {
        break missingId;
      }

      // Reached only after every lookup has succeeded. The cast fails if the root itself is not a
      // LinearLayout.
      return new DialogFragmentMylibrarySyncBinding((LinearLayout) rootView, btnSync, btnSyncCancle,
          layoutSyncBefore, layoutSyncBeforeIng, layoutSyncCancle, layoutSynchronization,
          layoutSynchronizationConnect, layoutSynchronizationData, progressAll, progressContents,
          txtSyncTitle, txtSynchronizationContentsTitle);
    }
    // Converts the id left by the failed lookup into its resource name, in the package:type/entry
    // form, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets an unchecked exception, never a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
