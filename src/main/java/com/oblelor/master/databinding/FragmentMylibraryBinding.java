/*
 * Binds the views of the fragment_mylibrary layout to typed fields, so callers can reach each
 * child without looking it up themselves. Either inflate overload reads the layout and passes its
 * root to bind. bind finds each required child by id in a fixed order and builds one holder with
 * final fields, and getRoot hands back that root. The root must be a RelativeLayout, and the same
 * object is exposed both as the root and as layoutMain. If the layout lacks any required id, bind
 * throws instead of returning a partial holder.
 */
package com.oblelor.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblelor.master.R;

/**
 * Every public field is set once, from bind, after bind has checked that the view exists, so none
 * of them is null on a built instance.
 */
public final class FragmentMylibraryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageView btnTopUp;

  @NonNull
  public final RecyclerView gridLibraryRecyclerView;

  @NonNull
  public final ImageView imgNoList;

  @NonNull
  public final LinearLayout layoutDetail;

  @NonNull
  public final LinearLayout layoutLibraryDelHead;

  @NonNull
  public final LinearLayout layoutLibraryListDel;

  /**
   * Not looked up by id: bind casts the root itself into this field, so it always equals rootView.
   */
  @NonNull
  public final RelativeLayout layoutMain;

  @NonNull
  public final LinearLayout layoutNoList;

  @NonNull
  public final LinearLayout layoutSpinnerOrder;

  @NonNull
  public final RecyclerView listDetailRecyclerView;

  @NonNull
  public final RecyclerView listLibraryDeleteRecyclerView;

  @NonNull
  public final RecyclerView listLibraryRecyclerView;

  @NonNull
  public final ToggleButton tbtnAllChoice;

  @NonNull
  public final TextView textNoList;

  @NonNull
  public final TextView textTotalVolume;

  @NonNull
  public final TextView txtSpinnerOrder;

  /**
   * Private, so instances come only from bind, which has already found every argument.
   */
  private FragmentMylibraryBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnDelete,
      @NonNull ImageView btnTopUp, @NonNull RecyclerView gridLibraryRecyclerView,
      @NonNull ImageView imgNoList, @NonNull LinearLayout layoutDetail,
      @NonNull LinearLayout layoutLibraryDelHead, @NonNull LinearLayout layoutLibraryListDel,
      @NonNull RelativeLayout layoutMain, @NonNull LinearLayout layoutNoList,
      @NonNull LinearLayout layoutSpinnerOrder, @NonNull RecyclerView listDetailRecyclerView,
      @NonNull RecyclerView listLibraryDeleteRecyclerView,
      @NonNull RecyclerView listLibraryRecyclerView, @NonNull ToggleButton tbtnAllChoice,
      @NonNull TextView textNoList, @NonNull TextView textTotalVolume,
      @NonNull TextView txtSpinnerOrder) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnTopUp = btnTopUp;
    this.gridLibraryRecyclerView = gridLibraryRecyclerView;
    this.imgNoList = imgNoList;
    this.layoutDetail = layoutDetail;
    this.layoutLibraryDelHead = layoutLibraryDelHead;
    this.layoutLibraryListDel = layoutLibraryListDel;
    this.layoutMain = layoutMain;
    this.layoutNoList = layoutNoList;
    this.layoutSpinnerOrder = layoutSpinnerOrder;
    this.listDetailRecyclerView = listDetailRecyclerView;
    this.listLibraryDeleteRecyclerView = listLibraryDeleteRecyclerView;
    this.listLibraryRecyclerView = listLibraryRecyclerView;
    this.tbtnAllChoice = tbtnAllChoice;
    this.textNoList = textNoList;
    this.textTotalVolume = textTotalVolume;
    this.txtSpinnerOrder = txtSpinnerOrder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view that inflate produced or that was handed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentMylibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMylibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, even when attachToParent is true. The parent still supplies layout
    // params for the root, and the attaching is done by hand on the next lines.
    View root = inflater.inflate(R.layout.fragment_mylibrary, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true makes this call throw NullPointerException.
      parent.addView(root);
    }
    // Binding runs after the root is attached, so a missing id throws here with the root already
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMylibraryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_delete;
      // findChildViewById gives null when no child of rootView has this id, which breaks out with
      // id still set to R.id.btn_delete.
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_top_up;
      ImageView btnTopUp = ViewBindings.findChildViewById(rootView, id);
      if (btnTopUp == null) {
        break missingId;
      }

      id = R.id.grid_library_recycler_view;
      RecyclerView gridLibraryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (gridLibraryRecyclerView == null) {
        break missingId;
      }

      id = R.id.img_no_list;
      ImageView imgNoList = ViewBindings.findChildViewById(rootView, id);
      if (imgNoList == null) {
        break missingId;
      }

      id = R.id.layout_detail;
      LinearLayout layoutDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetail == null) {
        break missingId;
      }

      id = R.id.layout_library_del_head;
      LinearLayout layoutLibraryDelHead = ViewBindings.findChildViewById(rootView, id);
      if (layoutLibraryDelHead == null) {
        break missingId;
      }

      id = R.id.layout_library_list_del;
      LinearLayout layoutLibraryListDel = ViewBindings.findChildViewById(rootView, id);
      if (layoutLibraryListDel == null) {
        break missingId;
      }

      // The root doubles as layoutMain. This cast and the one in the constructor call throw
      // ClassCastException if bind receives something other than a RelativeLayout.
      RelativeLayout layoutMain = (RelativeLayout) rootView;

      id = R.id.layout_no_list;
      LinearLayout layoutNoList = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoList == null) {
        break missingId;
      }

      id = R.id.layout_spinner_order;
      LinearLayout layoutSpinnerOrder = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpinnerOrder == null) {
        break missingId;
      }

      id = R.id.list_detail_recycler_view;
      RecyclerView listDetailRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (listDetailRecyclerView == null) {
        break missingId;
      }

      id = R.id.list_library_delete_recycler_view;
      RecyclerView listLibraryDeleteRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (listLibraryDeleteRecyclerView == null) {
        break missingId;
      }

      id = R.id.list_library_recycler_view;
      RecyclerView listLibraryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (listLibraryRecyclerView == null) {
        break missingId;
      }

      id = R.id.tbtn_all_choice;
      ToggleButton tbtnAllChoice = ViewBindings.findChildViewById(rootView, id);
      if (tbtnAllChoice == null) {
        break missingId;
      }

      id = R.id.text_no_list;
      TextView textNoList = ViewBindings.findChildViewById(rootView, id);
      if (textNoList == null) {
        break missingId;
      }

      id = R.id.text_total_volume;
      TextView textTotalVolume = ViewBindings.findChildViewById(rootView, id);
      if (textTotalVolume == null) {
        break missingId;
      }

      id = R.id.txt_spinner_order;
      TextView txtSpinnerOrder = ViewBindings.findChildViewById(rootView, id);
      if (txtSpinnerOrder == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups have succeeded.
      return new FragmentMylibraryBinding((RelativeLayout) rootView, btnDelete, btnTopUp,
          gridLibraryRecyclerView, imgNoList, layoutDetail, layoutLibraryDelHead,
          layoutLibraryListDel, layoutMain, layoutNoList, layoutSpinnerOrder, listDetailRecyclerView,
          listLibraryDeleteRecyclerView, listLibraryRecyclerView, tbtnAllChoice, textNoList,
          textTotalVolume, txtSpinnerOrder);
    }
    // Reached only through a break, so id holds the first missing id in lookup order. For example,
    // if btn_top_up is the only absent child, the message ends with "id/btn_top_up", and the
    // children after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails with NullPointerException rather than returning null, so callers never get a holder
    // with empty fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
