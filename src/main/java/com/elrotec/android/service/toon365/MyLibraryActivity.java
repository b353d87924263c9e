package com.elrotec.android.service.toon365;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elrotec.android.service.comicviewer.message.IntroResMessage;
import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.elrotec.android.service.comicviewer.util.StringUtils;
import com.elrotec.android.service.toon365.fragment.MyLibraryFragment;
import com.elrotec.android.service.toon365.fragment.MyLibrarySyncFragmentDialog;
import com.oblelor.master.R;
import com.oblelor.master.databinding.ActivityMylibraryBinding;

/**
 * 내서재. Started by Toon365MainActivity for a result: a fragment or list row that wants a portal
 * page sets RESULT_OK with INTENT_GO_URL and finishes this screen. The pager holds one
 * MyLibraryFragment per tab (0 전체, 1 만화, 2 소설); each registers itself through setFragment,
 * and only the tab on display is loaded.
 */
public class MyLibraryActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "MyLibraryActivity";

    private static final int TAB_COUNT = 3;

    private ActivityMylibraryBinding binding;

    private IntroResMessage introResMessage;

    private final MyLibraryFragment[] fragments = new MyLibraryFragment[TAB_COUNT];
    private TextView[] tabViews;
    private int currentTabIndex = 0;

    /**
     * Index 0 groups the titles in the grid, index 1 lists single volumes (the fragment's
     * opusWhereTypeIndex).
     */
    private String[] opusWhereType = {"작품별", "권별"};
    private int opusWhereTypeIndex = 0;

    /**
     * Sort index of MyLibraryExternalDBClass: 0 view date, 1 title, 2 writer. Each order keeps its
     * own direction under the key of the same index ("Y" ascending).
     */
    private String[] orderType = {"최신순", "제목순", "작가순"};
    private String[] orderTypeAscKeys = {StringUtils.SP_KEY_MYLIBRARY_DATE_ORDER_YN,
            StringUtils.SP_KEY_MYLIBRARY_TITLE_ORDER_YN, StringUtils.SP_KEY_MYLIBRARY_WRITER_ORDER_YN};
    private String[] orderTypeAscDefaults = {"N", "Y", "Y"};
    private int orderTypeIndex = 0;

    /**
     * Download option of the query: 0 everything, 1 rentals (an end date), 2 owned volumes.
     */
    private String[] rentalBuyWhereType = {"전체", "대여", "소장"};
    private int rentalBuyWhereTypeIndex = 0;

    private String searchValue = null;

    /**
     * False until the sync question is settled, so fragments that register earlier wait for
     * initMyLibraryDisplay.
     */
    private boolean isMyLibraryDisplayReady = false;

    /**
     * Set before a viewer is opened from the library, so the lists are rebuilt on the way back.
     */
    private boolean isOnResumeInitAction = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMylibraryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        introResMessage = (IntroResMessage) getIntent().getSerializableExtra("introResMessage");

        currentTabIndex = parseIndex(StringUtils.getAppPreferences(this, StringUtils.SP_KEY_MYLIBRARY_TAB_INDEX), TAB_COUNT);
        opusWhereTypeIndex = parseIndex(StringUtils.getAppPreferences(this, StringUtils.SP_KEY_MYLIBRARY_OPUSWHERE_TYPE_INDEX), opusWhereType.length);
        orderTypeIndex = parseIndex(StringUtils.getAppPreferences(this, StringUtils.SP_KEY_MYLIBRARY_ORDER_TYPE_INDEX), orderType.length);
        rentalBuyWhereTypeIndex = parseIndex(StringUtils.getAppPreferences(this, StringUtils.SP_KEY_MYLIBRARY_RENTALBUYWHERE_TYPE_INDEX), rentalBuyWhereType.length);

        initView();

        // The sync dialog ends by calling initMyLibraryDisplay. A dialog restored with the
        // activity is not shown twice.
        String syncYn = StringUtils.getAppPreferences(this, StringUtils.SP_KEY_MYLIBRARY_SYNC_YN);
        if (!"Y".equalsIgnoreCase(syncYn)) {
            if (getSupportFragmentManager().findFragmentByTag(MyLibrarySyncFragmentDialog.TAG) == null) {
                MyLibrarySyncFragmentDialog.getInstance().show(getSupportFragmentManager(), MyLibrarySyncFragmentDialog.TAG);
            }
        } else {
            initMyLibraryDisplay();
        }
    }

    private void initView() {
        binding.btnTopBack.setOnClickListener(this);
        binding.btnTopRefresh.setOnClickListener(this);
        binding.btnTopRight.setOnClickListener(this);
        // The lock pane of the layout is not used by this screen.
        binding.btnTopLeft.setVisibility(View.GONE);
        binding.layoutLibraryLock.setVisibility(View.GONE);
        binding.txtRecommendGuide.setVisibility(View.GONE);
        binding.textTopTitle.setText(R.string.library_top_title_list);

        tabViews = new TextView[]{binding.txtTabAll, binding.txtTabComic, binding.txtTabNovel};
        for (TextView tabView : tabViews) {
            tabView.setOnClickListener(this);
        }

        binding.layoutSpinnerOpusWhere.setOnClickListener(this);
        binding.layoutSpinnerNewOrder.setOnClickListener(this);
        binding.layoutSpinnerRentalBuyWhere.setOnClickListener(this);
        binding.txtSpinnerOpusWhere.setText(opusWhereType[opusWhereTypeIndex]);
        binding.txtSpinnerNewOrder.setText(orderType[orderTypeIndex]);
        binding.txtSpinnerRentalBuyWhere.setText(rentalBuyWhereType[rentalBuyWhereTypeIndex]);

        binding.btnSearch.setOnClickListener(this);
        binding.btnSearchTextDel.setOnClickListener(this);

        binding.viewpager.setOffscreenPageLimit(TAB_COUNT - 1);
        binding.viewpager.setAdapter(new MyLibraryPagerAdapter(getSupportFragmentManager()));
        binding.viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTabIndex = position;
                StringUtils.setAppPreferences(MyLibraryActivity.this, StringUtils.SP_KEY_MYLIBRARY_TAB_INDEX, String.valueOf(position));
                updateTabDisplay();
                loadMyLibraryList(fragments[position]);
                updateBtnTopBackDetailDisplay();
            }
        });
        binding.viewpager.setCurrentItem(currentTabIndex, false);
        updateTabDisplay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnResumeInitAction) {
            isOnResumeInitAction = false;
            initMyLibraryDisplay();
        }
    }

    public IntroResMessage getIntroResMessage() {
        return introResMessage;
    }

    public void setOnResumeInitAction(boolean isOnResumeInitAction) {
        this.isOnResumeInitAction = isOnResumeInitAction;
    }

    /**
     * Starting display: the tab on display shows its grid or list again, left detail and delete
     * modes included.
     */
    public void initMyLibraryDisplay() {
        LogUtil.d(TAG, "initMyLibraryDisplay() currentTabIndex = " + currentTabIndex);
        isMyLibraryDisplayReady = true;
        loadMyLibraryList(fragments[currentTabIndex]);
        updateBtnTopBackDetailDisplay();
    }

    /**
     * Called by each MyLibraryFragment once its views exist. The tab on display is loaded at once
     * when the library is ready.
     */
    public void setFragment(int position, MyLibraryFragment fragment) {
        if (position < 0 || position >= TAB_COUNT)
            return;
        fragments[position] = fragment;
        if (position == currentTabIndex && isMyLibraryDisplayReady) {
            loadMyLibraryList(fragment);
            updateBtnTopBackDetailDisplay();
        }
    }

    public void updateTxtRecommendGuideDisplay(int visibility) {
        binding.txtRecommendGuide.setVisibility(visibility);
    }

    /**
     * Fits the top bar to the display of the tab on show: the title of the opened work in the
     * detail list, the delete title in delete mode, and the tabs, choices and search only on the
     * grid or list.
     */
    public void updateBtnTopBackDetailDisplay() {
        String displayType = getCurrentDisplayListType();
        boolean isDetail = MyLibraryFragment.DISPLAY_LISTTYPE_DETAIL.equals(displayType);
        boolean isDelete = MyLibraryFragment.DISPLAY_LISTTYPE_GRID_LIST_DEL.equals(displayType)
                || MyLibraryFragment.DISPLAY_LISTTYPE_DETAIL_DEL.equals(displayType);

        if (isDelete) {
            binding.textTopTitle.setText(R.string.library_top_title_delete);
            binding.btnTopRight.setBackgroundResource(R.drawable.top_btn_cancel);
        } else {
            MyLibraryFragment fragment = fragments[currentTabIndex];
            if (isDetail && fragment.getDetailRecommentData() != null
                    && fragment.getDetailRecommentData().getTitle() != null) {
                binding.textTopTitle.setText(fragment.getDetailRecommentData().getTitle().trim());
            } else {
                binding.textTopTitle.setText(R.string.library_top_title_list);
            }
            binding.btnTopRight.setBackgroundResource(R.drawable.top_btn_garbage_box);
        }

        int listVisibility = (isDetail || isDelete) ? View.GONE : View.VISIBLE;
        binding.layoutTab.setVisibility(listVisibility);
        binding.layoutSpinnerOpusWhere.setVisibility(listVisibility);
        binding.layoutSpinnerNewOrder.setVisibility(listVisibility);
        binding.layoutSpinnerRentalBuyWhere.setVisibility(listVisibility);
        binding.layoutSearch.setVisibility(listVisibility);
        if (isDetail || isDelete)
            binding.txtRecommendGuide.setVisibility(View.GONE);
        // A detail or delete list stays on its tab.
        binding.viewpager.setSwipeEnabled(!isDetail && !isDelete);
    }

    public void setAppbarLayoutExpanded(int scrollIndex) {
        // -1 (nothing laid out yet) counts as the top.
        binding.appbar.setExpanded(scrollIndex <= 0, true);
    }

    @Override
    public void onClick(View view) {
        if (view == binding.btnTopBack) {
            onTopBack();
        } else if (view == binding.btnTopRefresh) {
            refreshCurrentDisplay();
        } else if (view == binding.btnTopRight) {
            toggleDeleteDisplay();
        } else if (view == binding.txtTabAll || view == binding.txtTabComic || view == binding.txtTabNovel) {
            for (int i = 0; i < tabViews.length; i++) {
                if (view == tabViews[i])
                    binding.viewpager.setCurrentItem(i);
            }
        } else if (view == binding.layoutSpinnerOpusWhere) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setSingleChoiceItems(opusWhereType, opusWhereTypeIndex, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    opusWhereTypeIndex = which;
                    binding.txtSpinnerOpusWhere.setText(opusWhereType[which]);
                    StringUtils.setAppPreferences(MyLibraryActivity.this, StringUtils.SP_KEY_MYLIBRARY_OPUSWHERE_TYPE_INDEX, String.valueOf(which));
                    loadMyLibraryList(fragments[currentTabIndex]);
                    dialog.dismiss();
                }
            });
            builder.show();
        } else if (view == binding.layoutSpinnerNewOrder) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setSingleChoiceItems(orderType, orderTypeIndex, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Choosing the order already in use turns its direction around.
                    if (which == orderTypeIndex) {
                        StringUtils.setAppPreferences(MyLibraryActivity.this, orderTypeAscKeys[which], isOrderAsc() ? "N" : "Y");
                    }
                    orderTypeIndex = which;
                    binding.txtSpinnerNewOrder.setText(orderType[which]);
                    StringUtils.setAppPreferences(MyLibraryActivity.this, StringUtils.SP_KEY_MYLIBRARY_ORDER_TYPE_INDEX, String.valueOf(which));
                    loadMyLibraryList(fragments[currentTabIndex]);
                    dialog.dismiss();
                }
            });
            builder.show();
        } else if (view == binding.layoutSpinnerRentalBuyWhere) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setSingleChoiceItems(rentalBuyWhereType, rentalBuyWhereTypeIndex, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    rentalBuyWhereTypeIndex = which;
                    binding.txtSpinnerRentalBuyWhere.setText(rentalBuyWhereType[which]);
                    StringUtils.setAppPreferences(MyLibraryActivity.this, StringUtils.SP_KEY_MYLIBRARY_RENTALBUYWHERE_TYPE_INDEX, String.valueOf(which));
                    loadMyLibraryList(fragments[currentTabIndex]);
                    dialog.dismiss();
                }
            });
            builder.show();
        } else if (view == binding.btnSearch) {
            hideSoftInput();
            String text = binding.editSearch.getText().toString().trim();
            searchValue = TextUtils.isEmpty(text) ? null : text;
            loadMyLibraryList(fragments[currentTabIndex]);
        } else if (view == binding.btnSearchTextDel) {
            binding.editSearch.setText("");
            if (searchValue != null) {
                searchValue = null;
                loadMyLibraryList(fragments[currentTabIndex]);
            }
        }
    }

    @Override
    public void onBackPressed() {
        onTopBack();
    }

    /**
     * A delete list goes back to the list it was opened from, a detail list to the grid or list,
     * and the grid or list closes the screen.
     */
    private void onTopBack() {
        MyLibraryFragment fragment = fragments[currentTabIndex];
        String displayType = getCurrentDisplayListType();
        if (MyLibraryFragment.DISPLAY_LISTTYPE_DETAIL_DEL.equals(displayType)) {
            fragment.setDetailDisplay();
        } else if (MyLibraryFragment.DISPLAY_LISTTYPE_DETAIL.equals(displayType)
                || MyLibraryFragment.DISPLAY_LISTTYPE_GRID_LIST_DEL.equals(displayType)) {
            loadMyLibraryList(fragment);
            updateBtnTopBackDetailDisplay();
        } else {
            finish();
        }
    }

    private void refreshCurrentDisplay() {
        MyLibraryFragment fragment = fragments[currentTabIndex];
        if (fragment == null)
            return;
        String displayType = fragment.getCurrentDisplayListType();
        if (MyLibraryFragment.DISPLAY_LISTTYPE_DETAIL.equals(displayType)) {
            fragment.setDetailDisplay();
        } else if (MyLibraryFragment.DISPLAY_LISTTYPE_DETAIL_DEL.equals(displayType)
                || MyLibraryFragment.DISPLAY_LISTTYPE_GRID_LIST_DEL.equals(displayType)) {
            fragment.setDeleteDisplay();
        } else {
            loadMyLibraryList(fragment);
        }
    }

    /**
     * The delete button opens the delete list of what is on display (one work's volumes in the
     * detail list, else the whole tab); pressed again it closes it.
     */
    private void toggleDeleteDisplay() {
        MyLibraryFragment fragment = fragments[currentTabIndex];
        if (fragment == null)
            return;
        String displayType = fragment.getCurrentDisplayListType();
        if (MyLibraryFragment.DISPLAY_LISTTYPE_DETAIL_DEL.equals(displayType)) {
            fragment.setDetailDisplay();
            return;
        } else if (MyLibraryFragment.DISPLAY_LISTTYPE_GRID_LIST_DEL.equals(displayType)) {
            loadMyLibraryList(fragment);
        } else {
            if (MyLibraryFragment.DISPLAY_LISTTYPE_DETAIL.equals(displayType) && fragment.getDetailRecommentData() != null)
                fragment.setCurrentDisplayListType(MyLibraryFragment.DISPLAY_LISTTYPE_DETAIL_DEL);
            else
                fragment.setCurrentDisplayListType(MyLibraryFragment.DISPLAY_LISTTYPE_GRID_LIST_DEL);
            fragment.setDeleteDisplay();
        }
        updateBtnTopBackDetailDisplay();
    }

    private void loadMyLibraryList(MyLibraryFragment fragment) {
        if (fragment == null || !isMyLibraryDisplayReady)
            return;
        // The fragment sets this itself only once the list is built, which waits for the server
        // when the library is empty; the top bar reads it before that.
        fragment.setCurrentDisplayListType(opusWhereTypeIndex == 0 ? MyLibraryFragment.DISPLAY_LISTTYPE_GRID : MyLibraryFragment.DISPLAY_LISTTYPE_LIST);
        fragment.getDBMyLibraryList(opusWhereTypeIndex, orderTypeIndex, rentalBuyWhereTypeIndex, isOrderAsc(), searchValue);
    }

    private boolean isOrderAsc() {
        return "Y".equalsIgnoreCase(StringUtils.getAppPreferences(this, orderTypeAscKeys[orderTypeIndex], orderTypeAscDefaults[orderTypeIndex]));
    }

    private String getCurrentDisplayListType() {
        MyLibraryFragment fragment = fragments[currentTabIndex];
        return fragment != null ? fragment.getCurrentDisplayListType() : MyLibraryFragment.DISPLAY_LISTTYPE_GRID;
    }

    private void updateTabDisplay() {
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == currentTabIndex);
        }
    }

    private void hideSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(binding.editSearch.getWindowToken(), 0);
    }

    /**
     * A stored index outside 0..count-1, or none, gives 0.
     */
    private static int parseIndex(String value, int count) {
        try {
            int index = Integer.parseInt(value);
            return (index >= 0 && index < count) ? index : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static class MyLibraryPagerAdapter extends FragmentPagerAdapter {

        MyLibraryPagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return MyLibraryFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return TAB_COUNT;
        }
    }
}
