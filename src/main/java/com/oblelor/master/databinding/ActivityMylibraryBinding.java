/*
 * Wraps the library screen layout, which holds an app bar with a collapsing toolbar, top buttons,
 * a search row, four password fields, three spinner rows, three tab labels and a swipeable pager,
 * and exposes each as a typed field. Both inflate overloads inflate R.layout.activity_mylibrary
 * and pass the result to bind. bind checks the thirty-two required children one after another in
 * declaration order and throws on the first that cannot be found, so a returned binding always has
 * every field set. Fields refer to views inside the single tree returned by getRoot and stay valid
 * only as long as that tree is in use.
 */
package com.oblelor.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.elrotec.android.service.comicviewer.SwipeViewPager20170417;
import com.oblelor.master.R;

public final class ActivityMylibraryBinding implements ViewBinding {
  /**
   * The top-level LinearLayout of the inflated tree, reachable only through getRoot so that
   * callers cannot swap it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The app bar and the collapsing layout are separate lookups, so both must carry their ids in
   * the layout or bind fails.
   */
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Button btnSearch;

  /**
   * Declared as ImageView rather than ImageButton, so only ImageView methods are available on it
   * without a cast.
   */
  @NonNull
  public final ImageView btnSearchTextDel;

  /**
   * The four top image buttons are looked up one by one; a layout that drops any of them makes
   * bind throw.
   */
  @NonNull
  public final ImageButton btnTopBack;

  @NonNull
  public final ImageButton btnTopLeft;

  @NonNull
  public final ImageButton btnTopRefresh;

  @NonNull
  public final ImageButton btnTopRight;

  @NonNull
  public final CollapsingToolbarLayout collapsing;

  /**
   * The four editPw fields are distinct EditText views with their own ids; bind checks them in
   * order 01 to 04.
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
  public final LinearLayout layoutLibraryLock;

  @NonNull
  public final LinearLayout layoutLibraryLockImg;

  @NonNull
  public final LinearLayout layoutMylibrary;

  @NonNull
  public final LinearLayout layoutSearch;

  /**
   * Each of the three layoutSpinner containers has a matching txtSpinner TextView further down,
   * and all six are required.
   */
  @NonNull
  public final LinearLayout layoutSpinnerNewOrder;

  @NonNull
  public final LinearLayout layoutSpinnerOpusWhere;

  @NonNull
  public final LinearLayout layoutSpinnerRentalBuyWhere;

  @NonNull
  public final LinearLayout layoutTab;

  /**
   * This one is a RelativeLayout, unlike the other layout fields, and the lookup is typed to
   * match.
   */
  @NonNull
  public final RelativeLayout layoutTopRight;

  @NonNull
  public final TextView textPw;

  @NonNull
  public final TextView textTopTitle;

  @NonNull
  public final TextView txtRecommendGuide;

  @NonNull
  public final TextView txtSpinnerNewOrder;

  @NonNull
  public final TextView txtSpinnerOpusWhere;

  @NonNull
  public final TextView txtSpinnerRentalBuyWhere;

  /**
   * The three tab labels are plain TextViews and each must be present for bind to succeed.
   */
  @NonNull
  public final TextView txtTabAll;

  @NonNull
  public final TextView txtTabComic;

  @NonNull
  public final TextView txtTabNovel;

  /**
   * A custom pager type from another package; its id must resolve to that class in the layout or
   * the typed lookup cannot return it.
   */
  @NonNull
  public final SwipeViewPager20170417 viewpager;

