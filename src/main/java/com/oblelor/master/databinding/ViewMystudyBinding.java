/*
 * Binds the widgets of the view_mystudy layout to typed final fields, so callers reach each one
 * without doing their own id lookups. Both inflate overloads inflate that layout and pass its root
 * to bind. bind looks up every required child id in a fixed order, then either builds one instance
 * holding all of them or throws an exception naming the first id it could not find. Instances can
 * only be built through bind, so every public field is set once and is non-null for the life of
 * the object. The layout's root must be a LinearLayout, because bind casts it to that type.
 */
package com.oblelor.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblelor.master.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Every field is final,
 * so an instance never changes after bind returns.
 */
public final class ViewMystudyBinding implements ViewBinding {
  /**
   * Holds the view that was passed to bind and is exposed only through getRoot. It is the layout's
   * own top-level LinearLayout, never a parent it was attached to.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field comes first here and is the constructor's second argument, but bind looks up
   * layout_book between img_no_list_detail and layout_detail. The field order, constructor order
   * and lookup order need not match, but each argument must reach its own field.
   */
  @NonNull
  public final LinearLayout layoutBook;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageButton btnSearch;

  @NonNull
  public final ImageView btnSearchTextDel;

  @NonNull
  public final ImageButton btnTopGoHome;

  @NonNull
  public final ImageButton btnTopLeft;

  @NonNull
  public final ImageButton btnTopRight;

  /**
   * editPw01 to editPw04 are four separate EditText views with distinct ids. bind fails if any one
   * of them is absent, so all four must stay in the layout.
   */
  @NonNull
  public final EditText editPw01;

  @NonNull
  public final EditText editPw02;

  @NonNull
  public final EditText editPw03;

  @NonNull
  public final EditText editPw04;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final GridView gridLibrary;

  @NonNull
  public final ImageView imgNoGrid;

  @NonNull
  public final ImageView imgNoList;

  @NonNull
  public final ImageView imgNoListDetail;

  @NonNull
  public final LinearLayout layoutDetail;

  @NonNull
  public final LinearLayout layoutGridLibrary;

  @NonNull
  public final LinearLayout layoutLibraryDelHead;

  @NonNull
  public final LinearLayout layoutLibraryList;

  @NonNull
  public final LinearLayout layoutLibraryListDel;

  @NonNull
  public final LinearLayout layoutLibraryLock;

  @NonNull
  public final LinearLayout layoutLibraryLockImg;

  @NonNull
  public final LinearLayout layoutListLibrary;

  @NonNull
  public final LinearLayout layoutNoGrid;

  @NonNull
  public final LinearLayout layoutNoList;

  @NonNull
  public final LinearLayout layoutNoListDetail;

  @NonNull
  public final RelativeLayout layoutSearch;

  @NonNull
  public final RelativeLayout layoutTopMylibrary;

  @NonNull
  public final RelativeLayout layoutTopMylibraryLock;

  @NonNull
  public final RelativeLayout layoutTopMylibraryLock2;

  @NonNull
  public final RelativeLayout layoutTopRight;

  @NonNull
  public final ListView listDetail;

  @NonNull
  public final ListView listLibrary;

  @NonNull
  public final ListView listLibraryDelete;

  /**
   * The view under spinner_library must be an ImageButton or a subclass of it, or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final ImageButton spinnerLibrary;

  @NonNull
  public final ToggleButton tbtnAllChoice;

  @NonNull
  public final ToggleButton tbtnTabName;

  @NonNull
  public final ToggleButton tbtnTabNew;

  @NonNull
  public final ToggleButton tbtnTabNewDetail;

  @NonNull
  public final ToggleButton tbtnTabVolumeDetail;

  @NonNull
  public final ToggleButton tbtnTabWiter;

  @NonNull
  public final TextView textNoGrid;

  @NonNull
  public final TextView textNoList;

  @NonNull
  public final TextView textNoListDetail;

  @NonNull
  public final TextView textPw;

  @NonNull
  public final TextView textSpinner;

  @NonNull
  public final TextView textTopTitle;

  @NonNull
  public final TextView textTotalVolume;

  /**
   * Private, so bind is the only way to get an instance. Many parameters share a type, such as
   * eight LinearLayouts and six ToggleButtons. Swapping two of them still compiles, and it
   * silently binds a field to the wrong view.
   */
  private ViewMystudyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutBook,
      @NonNull ImageButton btnDelete, @NonNull ImageButton btnSearch,
      @NonNull ImageView btnSearchTextDel, @NonNull ImageButton btnTopGoHome,
      @NonNull ImageButton btnTopLeft, @NonNull ImageButton btnTopRight,
      @NonNull EditText editPw01, @NonNull EditText editPw02, @NonNull EditText editPw03,
      @NonNull EditText editPw04, @NonNull EditText editSearch, @NonNull GridView gridLibrary,
      @NonNull ImageView imgNoGrid, @NonNull ImageView imgNoList,
      @NonNull ImageView imgNoListDetail, @NonNull LinearLayout layoutDetail,
      @NonNull LinearLayout layoutGridLibrary, @NonNull LinearLayout layoutLibraryDelHead,
      @NonNull LinearLayout layoutLibraryList, @NonNull LinearLayout layoutLibraryListDel,
      @NonNull LinearLayout layoutLibraryLock, @NonNull LinearLayout layoutLibraryLockImg,
      @NonNull LinearLayout layoutListLibrary, @NonNull LinearLayout layoutNoGrid,
      @NonNull LinearLayout layoutNoList, @NonNull LinearLayout layoutNoListDetail,
      @NonNull RelativeLayout layoutSearch, @NonNull RelativeLayout layoutTopMylibrary,
      @NonNull RelativeLayout layoutTopMylibraryLock,
      @NonNull RelativeLayout layoutTopMylibraryLock2, @NonNull RelativeLayout layoutTopRight,
      @NonNull ListView listDetail, @NonNull ListView listLibrary,
      @NonNull ListView listLibraryDelete, @NonNull ImageButton spinnerLibrary,
      @NonNull ToggleButton tbtnAllChoice, @NonNull ToggleButton tbtnTabName,
      @NonNull ToggleButton tbtnTabNew, @NonNull ToggleButton tbtnTabNewDetail,
      @NonNull ToggleButton tbtnTabVolumeDetail, @NonNull ToggleButton tbtnTabWiter,
      @NonNull TextView textNoGrid, @NonNull TextView textNoList,
      @NonNull TextView textNoListDetail, @NonNull TextView textPw,
      @NonNull TextView textSpinner, @NonNull TextView textTopTitle,
      @NonNull TextView textTotalVolume) {
    // These are plain assignments with no null checks. The non-null guarantee comes from bind,
    // which jumps to its throw before reaching the constructor whenever any lookup returns null.
    this.rootView = rootView;
    this.layoutBook = layoutBook;
    this.btnDelete = btnDelete;
    this.btnSearch = btnSearch;
    this.btnSearchTextDel = btnSearchTextDel;
    this.btnTopGoHome = btnTopGoHome;
    this.btnTopLeft = btnTopLeft;
    this.btnTopRight = btnTopRight;
    this.editPw01 = editPw01;
    this.editPw02 = editPw02;
    this.editPw03 = editPw03;
    this.editPw04 = editPw04;
    this.editSearch = editSearch;
    this.gridLibrary = gridLibrary;
    this.imgNoGrid = imgNoGrid;
    this.imgNoList = imgNoList;
    this.imgNoListDetail = imgNoListDetail;
    this.layoutDetail = layoutDetail;
    this.layoutGridLibrary = layoutGridLibrary;
    this.layoutLibraryDelHead = layoutLibraryDelHead;
    this.layoutLibraryList = layoutLibraryList;
    this.layoutLibraryListDel = layoutLibraryListDel;
    this.layoutLibraryLock = layoutLibraryLock;
    this.layoutLibraryLockImg = layoutLibraryLockImg;
    this.layoutListLibrary = layoutListLibrary;
    this.layoutNoGrid = layoutNoGrid;
    this.layoutNoList = layoutNoList;
    this.layoutNoListDetail = layoutNoListDetail;
    this.layoutSearch = layoutSearch;
    this.layoutTopMylibrary = layoutTopMylibrary;
    this.layoutTopMylibraryLock = layoutTopMylibraryLock;
    this.layoutTopMylibraryLock2 = layoutTopMylibraryLock2;
    this.layoutTopRight = layoutTopRight;
    this.listDetail = listDetail;
    this.listLibrary = listLibrary;
    this.listLibraryDelete = listLibraryDelete;
    this.spinnerLibrary = spinnerLibrary;
    this.tbtnAllChoice = tbtnAllChoice;
    this.tbtnTabName = tbtnTabName;
    this.tbtnTabNew = tbtnTabNew;
    this.tbtnTabNewDetail = tbtnTabNewDetail;
    this.tbtnTabVolumeDetail = tbtnTabVolumeDetail;
    this.tbtnTabWiter = tbtnTabWiter;
    this.textNoGrid = textNoGrid;
    this.textNoList = textNoList;
    this.textNoListDetail = textNoListDetail;
    this.textPw = textPw;
    this.textSpinner = textSpinner;
    this.textTopTitle = textTopTitle;
    this.textTotalVolume = textTotalVolume;
  }

  /**
   * Returns the same LinearLayout that bind received. After inflate with attachToParent true, this
   * is the added child, not the parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not resolved against any
   * container. The caller gets a detached view and must add it to a hierarchy itself.
   */
  @NonNull
  public static ViewMystudyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ViewMystudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent to the inflater but always with false. The parent's LayoutParams are then used
    // for the root's layout attributes, while the call still returns the inflated root instead of
    // the parent, which bind needs.
    View root = inflater.inflate(R.layout.view_mystudy, parent, false);
    // Attaching happens here, before bind runs. If a required id is missing, the view has already
    // been added to parent by the time bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // All id lookups and failure handling are left to bind, so both inflate paths apply the same
    // checks.
    return bind(root);
  }

  @NonNull
  public static ViewMystudyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // The labeled block turns each failed lookup into a jump to the error code after it. Only a
    // run where every lookup succeeds reaches the return inside the block.
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that failed. Example:
      // if btn_search is missing, id stays R.id.btn_search and the message names that view.
      id = R.id.btn_delete;
      // findChildViewById searches the views below rootView and returns null when nothing matches.
      // The variable's declared type drives an unchecked cast, so a match of the wrong class
      // throws ClassCastException here instead of breaking.
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      // Lookups stop at the first missing id. If both btn_delete and text_pw are absent, only
      // btn_delete is reported, because it is checked first.
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_search;
      ImageButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btn_search_text_del;
      ImageView btnSearchTextDel = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchTextDel == null) {
        break missingId;
      }

      id = R.id.btn_top_go_home;
      ImageButton btnTopGoHome = ViewBindings.findChildViewById(rootView, id);
      if (btnTopGoHome == null) {
        break missingId;
      }

      id = R.id.btn_top_left;
      ImageButton btnTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnTopLeft == null) {
        break missingId;
      }

      id = R.id.btn_top_right;
      ImageButton btnTopRight = ViewBindings.findChildViewById(rootView, id);
      if (btnTopRight == null) {
        break missingId;
      }

      // Each of the four password-named fields is looked up on its own, so missing edit_pw03 is
      // reported by that id even when the other three exist.
      id = R.id.edit_pw01;
      EditText editPw01 = ViewBindings.findChildViewById(rootView, id);
      if (editPw01 == null) {
        break missingId;
      }

      id = R.id.edit_pw02;
      EditText editPw02 = ViewBindings.findChildViewById(rootView, id);
      if (editPw02 == null) {
        break missingId;
      }

      id = R.id.edit_pw03;
      EditText editPw03 = ViewBindings.findChildViewById(rootView, id);
      if (editPw03 == null) {
        break missingId;
      }

      id = R.id.edit_pw04;
      EditText editPw04 = ViewBindings.findChildViewById(rootView, id);
      if (editPw04 == null) {
        break missingId;
      }

      id = R.id.edit_search;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.grid_library;
      GridView gridLibrary = ViewBindings.findChildViewById(rootView, id);
      if (gridLibrary == null) {
        break missingId;
      }

      id = R.id.img_no_grid;
      ImageView imgNoGrid = ViewBindings.findChildViewById(rootView, id);
      if (imgNoGrid == null) {
        break missingId;
      }

      id = R.id.img_no_list;
      ImageView imgNoList = ViewBindings.findChildViewById(rootView, id);
      if (imgNoList == null) {
        break missingId;
      }

      id = R.id.img_no_list_detail;
      ImageView imgNoListDetail = ViewBindings.findChildViewById(rootView, id);
      if (imgNoListDetail == null) {
        break missingId;
      }

      // This lookup follows alphabetical id order, not the field order, which is why layout_book
      // is checked well after the buttons and edit fields.
      id = R.id.layout_book;
      LinearLayout layoutBook = ViewBindings.findChildViewById(rootView, id);
      if (layoutBook == null) {
        break missingId;
      }

      id = R.id.layout_detail;
      LinearLayout layoutDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetail == null) {
        break missingId;
      }

      id = R.id.layout_grid_library;
      LinearLayout layoutGridLibrary = ViewBindings.findChildViewById(rootView, id);
      if (layoutGridLibrary == null) {
        break missingId;
      }

      id = R.id.layout_library_del_head;
      LinearLayout layoutLibraryDelHead = ViewBindings.findChildViewById(rootView, id);
      if (layoutLibraryDelHead == null) {
        break missingId;
      }

      id = R.id.layout_library_list;
      LinearLayout layoutLibraryList = ViewBindings.findChildViewById(rootView, id);
      if (layoutLibraryList == null) {
        break missingId;
      }

      id = R.id.layout_library_list_del;
      LinearLayout layoutLibraryListDel = ViewBindings.findChildViewById(rootView, id);
      if (layoutLibraryListDel == null) {
        break missingId;
      }

      id = R.id.layout_library_lock;
      LinearLayout layoutLibraryLock = ViewBindings.findChildViewById(rootView, id);
      if (layoutLibraryLock == null) {
        break missingId;
      }

      id = R.id.layout_library_lock_img;
      LinearLayout layoutLibraryLockImg = ViewBindings.findChildViewById(rootView, id);
      if (layoutLibraryLockImg == null) {
        break missingId;
      }

      id = R.id.layout_list_library;
      LinearLayout layoutListLibrary = ViewBindings.findChildViewById(rootView, id);
      if (layoutListLibrary == null) {
        break missingId;
      }

      id = R.id.layout_no_grid;
      LinearLayout layoutNoGrid = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoGrid == null) {
        break missingId;
      }

      id = R.id.layout_no_list;
      LinearLayout layoutNoList = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoList == null) {
        break missingId;
      }

      id = R.id.layout_no_list_detail;
      LinearLayout layoutNoListDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoListDetail == null) {
        break missingId;
      }

      // From here on, the declared types switch to RelativeLayout. Changing a view's class in the
      // layout means changing both the field type and this local type, or the cast fails at
      // runtime.
      id = R.id.layout_search;
      RelativeLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.layout_top_mylibrary;
      RelativeLayout layoutTopMylibrary = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopMylibrary == null) {
        break missingId;
      }

      id = R.id.layout_top_mylibrary_lock;
      RelativeLayout layoutTopMylibraryLock = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopMylibraryLock == null) {
        break missingId;
      }

      id = R.id.layout_top_mylibrary_lock2;
      RelativeLayout layoutTopMylibraryLock2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopMylibraryLock2 == null) {
        break missingId;
      }

      id = R.id.layout_top_right;
      RelativeLayout layoutTopRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopRight == null) {
        break missingId;
      }

      id = R.id.list_detail;
      ListView listDetail = ViewBindings.findChildViewById(rootView, id);
      if (listDetail == null) {
        break missingId;
      }

      id = R.id.list_library;
      ListView listLibrary = ViewBindings.findChildViewById(rootView, id);
      if (listLibrary == null) {
        break missingId;
      }

      id = R.id.list_library_delete;
      ListView listLibraryDelete = ViewBindings.findChildViewById(rootView, id);
      if (listLibraryDelete == null) {
        break missingId;
      }

      id = R.id.spinner_library;
      // spinner_library is bound as an ImageButton, the same class as the button lookups at the
      // top of the block.
      ImageButton spinnerLibrary = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLibrary == null) {
        break missingId;
      }

      id = R.id.tbtn_all_choice;
      ToggleButton tbtnAllChoice = ViewBindings.findChildViewById(rootView, id);
      if (tbtnAllChoice == null) {
        break missingId;
      }

      id = R.id.tbtn_tab_name;
      ToggleButton tbtnTabName = ViewBindings.findChildViewById(rootView, id);
      if (tbtnTabName == null) {
        break missingId;
      }

      id = R.id.tbtn_tab_new;
      ToggleButton tbtnTabNew = ViewBindings.findChildViewById(rootView, id);
      if (tbtnTabNew == null) {
        break missingId;
      }

      id = R.id.tbtn_tab_new_detail;
      ToggleButton tbtnTabNewDetail = ViewBindings.findChildViewById(rootView, id);
      if (tbtnTabNewDetail == null) {
        break missingId;
      }

      id = R.id.tbtn_tab_volume_detail;
      ToggleButton tbtnTabVolumeDetail = ViewBindings.findChildViewById(rootView, id);
      if (tbtnTabVolumeDetail == null) {
        break missingId;
      }

      id = R.id.tbtn_tab_witer;
      ToggleButton tbtnTabWiter = ViewBindings.findChildViewById(rootView, id);
      if (tbtnTabWiter == null) {
        break missingId;
      }

      id = R.id.text_no_grid;
      TextView textNoGrid = ViewBindings.findChildViewById(rootView, id);
      if (textNoGrid == null) {
        break missingId;
      }

      id = R.id.text_no_list;
      TextView textNoList = ViewBindings.findChildViewById(rootView, id);
      if (textNoList == null) {
        break missingId;
      }

      id = R.id.text_no_list_detail;
      TextView textNoListDetail = ViewBindings.findChildViewById(rootView, id);
      if (textNoListDetail == null) {
        break missingId;
      }

      id = R.id.text_pw;
      TextView textPw = ViewBindings.findChildViewById(rootView, id);
      if (textPw == null) {
        break missingId;
      }

      id = R.id.text_spinner;
      TextView textSpinner = ViewBindings.findChildViewById(rootView, id);
      if (textSpinner == null) {
        break missingId;
      }

      id = R.id.text_top_title;
      TextView textTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTopTitle == null) {
        break missingId;
      }

      // This is the last of the required lookups. A new view added to the layout gets no field
      // unless its lookup, constructor parameter and field are all added.
      id = R.id.text_total_volume;
      TextView textTotalVolume = ViewBindings.findChildViewById(rootView, id);
      if (textTotalVolume == null) {
        break missingId;
      }

      // This is reached only when every lookup returned a view. The cast of rootView to
      // LinearLayout throws ClassCastException if the layout's root is some other class, even
      // though all children were found.
      return new ViewMystudyBinding((LinearLayout) rootView, layoutBook, btnDelete, btnSearch,
          btnSearchTextDel, btnTopGoHome, btnTopLeft, btnTopRight, editPw01, editPw02, editPw03,
          editPw04, editSearch, gridLibrary, imgNoGrid, imgNoList, imgNoListDetail, layoutDetail,
          layoutGridLibrary, layoutLibraryDelHead, layoutLibraryList, layoutLibraryListDel,
          layoutLibraryLock, layoutLibraryLockImg, layoutListLibrary, layoutNoGrid, layoutNoList,
          layoutNoListDetail, layoutSearch, layoutTopMylibrary, layoutTopMylibraryLock,
          layoutTopMylibraryLock2, layoutTopRight, listDetail, listLibrary, listLibraryDelete,
          spinnerLibrary, tbtnAllChoice, tbtnTabName, tbtnTabNew, tbtnTabNewDetail,
          tbtnTabVolumeDetail, tbtnTabWiter, textNoGrid, textNoList, textNoListDetail, textPw,
          textSpinner, textTopTitle, textTotalVolume);
    }
    // The int id is turned back into its resource name so the message is readable. getResourceName
    // gives a name of the form package:id/text_pw for the text_pw view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the resource name, so callers
    // cannot tell it apart from other null failures by type alone. Nothing is returned in this
    // case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