  /**
   * Private so that instances come only from bind, after every field has been checked non-null.
   */
  private ActivityMylibraryBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull Button btnSearch, @NonNull ImageView btnSearchTextDel,
      @NonNull ImageButton btnTopBack, @NonNull ImageButton btnTopLeft,
      @NonNull ImageButton btnTopRefresh, @NonNull ImageButton btnTopRight,
      @NonNull CollapsingToolbarLayout collapsing, @NonNull EditText editPw01,
      @NonNull EditText editPw02, @NonNull EditText editPw03, @NonNull EditText editPw04,
      @NonNull EditText editSearch, @NonNull LinearLayout layoutLibraryLock,
      @NonNull LinearLayout layoutLibraryLockImg, @NonNull LinearLayout layoutMylibrary,
      @NonNull LinearLayout layoutSearch, @NonNull LinearLayout layoutSpinnerNewOrder,
      @NonNull LinearLayout layoutSpinnerOpusWhere,
      @NonNull LinearLayout layoutSpinnerRentalBuyWhere, @NonNull LinearLayout layoutTab,
      @NonNull RelativeLayout layoutTopRight, @NonNull TextView textPw,
      @NonNull TextView textTopTitle, @NonNull TextView txtRecommendGuide,
      @NonNull TextView txtSpinnerNewOrder, @NonNull TextView txtSpinnerOpusWhere,
      @NonNull TextView txtSpinnerRentalBuyWhere, @NonNull TextView txtTabAll,
      @NonNull TextView txtTabComic, @NonNull TextView txtTabNovel,
      @NonNull SwipeViewPager20170417 viewpager) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnSearch = btnSearch;
    this.btnSearchTextDel = btnSearchTextDel;
    this.btnTopBack = btnTopBack;
    this.btnTopLeft = btnTopLeft;
    this.btnTopRefresh = btnTopRefresh;
    this.btnTopRight = btnTopRight;
    this.collapsing = collapsing;
    this.editPw01 = editPw01;
    this.editPw02 = editPw02;
    this.editPw03 = editPw03;
    this.editPw04 = editPw04;
    this.editSearch = editSearch;
    this.layoutLibraryLock = layoutLibraryLock;
    this.layoutLibraryLockImg = layoutLibraryLockImg;
    this.layoutMylibrary = layoutMylibrary;
    this.layoutSearch = layoutSearch;
    this.layoutSpinnerNewOrder = layoutSpinnerNewOrder;
    this.layoutSpinnerOpusWhere = layoutSpinnerOpusWhere;
    this.layoutSpinnerRentalBuyWhere = layoutSpinnerRentalBuyWhere;
    this.layoutTab = layoutTab;
    this.layoutTopRight = layoutTopRight;
    this.textPw = textPw;
    this.textTopTitle = textTopTitle;
    this.txtRecommendGuide = txtRecommendGuide;
    this.txtSpinnerNewOrder = txtSpinnerNewOrder;
    this.txtSpinnerOpusWhere = txtSpinnerOpusWhere;
    this.txtSpinnerRentalBuyWhere = txtSpinnerRentalBuyWhere;
    this.txtTabAll = txtTabAll;
    this.txtTabComic = txtTabComic;
    this.txtTabNovel = txtTabNovel;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, so its size and parent are whatever the
    // caller gave it.
    return rootView;
  }

  @NonNull
  public static ActivityMylibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params and is not attached anywhere
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMylibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params that fit that container, while
    // false keeps it from attaching; the attach step is done separately below.
    View root = inflater.inflate(R.layout.activity_mylibrary, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMylibraryBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when a break happens it still holds the id that failed and
    // the message can name it.
    int id;
    // The labeled block makes any single missing view skip the remaining lookups and the
    // constructor, and jump straight to the exception after the block.
    missingId: {
      id = R.id.appbar;
      // Lookups search the children of rootView, so a required id placed on the root itself would
      // not be found here.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btn_search;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btn_search_text_del;
      ImageView btnSearchTextDel = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchTextDel == null) {
        break missingId;
      }

      id = R.id.btn_top_back;
      ImageButton btnTopBack = ViewBindings.findChildViewById(rootView, id);
      if (btnTopBack == null) {
        break missingId;
      }

      id = R.id.btn_top_left;
      ImageButton btnTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnTopLeft == null) {
        break missingId;
      }

      id = R.id.btn_top_refresh;
      ImageButton btnTopRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnTopRefresh == null) {
        break missingId;
      }

      id = R.id.btn_top_right;
      ImageButton btnTopRight = ViewBindings.findChildViewById(rootView, id);
      if (btnTopRight == null) {
        break missingId;
      }

      id = R.id.collapsing;
      CollapsingToolbarLayout collapsing = ViewBindings.findChildViewById(rootView, id);
      if (collapsing == null) {
        break missingId;
      }

      // The password fields are checked consecutively, so if edit_pw02 is absent the error names
      // edit_pw02 even if edit_pw03 and edit_pw04 are also missing.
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

      id = R.id.layout_mylibrary;
      LinearLayout layoutMylibrary = ViewBindings.findChildViewById(rootView, id);
      if (layoutMylibrary == null) {
        break missingId;
      }

      id = R.id.layout_search;
      LinearLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      // The spinner containers are checked before their text views, so a layout missing both kinds
      // reports the container id first.
      id = R.id.layout_spinner_new_order;
      LinearLayout layoutSpinnerNewOrder = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpinnerNewOrder == null) {
        break missingId;
      }

      id = R.id.layout_spinner_opus_where;
      LinearLayout layoutSpinnerOpusWhere = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpinnerOpusWhere == null) {
        break missingId;
      }

      id = R.id.layout_spinner_rental_buy_where;
      LinearLayout layoutSpinnerRentalBuyWhere = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpinnerRentalBuyWhere == null) {
        break missingId;
      }

      id = R.id.layout_tab;
      LinearLayout layoutTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutTab == null) {
        break missingId;
      }

      id = R.id.layout_top_right;
      RelativeLayout layoutTopRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopRight == null) {
        break missingId;
      }

      id = R.id.text_pw;
      TextView textPw = ViewBindings.findChildViewById(rootView, id);
      if (textPw == null) {
        break missingId;
      }

      id = R.id.text_top_title;
      TextView textTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTopTitle == null) {
        break missingId;
      }

      id = R.id.txt_recommend_guide;
      TextView txtRecommendGuide = ViewBindings.findChildViewById(rootView, id);
      if (txtRecommendGuide == null) {
        break missingId;
      }

      id = R.id.txt_spinner_new_order;
      TextView txtSpinnerNewOrder = ViewBindings.findChildViewById(rootView, id);
      if (txtSpinnerNewOrder == null) {
        break missingId;
      }

      id = R.id.txt_spinner_opus_where;
      TextView txtSpinnerOpusWhere = ViewBindings.findChildViewById(rootView, id);
      if (txtSpinnerOpusWhere == null) {
        break missingId;
      }

      id = R.id.txt_spinner_rental_buy_where;
      TextView txtSpinnerRentalBuyWhere = ViewBindings.findChildViewById(rootView, id);
      if (txtSpinnerRentalBuyWhere == null) {
        break missingId;
      }

      id = R.id.txt_tab_all;
      TextView txtTabAll = ViewBindings.findChildViewById(rootView, id);
      if (txtTabAll == null) {
        break missingId;
      }

      id = R.id.txt_tab_comic;
      TextView txtTabComic = ViewBindings.findChildViewById(rootView, id);
      if (txtTabComic == null) {
        break missingId;
      }

      id = R.id.txt_tab_novel;
      TextView txtTabNovel = ViewBindings.findChildViewById(rootView, id);
      if (txtTabNovel == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all thirty-two views were found.
      id = R.id.viewpager;
      SwipeViewPager20170417 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a layout whose top element is another type
      // throws ClassCastException after all lookups succeed.
      return new ActivityMylibraryBinding((LinearLayout) rootView, appbar, btnSearch,
          btnSearchTextDel, btnTopBack, btnTopLeft, btnTopRefresh, btnTopRight, collapsing,
          editPw01, editPw02, editPw03, editPw04, editSearch, layoutLibraryLock,
          layoutLibraryLockImg, layoutMylibrary, layoutSearch, layoutSpinnerNewOrder,
          layoutSpinnerOpusWhere, layoutSpinnerRentalBuyWhere, layoutTab, layoutTopRight, textPw,
          textTopTitle, txtRecommendGuide, txtSpinnerNewOrder, txtSpinnerOpusWhere,
          txtSpinnerRentalBuyWhere, txtTabAll, txtTabComic, txtTabNovel, viewpager);
    }
    // For example, if appbar is found but btn_search is not, id equals R.id.btn_search and the
    // message ends with the resource name in the form package:id/btn_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
