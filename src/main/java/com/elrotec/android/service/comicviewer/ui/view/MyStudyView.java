/*
 * Shows the stored library in a LinearLayout that inflates its own grid, list, per-title detail,
 * delete and four-digit lock screens, and adds free recommended titles fetched from the server. A
 * fetch method queries MyLibraryExternalDBClass into arrayMyLibraryData, resets page to 1 and
 * calls clear() on the adapters. A set method then adds rows to an adapter's list. String tags on
 * the top-left and top-right buttons hold the screen state, which displayMyLibrarySetting rebuilds
 * together with the stored lock password and isUnlock. Server replies and adapter taps arrive
 * through two static handlers that hold this view weakly.
 */
package com.elrotec.android.service.comicviewer.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.elrotec.android.service.comicviewer.ComicViewFileListActivity;
import com.elrotec.android.service.comicviewer.adapter.ListLibraryAdapter;
import com.elrotec.android.service.comicviewer.adapter.MyStudyGridAdapter;
import com.elrotec.android.service.comicviewer.data.RecommendChargeReqData;
import com.elrotec.android.service.comicviewer.data.RecommendReqData;
import com.elrotec.android.service.comicviewer.message.LoginResMessage;
import com.elrotec.android.service.comicviewer.message.RecommendData;
import com.elrotec.android.service.comicviewer.message.RecommendMessage;
import com.elrotec.android.service.comicviewer.message.Toon365ViewResMessage;
import com.elrotec.android.service.comicviewer.net.NetworkThread;
import com.elrotec.android.service.comicviewer.object.data.MyLibraryData;
import com.elrotec.android.service.comicviewer.object.data.MyLibraryExternalDBClass;
import com.elrotec.android.service.comicviewer.ui.DialogType;
import com.elrotec.android.service.comicviewer.util.AndroidUtil;
import com.elrotec.android.service.comicviewer.util.FileUtil;
import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.elrotec.android.service.comicviewer.util.StringUtils;
import com.elrotec.android.service.toon365.NewNovelViewActivity;
import com.elrotec.android.service.toon365.Toon365App;
import com.elrotec.android.service.toon365.Toon365MainActivity;
import com.elrotec.android.service.toon365.util.TextWatcherFocusMove;
import com.elrotec.android.zzangnovel.message.Toon365NovelViewResMessage;
import com.oblelor.master.BuildConfig;
import com.oblelor.master.R;
import com.zz.dev.team.epub.webviewer.EpubWebViewerActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import setting.AppType;

/**
 * The view registers itself as click listener for nearly every button, including the more and
 * back-to-top buttons in the list footer, so onClick dispatches on view id.
 */
public class MyStudyView extends LinearLayout implements View.OnClickListener {

	private static final String TAG = "[MyStudyView]";

	/**
	 * These values are stored as tags on btnTopLeft and btnTopRight. GRID and LIST mark the main
	 * screen's layout, GRID_DETAIL marks the per-title detail screen, and ALL_DEL marks delete
	 * mode on the right button.
	 */
	public static String VIEWTYPE_GRID_DETAIL = "VIEWTYPE_GRID_DETAIL";
	public static String VIEWTYPE_LIST = "VIEWTYPE_LIST";
	public static String VIEWTYPE_GRID = "VIEWTYPE_GRID";
	public static String VIEWTYPE_GRID_DETAIL_DEL = "VIEWTYPE_GRID_DETAIL_DEL";
	public static String VIEWTYPE_ALL_DEL = "VIEWTYPE_ALL_DEL";

	/**
	 * These values are stored as the btnTopLeft tag. SETTING_BEGIN means no password is stored,
	 * SETTING_VIEW means a new password is being entered, and LOCK means the lock pad blocks the
	 * library. UNLOCK means the library is open, and LOCK_OFF_VIEW means the pad is shown to
	 * remove the lock.
	 */
	public static String LOCKTYPE_SETTING_BEGIN = "LOCKTYPE_SETTING_BEGIN";
	public static String LOCKTYPE_SETTING_VIEW = "LOCKTYPE_SETTING_VIEW";
	public static String LOCKTYPE_LOCK = "LOCKTYPE_LOCK";
	public static String LOCKTYPE_UNLOCK = "LOCKTYPE_UNLOCK";
	public static String LOCKTYPE_LOCK_OFF_VIEW = "LOCKTYPE_LOCK_OFF_VIEW";

	private Context context;

	private ImageButton btnTopGoHome;
	private ImageButton btnTopLeft;
	private TextView textTopTitle;
	private ImageButton btnTopRight;

	private LinearLayout layoutLibraryList;
	private ImageButton spinnerLibrary;
	private TextView textSpinner;

	private ToggleButton tbtnTabNew;
	private ToggleButton tbtnTabName;
	private ToggleButton tbtnTabWiter;
	private EditText editSearch;
	private ImageView btnSearchTextDel;
	private ImageButton btnSearch;
	private RelativeLayout layoutSearch;

	private LinearLayout layoutGridLibrary;
	private GridView gridLibrary;
	private MyStudyGridAdapter myStudyGridAdapter;
	private TextView textNoGrid;
	private ImageView imgNoGrid;
	private LinearLayout layoutNoGrid;

	private LinearLayout layoutListLibrary;
	private ListView listLibrary;
	private ListLibraryAdapter listLibraryAdapter;
	private TextView textNoList;
	private ImageView imgNoList;
	private LinearLayout layoutNoList;

	private LinearLayout layoutDetail;
	private TextView textTotalVolume;
	private ToggleButton tbtnTabNewDetail;
	private ToggleButton tbtnTabVolumeDetail;
	private ListView listDeailLibrary;
	private ListLibraryAdapter listDeailLibraryAdapter;
	private TextView textNoListDetail;
	private ImageView imgNoListDetail;
	private LinearLayout layoutNoListDetail;

	private LinearLayout layoutLibraryListDel;
	private ToggleButton tbtnAllChoice;
	private ImageButton btnDelete;
	private ListView listLibraryDelete;
	private ListLibraryAdapter listLibraryDeleteAdapter;

	private LinearLayout layoutLibraryLock;
	private LinearLayout layoutLibraryLockImg;
	private TextView textPw;
	private EditText editPw01;
	private EditText editPw02;
	private EditText editPw03;
	private EditText editPw04;

	private RelativeLayout layoutTopMylibraryLock2;

	// 리스트 데이터 더보기 버튼
	private View footerView;
	private Button listMoreImageButton;
	private Button listTopMoveButton;

	/**
	 * These are the sort tabs of the main list. currentSearchType chooses which tab's tag becomes
	 * the order argument of the fetch, and any value above SEARCHTYPE_NEW counts as a search when
	 * the empty-list message is chosen.
	 */
	private final int SEARCHTYPE_NEW = 0;
	private final int SEARCHTYPE_TITLE = 1;
	private final int SEARCHTYPE_WRITER = 2;
	private int currentSearchType = SEARCHTYPE_NEW;

	/**
	 * These are the detail-screen sort types, which getMyLibraryListDetailData maps to a tab tag.
	 * The delete paths pass 0 instead, which matches neither case and leaves the order null.
	 */
	private final int SEARCHTYPE_NEW_DETAIL = 3;
	private final int SEARCHTYPE_VOLUME_DETAIL = 4;
	private int currentSearchTypeDetail = SEARCHTYPE_NEW_DETAIL;

	/**
	 * This is the search text from editSearch. When it is null or empty, the fetch appends
	 * recommendation entries; when it is non-empty, they are left out.
	 */
	private String searchWord = null;

	/**
	 * password01 holds the first entry while a new lock is being set, and password02 holds the
	 * confirming entry. Both are cleared once the lock is saved or the setup is cancelled.
	 */
	private String password01 = "";
	private String password02 = "";

	/**
	 * isUnlock becomes true after a correct code or a newly saved lock, and it decides whether the
	 * main screen shows the library or the lock pad. passwordFailCnt counts wrong codes and is
	 * reset by a correct code or by either button of the lock-fail dialog.
	 */
	private boolean isUnlock = false;
	private int passwordFailCnt = 0;

	/**
	 * These fields page the list view. page is 1-based and each page spans pageSize rows, so page
	 * 2 covers indices 90 to 179. Every fetch resets page to 1, and the footer's more button
	 * increments it.
	 */
	private int page = 1;
	private int pageSize = 90;

	/**
	 * This is the title whose volumes the detail screen shows. It is set by the adapter's detail
	 * message, cleared when the main screen is rebuilt, and read whenever btnTopLeft carries
	 * VIEWTYPE_GRID_DETAIL.
	 */
	private RecommendData detailRecommentData;

	/**
	 * Holds the latest query result, with database rows first and recommended entries last. Every
	 * set method reads it, and each fetch replaces it.
	 */
	private ArrayList<MyLibraryData> arrayMyLibraryData;
	/**
	 * These are the six category labels chosen by typeIndex. Even indices show the grid of grouped
	 * titles and odd indices the per-row list. The pairs 0-1, 2-3 and 4-5 pick the library filter
	 * passed to the database and the kind of recommendation appended.
	 */
	private String[] searchType = {"전체-작품별", "전체-권별", "소설-작품별", "소설-권별",	"만화-작품별", "만화-권별"};
	/**
	 * The chosen index is saved in app preferences under the MyStudy type key and read back in
	 * init, so it survives restarts.
	 */
	private int typeIndex = 0;

	/**
	 * This flag is set true whenever the lock pad, delete mode or the detail screen opens, and
	 * false when the main screen is rebuilt. Code outside this view reads and writes it through
	 * the accessor pair below.
	 */
	private boolean isBackKeyIntiMyStudyView = false;

	/**
	 * Holds the parsed recommendation reply. It is null until a request succeeds and again after a
	 * failure, and while it is null no recommended entries are appended.
	 */
	private RecommendMessage recommendMessage = null;
	/**
	 * When this is true, a successful recommendation reply rebuilds the screen once and then
	 * clears the flag.
	 */
	private boolean isRefreshRecommend = false;

	/**
	 * Both handlers are created together with the view. The recommendation handler also serves as
	 * the callback of the grid and main list adapters, so adapter taps and network replies share
	 * procRecommendMessageHandler.
	 */
	Handler recommendMessageHandler = new RecommendMessageHandler(this);
	ApiRecommendChargeHandler apiRecommendChargeHandler = new ApiRecommendChargeHandler(this);
	
	public MyStudyView(Context context) {
		super(context);
		init(context);
	}
	public MyStudyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	/**
	 * Inflates view_mystudy into this layout, wires every control and then hides the view. Inside
	 * this view, only displayMyLibrarySetting makes it visible again.
	 */
	private void init(final Context context) {

		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.view_mystudy, this);

		btnTopGoHome = (ImageButton) view.findViewById(R.id.btn_top_go_home);
		btnTopGoHome.setOnClickListener(this);
		btnTopLeft = (ImageButton) view.findViewById(R.id.btn_top_left);
		btnTopLeft.setOnClickListener(this);
		textTopTitle = (TextView) view.findViewById(R.id.text_top_title);
		btnTopRight = (ImageButton) view.findViewById(R.id.btn_top_right);
		btnTopRight.setOnClickListener(this);

		layoutLibraryList = (LinearLayout) view.findViewById(R.id.layout_library_list);
		spinnerLibrary = (ImageButton) view.findViewById(R.id.spinner_library);
		spinnerLibrary.setOnClickListener(this);

		// A stored category index is parsed back from preferences. An empty preference leaves
		// typeIndex at 0.
		String indexValue = StringUtils.getAppPreferences(context, "SharedPreferences_key_MyStudy_Type_Index");
		if (!TextUtils.isEmpty(indexValue)) {
			typeIndex = Integer.parseInt(indexValue);
		}
		textSpinner = (TextView) view.findViewById(R.id.text_spinner);
		textSpinner.setText(searchType[typeIndex]);

		tbtnTabNew = (ToggleButton) view.findViewById(R.id.tbtn_tab_new);
		tbtnTabNew.setOnClickListener(this);
		tbtnTabName = (ToggleButton) view.findViewById(R.id.tbtn_tab_name);
		tbtnTabName.setOnClickListener(this);
		tbtnTabWiter = (ToggleButton) view.findViewById(R.id.tbtn_tab_witer);
		tbtnTabWiter.setOnClickListener(this);

		layoutSearch = (RelativeLayout) view.findViewById(R.id.layout_search);
		editSearch = (EditText) findViewById(R.id.edit_search);
		btnSearchTextDel = (ImageView) view.findViewById(R.id.btn_search_text_del);
		btnSearchTextDel.setOnClickListener(this);
		btnSearch = (ImageButton) view.findViewById(R.id.btn_search);
		btnSearch.setOnClickListener(this);

		layoutGridLibrary = (LinearLayout) view.findViewById(R.id.layout_grid_library);
		gridLibrary = (GridView) view.findViewById(R.id.grid_library);
		// The grid adapter starts with an empty list and later receives only RecommendData
		// converted from library rows in setLibraryGrid.
		myStudyGridAdapter = new MyStudyGridAdapter(context, new ArrayList<RecommendData>());
		myStudyGridAdapter.setRecommend(false);
		myStudyGridAdapter.setCallBackHandler(recommendMessageHandler);
		gridLibrary.setAdapter(myStudyGridAdapter);
		textNoGrid = (TextView) view.findViewById(R.id.text_no_grid);
		imgNoGrid = (ImageView) view.findViewById(R.id.img_no_grid);
		layoutNoGrid = (LinearLayout) view.findViewById(R.id.layout_no_grid);

		// 내서재 모든 콘텐츠 리스트
		layoutListLibrary = (LinearLayout) view.findViewById(R.id.layout_list_library);
		listLibrary = (ListView) view.findViewById(R.id.list_library);
		LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The footer with the more and back-to-top buttons is added before setAdapter, as older
		// ListView versions require. setLibraryList later removes it or adds it back.
		footerView = inflater.inflate(R.layout.morebutton, null);
		listMoreImageButton = (Button)footerView.findViewById(R.id.row_btn_more);
		listTopMoveButton = (Button)footerView.findViewById(R.id.row_btn_gotop);
		listMoreImageButton.setOnClickListener(this);
		listTopMoveButton.setOnClickListener(this);
		listLibrary.addFooterView(footerView);

		final ArrayList<MyLibraryData> listLibraryDatas = new ArrayList<MyLibraryData>();

		listLibraryAdapter = new ListLibraryAdapter(context, listLibraryDatas);
		listLibraryAdapter.setCallBackHandler(recommendMessageHandler);
		listLibrary.setAdapter(listLibraryAdapter);
		textNoList = (TextView) view.findViewById(R.id.text_no_list);
		imgNoList = (ImageView) view.findViewById(R.id.img_no_list);
		layoutNoList = (LinearLayout) view.findViewById(R.id.layout_no_list);

		layoutDetail = (LinearLayout) view.findViewById(R.id.layout_detail);
		textTotalVolume = (TextView) view.findViewById(R.id.text_total_volume);
		tbtnTabNewDetail = (ToggleButton) view.findViewById(R.id.tbtn_tab_new_detail);
		tbtnTabNewDetail.setOnClickListener(this);
		tbtnTabVolumeDetail = (ToggleButton) view.findViewById(R.id.tbtn_tab_volume_detail);
		tbtnTabVolumeDetail.setOnClickListener(this);
		listDeailLibrary = (ListView) view.findViewById(R.id.list_detail);
		textNoListDetail = (TextView) view.findViewById(R.id.text_no_list_detail);
		imgNoListDetail = (ImageView) view.findViewById(R.id.img_no_list_detail);
		layoutNoListDetail = (LinearLayout) view.findViewById(R.id.layout_no_list_detail);
		listDeailLibraryAdapter = new ListLibraryAdapter(context, listLibraryDatas);
		listDeailLibrary.setAdapter(listDeailLibraryAdapter);

		layoutLibraryListDel = (LinearLayout) view.findViewById(R.id.layout_library_list_del);
		tbtnAllChoice = (ToggleButton) view.findViewById(R.id.tbtn_all_choice);
		// Select-all sets the delete flag of every row in the delete adapter's list to the new
		// checked state, then redraws the list.
		tbtnAllChoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {

				ArrayList<MyLibraryData> listDelDatas = listLibraryDeleteAdapter.getMyLibraryLists();

				for (int i = 0; i < listDelDatas.size(); i++) {
					listDelDatas.get(i).setDelChecked(checked);
				}
				listLibraryDeleteAdapter.notifyDataSetChanged();
			}
		});
		btnDelete = (ImageButton) view.findViewById(R.id.btn_delete);
		btnDelete.setOnClickListener(this);
		listLibraryDelete = (ListView) view.findViewById(R.id.list_library_delete);
		listLibraryDeleteAdapter = new ListLibraryAdapter(context, listLibraryDatas);
		listLibraryDeleteAdapter.setViewType(VIEWTYPE_ALL_DEL);
		listLibraryDelete.setAdapter(listLibraryDeleteAdapter);

		layoutLibraryLock = (LinearLayout) view.findViewById(R.id.layout_library_lock);
		// Tapping blank space on the lock screen only dismisses the keyboard.
		layoutLibraryLock.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onHideSoftInputKeybord();
			}
		});
		layoutLibraryLockImg = (LinearLayout) view.findViewById(R.id.layout_library_lock_img);
		textPw = (TextView) view.findViewById(R.id.text_pw);
		editPw01 = (EditText) view.findViewById(R.id.edit_pw01);
		editPw02 = (EditText) view.findViewById(R.id.edit_pw02);
		editPw03 = (EditText) view.findViewById(R.id.edit_pw03);
		editPw04 = (EditText) view.findViewById(R.id.edit_pw04);

		// The first three digit fields each hand focus to the next field after one character,
		// through TextWatcherFocusMove.
		editPw01.addTextChangedListener(new TextWatcherFocusMove(1, editPw02, new Handler()));
		editPw02.addTextChangedListener(new TextWatcherFocusMove(1, editPw03, new Handler()));
		editPw03.addTextChangedListener(new TextWatcherFocusMove(1, editPw04, new Handler()));
		// 마지막 자리가 입력되면 비밀번호를 확인한다.
		editPw04.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only a single character in the last field triggers the check. editPwEvent then
				// runs 100 ms later through postDelayed, after this watcher has returned.
				if (s.length() == 1) {
					layoutLibraryLockImg.postDelayed(new Runnable() {
						@Override
						public void run() {
							editPwEvent();
						}
					}, 100);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Only the fourth digit field is given a password mask here.
		editPw04.setTransformationMethod(new PasswordTransformationMethod());

		layoutTopMylibraryLock2 = (RelativeLayout) view.findViewById(R.id.layout_top_mylibrary_lock2);
		// Returning true consumes every touch on this overlay, so taps on it never reach the views
		// beneath. settingList shows the overlay when no content is stored.
		layoutTopMylibraryLock2.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				return true;
			}
		});

		// The view starts hidden, but the grid or list container is still chosen now so that it is
		// already correct when displayMyLibrarySetting shows the view.
		setVisibility(View.GONE);

		showLibraryListGridView();

		// Only comic builds request recommendations at startup, and refreshRecommend applies the
		// same check.
		if (BuildConfig.APPTYPE == AppType.COMIC) {
			apiRecommend();
		}
	}

	/**
	 * When the child with id layout_library_main is hidden, the grid or list container is reset to
	 * match typeIndex. The event still reaches the superclass afterwards.
	 */
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {

		LogUtil.log("onVisibilityChanged::changedView = "+changedView.getId() + "//visibility = "+visibility + "//typeIndex = "+typeIndex);
		if (changedView.getId() == R.id.layout_library_main) {

			if (visibility == View.GONE) {
				showLibraryListGridView();
			}
		}
		LogUtil.log("onVisibilityChanged::typeIndex = "+typeIndex);
		super.onVisibilityChanged(changedView, visibility);
	}

	/**
	 * Counts the rows that came from the database, ignoring recommended entries. With none left,
	 * the category resets to index 0 and the whole screen is rebuilt. A null arrayMyLibraryData,
	 * meaning nothing has been fetched yet, does nothing.
	 */
	public void returnToDefaultCategory() {
		LogUtil.log("returnToDefaultCategory::arrayMyLibraryData = "+arrayMyLibraryData);
		if (arrayMyLibraryData != null) {

			int max = arrayMyLibraryData.size();
			LogUtil.log("returnToDefaultCategory::arrayMyLibraryData.size() = "+arrayMyLibraryData.size());

			int dbContentCount = 0;
			for (int i = 0; max > i; i++) {
				if (!(arrayMyLibraryData.get(i).getRecommend())) {
					dbContentCount++;
				}
			}

			LogUtil.log("returnToDefaultCategory::dbContentCount = "+dbContentCount);

			// 내서재 contents가 없는 상태이다.
			if (dbContentCount == 0) {
				typeIndex = 0;
				textSpinner.setText(searchType[typeIndex]);
				displayMyLibrarySetting();
				showLibraryListGridView();
			}
		}
	}

	/**
	 * Dropping the old reply first means any fill before the new reply arrives has no
	 * recommendations. With isRefresh true, the success branch calls displayMyLibrarySetting once
	 * the reply is parsed.
	 */
	public void refreshRecommend(boolean isRefresh) {
		LogUtil.log("refreshRecommend::START::afterDisplay = "+isRefresh);
		if (BuildConfig.APPTYPE == AppType.COMIC) {
			recommendMessage = null;
			isRefreshRecommend = isRefresh;
			apiRecommend();
		}
	}

	/**
	 * Rebuilds the visible screen from the current state. With btnTopLeft tagged
	 * VIEWTYPE_GRID_DETAIL and a detail title set, it refreshes the detail list. Otherwise it
	 * returns to the main screen and, from the stored password and isUnlock, shows the unlocked
	 * library, the lock pad, or the library with a set-lock button. Any exception is swallowed,
	 * leaving the screen as far as it got.
	 */
	public void displayMyLibrarySetting() {

		try {
			setVisibility(View.VISIBLE);

			btnTopGoHome.setVisibility(View.VISIBLE);
			LogUtil.log("displayMyLibrarySetting::btnTopLeft.getTag() = "+btnTopLeft.getTag());
			LogUtil.log("displayMyLibrarySetting::btnTopRight.getTag() = "+btnTopRight.getTag());
			LogUtil.log("displayMyLibrarySetting::detailRecommentData = "+detailRecommentData);

			if(btnTopLeft.getTag() == VIEWTYPE_GRID_DETAIL
					&& detailRecommentData != null) {

				btnTopRight.setVisibility(View.VISIBLE);
				btnTopLeft.setVisibility(View.GONE);
				btnTopLeft.setTag(VIEWTYPE_GRID_DETAIL);

				btnTopGoHome.setBackgroundResource(R.drawable.selector_top_btn_before);
				textTopTitle.setText(detailRecommentData.getTitle().trim());
				btnTopRight.setBackgroundResource(R.drawable.top_btn_garbage_box);
				btnTopRight.setTag(VIEWTYPE_GRID);

				layoutLibraryList.setVisibility(View.GONE);
				layoutDetail.setVisibility(View.VISIBLE);
				layoutLibraryListDel.setVisibility(View.GONE);
				layoutLibraryLock.setVisibility(View.GONE);

				tbtnTabNewDetail.setChecked(true);
				tbtnTabVolumeDetail.setChecked(false);
				currentSearchTypeDetail = SEARCHTYPE_NEW_DETAIL;
				getMyLibraryListDetailData(detailRecommentData.getCont_gubun(), detailRecommentData.getCont_idx(), currentSearchTypeDetail);

				LogUtil.log("displayMyLibrarySetting::arrayMyLibraryData.size() = "+arrayMyLibraryData.size());

				String tvolume = "";
				// The label counts every row returned for this title. For example, 12 rows whose
				// first row has type 0 read "총 12 회", while a non-zero type uses " 권" instead. An
				// empty result leaves the label blank.
				if (arrayMyLibraryData.size() > 0) {
					tvolume = "총 " + arrayMyLibraryData.size();

					if (arrayMyLibraryData.get(0).getType() == 0) {
						tvolume += " 회";
					} else {
						tvolume += " 권";
					}
				}
				textTotalVolume.setText(tvolume);

				// The fetch above has reset page and cleared the detail adapter, so the detail
				// list is refilled from row 0.
				setLibraryListDetail();

			} else {

				LogUtil.log("displayMyLibrarySetting::초기 그리드 화면");

				// This is the main-screen path. The right button returns to grid mode, and the
				// detail title and back-key flag are cleared, so later calls land here until a
				// detail tap sets a title again.
				btnTopRight.setTag(VIEWTYPE_GRID);
				isBackKeyIntiMyStudyView = false;
				detailRecommentData = null;

				btnTopGoHome.setVisibility(View.VISIBLE);
				btnTopGoHome.setBackgroundResource(R.drawable.top_btn_home);
				btnTopRight.setBackgroundResource(R.drawable.top_btn_garbage_box);
				btnTopLeft.setVisibility(View.VISIBLE);
				textTopTitle.setText(getResources().getString(R.string.library_top_title_list));

				layoutLibraryList.setVisibility(View.VISIBLE);
				layoutDetail.setVisibility(View.GONE);
				layoutLibraryListDel.setVisibility(View.GONE);
				layoutLibraryLock.setVisibility(View.GONE);

				onHideSoftInputKeybord();

				// All four digits are cleared on every rebuild of the main screen, so a partial
				// code never carries over into the next lock pad.
				editPw01.setText("");
				editPw02.setText("");
				editPw03.setText("");
				editPw04.setText("");

				String lockPw = StringUtils.getAppPreferences(context, "SharedPreferences_key_Lock_Password");
				LogUtil.log("displayMyLibrarySetting::lockPw = "+lockPw);

				// A non-empty stored password means the lock is on. An empty or missing one means
				// no lock has been set.
				if (lockPw != null && lockPw.length() > 0) {

					LogUtil.log("displayMyLibrarySetting::isUnlock = "+isUnlock);
					// In the unlocked state, the left button becomes the lock-off control, tagged
					// LOCKTYPE_UNLOCK. The library is then refetched with the current category,
					// sort and search word.
					if (isUnlock) {

						LogUtil.log("displayMyLibrarySetting::잠금 해제상태::typeIndex = "+typeIndex);
						btnTopLeft.setBackgroundResource(R.drawable.top_btn_lock);
						btnTopLeft.setTag(LOCKTYPE_UNLOCK);
						textTopTitle.setText(R.string.library_top_title_list);
						btnTopRight.setVisibility(View.GONE);

						getMyLibraryListData(typeIndex, currentSearchType, searchWord);
						setLibraryList();
					} else {

						LogUtil.log("displayMyLibrarySetting::잠금 상태");
						// In the locked state, the left button leaves to the main page and only
						// the lock pad is shown, so no library data is fetched.
						btnTopLeft.setBackgroundResource(R.drawable.top_btn_cancel);
						btnTopLeft.setTag(LOCKTYPE_LOCK);
						textTopTitle.setText(R.string.library_top_title_lock);
						btnTopRight.setVisibility(View.GONE);

						layoutLibraryList.setVisibility(View.GONE);
						layoutDetail.setVisibility(View.GONE);
						layoutLibraryListDel.setVisibility(View.GONE);
						layoutLibraryLock.setVisibility(View.VISIBLE);
						textPw.setText(context.getString(R.string.library_password_text01));

					}

				} else {

					LogUtil.log("displayMyLibrarySetting::비밀번호 설정해야하는 상태::typeIndex = "+typeIndex);

					// With no password stored, the library shows as usual and the left button
					// starts lock setup.
					btnTopLeft.setBackgroundResource(R.drawable.top_btn_unlock);
					btnTopLeft.setTag(LOCKTYPE_SETTING_BEGIN);
					textTopTitle.setText(R.string.library_top_title_list);
					btnTopRight.setVisibility(View.GONE);

					getMyLibraryListData(typeIndex, currentSearchType, searchWord);
					setLibraryList();
				}
			}
		} catch(Exception e) {
		}
	}

	/**
	 * The top-left and top-right branches call equals on their button's tag to pick a transition,
	 * so those tags have to be non-null, or this method throws.
	 */
	@Override
	public void onClick(View v) {

		LogUtil.log("onClick::v.getId() = "+v.getId());
		LogUtil.log("onClick::btnTopGoHome.getTag() = "+btnTopGoHome.getTag());
		LogUtil.log("onClick::btnTopLeft.getTag() = "+btnTopLeft.getTag());
		LogUtil.log("onClick::btnTopRight.getTag() = "+btnTopRight.getTag());

		switch (v.getId()) {

		case R.id.btn_top_go_home :

			// The home button doubles as back from the detail screen. With a detail tag it returns
			// to the main screen; otherwise it calls the activity's initLayout and loads the comic
			// or novel main page into its web view, depending on the build.
			if (btnTopLeft.getTag().equals(VIEWTYPE_GRID_DETAIL)) {

				btnTopLeft.setTag(VIEWTYPE_GRID);
				displayMyLibrarySetting();
			} else {
				String urlAddress = "";
				((Toon365MainActivity)context).initLayout();
				if (BuildConfig.APPTYPE == AppType.COMIC) {
					urlAddress = context.getString(R.string.url_main);
				} else {
					urlAddress = context.getString(R.string.url_novel_main);
				}
				((Toon365MainActivity)context).initWebView(urlAddress);

			}
			break;

		case R.id.btn_top_left :

			onHideSoftInputKeybord();

			// This branch starts lock setup. It shows the pad with the first prompt and retags the
			// left button SETTING_VIEW, so a second press cancels.
			if (btnTopLeft.getTag().equals(LOCKTYPE_SETTING_BEGIN)) {

				btnTopLeft.setBackgroundResource(R.drawable.top_btn_cancel);
				btnTopLeft.setTag(LOCKTYPE_SETTING_VIEW);
				btnTopRight.setVisibility(View.GONE);
				LogUtil.log("onClick::btnTopRight.setVisibility(View.INVISIBLE)::if (btnTopLeft.getTag().equals(LOCKTYPE_SETTING_BEGIN))");
				textTopTitle.setText(R.string.library_top_title_lock_setting);

				layoutLibraryList.setVisibility(View.GONE);
				layoutDetail.setVisibility(View.GONE);
				layoutLibraryListDel.setVisibility(View.GONE);
				layoutLibraryLock.setVisibility(View.VISIBLE);
				textPw.setText(context.getString(R.string.library_password_text01));

				isBackKeyIntiMyStudyView = true;

			} else if (btnTopLeft.getTag().equals(LOCKTYPE_LOCK)) {

				((Toon365MainActivity)context).initLayout();
				String urlAddress = context.getString(R.string.url_main);
				((Toon365MainActivity)context).initWebView(urlAddress);

			} else if (btnTopLeft.getTag().equals(LOCKTYPE_SETTING_VIEW)) {

				// Cancelling setup drops any half-entered code before the rebuild returns to the
				// set-lock state.
				password01 = "";
				password02 = "";
				displayMyLibrarySetting();

			} else if (btnTopLeft.getTag().equals(LOCKTYPE_LOCK_OFF_VIEW)) {

				// This cancels lock removal. The rebuild finds isUnlock still true and shows the
				// unlocked library.
				displayMyLibrarySetting();

			} else if (btnTopLeft.getTag().equals(LOCKTYPE_UNLOCK)) {

				// This opens the pad to remove the lock. editPwEvent sees isUnlock true and, on a
				// correct code, clears the stored password.
				btnTopLeft.setBackgroundResource(R.drawable.top_btn_cancel);
				btnTopLeft.setTag(LOCKTYPE_LOCK_OFF_VIEW);
				btnTopRight.setVisibility(View.GONE);
				textTopTitle.setText(R.string.library_top_title_unlock);
				LogUtil.log("onClick::btnTopRight.setVisibility(View.INVISIBLE)::else if (btnTopLeft.getTag().equals(LOCKTYPE_UNLOCK))");

				layoutLibraryList.setVisibility(View.GONE);
				layoutDetail.setVisibility(View.GONE);
				layoutLibraryListDel.setVisibility(View.GONE);
				layoutLibraryLock.setVisibility(View.VISIBLE);
				textPw.setText(context.getString(R.string.library_password_text01));

				isBackKeyIntiMyStudyView = true;

			} else if (btnTopLeft.getTag().equals(VIEWTYPE_GRID_DETAIL)) {

				// Retagging to VIEWTYPE_GRID makes displayMyLibrarySetting take the main-screen
				// path.
				btnTopLeft.setTag(VIEWTYPE_GRID);
				displayMyLibrarySetting();

			}

			break;

		case R.id.btn_top_right :

			onHideSoftInputKeybord();

			// This enters delete mode from the grid, list or detail screen. The home button is
			// hidden, the left button made invisible, and the right button becomes the cancel
			// control tagged VIEWTYPE_ALL_DEL.
			if (btnTopRight.getTag().equals(VIEWTYPE_GRID) || btnTopRight.getTag().equals(VIEWTYPE_LIST)) {

				btnTopGoHome.setVisibility(View.GONE);
				btnTopRight.setTag(VIEWTYPE_ALL_DEL);
				btnTopRight.setBackgroundResource(R.drawable.top_btn_cancel);
				btnTopLeft.setVisibility(View.INVISIBLE);
				textTopTitle.setText(getResources().getString(R.string.library_top_title_delete));

				tbtnAllChoice.setChecked(false);

				layoutLibraryList.setVisibility(View.GONE);
				layoutDetail.setVisibility(View.GONE);
				layoutLibraryListDel.setVisibility(View.VISIBLE);
				layoutLibraryLock.setVisibility(View.GONE);

				// On the detail screen, the delete list holds only that title's rows. Otherwise
				// the fetch uses category index 1, which queries sMyLibrary with filter -1 and
				// sort type 0.
				if (btnTopLeft.getTag().equals(VIEWTYPE_GRID_DETAIL)
						&& detailRecommentData != null) {
					getMyLibraryListDetailData(detailRecommentData.getCont_gubun(), detailRecommentData.getCont_idx(), 0);
				} else {
					getMyLibraryListData(1, 0, null);
				}
				setLibraryDelList();

				isBackKeyIntiMyStudyView = true;

			} else if (btnTopRight.getTag().equals(VIEWTYPE_ALL_DEL)) {

				// Leaving delete mode always resets to category 0 and the grid, whatever category
				// was shown before.
				typeIndex = 0;
				textSpinner.setText(searchType[typeIndex]);
				displayMyLibrarySetting();
				showLibraryListGridView();
			}

			break;
		case R.id.tbtn_tab_new :

			// The newest-first tab hides the search box but still passes the last searchWord to
			// the fetch.
			layoutSearch.setVisibility(View.GONE);
			onHideSoftInputKeybord();

			tbtnTabNew.setChecked(true);
			tbtnTabName.setChecked(false);
			tbtnTabWiter.setChecked(false);
			currentSearchType = SEARCHTYPE_NEW;

			getMyLibraryListData(typeIndex, currentSearchType, searchWord);
			setLibraryList();
			break;

		case R.id.tbtn_tab_name :

			// 정렬
			layoutSearch.setVisibility(View.VISIBLE);
			onHideSoftInputKeybord();

			// A ToggleButton flips its checked state before onClick runs, so reading unchecked
			// here means the tab was already selected. That repeated press swaps the tag between
			// "0" and "1", and getMyLibraryListData passes this tag to the database as the sort
			// order.
			if (!tbtnTabName.isChecked()) {
				if (tbtnTabName.getTag().equals("0")) {
					tbtnTabName.setTag("1");
				} else {
					tbtnTabName.setTag("0");
				}
			}

			editSearch.setHint("제목검색");
			tbtnTabNew.setChecked(false);
			tbtnTabName.setChecked(true);
			tbtnTabWiter.setChecked(false);
			currentSearchType = SEARCHTYPE_TITLE;
			// The word is read from the box on every tab press, so switching tabs reruns the
			// current search under the new field.
			searchWord = editSearch.getText().toString();

			getMyLibraryListData(typeIndex, currentSearchType, searchWord);
			setLibraryList();
			break;

		case R.id.tbtn_tab_witer :

			layoutSearch.setVisibility(View.VISIBLE);
			onHideSoftInputKeybord();

			// This is the same order toggle as on the title tab, applied to the writer tab's own
			// tag.
			if (!tbtnTabWiter.isChecked()) {
				if (tbtnTabWiter.getTag().equals("0")) {
					tbtnTabWiter.setTag("1");
				} else {
					tbtnTabWiter.setTag("0");
				}
			}

			editSearch.setHint("작가검색");
			tbtnTabNew.setChecked(false);
			tbtnTabName.setChecked(false);
			tbtnTabWiter.setChecked(true);
			currentSearchType = SEARCHTYPE_WRITER;
			searchWord = editSearch.getText().toString();

			getMyLibraryListData(typeIndex, currentSearchType, searchWord);
			setLibraryList();
			break;

		case R.id.btn_search_text_del :

			// Clearing the box updates searchWord but does not refetch. The list changes only on
			// the next search or tab press.
			editSearch.setText("");
			editSearch.requestFocus();
			searchWord = editSearch.getText().toString();

			break;

		case R.id.btn_search :

			// Runs the fetch with the field that currentSearchType selects.
			searchWord = editSearch.getText().toString();

			getMyLibraryListData(typeIndex, currentSearchType, searchWord);
			setLibraryList();
			break;

		case R.id.spinner_library :

			onHideSoftInputKeybord();

			// A choice in the category picker is saved to preferences and refetched with the
			// current sort and word. The list or grid is then filled, and the container visibility
			// is switched to match the new typeIndex.
			AlertDialog.Builder searchBuilder = new AlertDialog.Builder(context);
			searchBuilder.setSingleChoiceItems(searchType, typeIndex, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					typeIndex = which;
					textSpinner.setText(searchType[typeIndex]);
					StringUtils.setAppPreferences(context, "SharedPreferences_key_MyStudy_Type_Index", typeIndex+"");
					getMyLibraryListData(typeIndex, currentSearchType, searchWord);
					setLibraryList();
					showLibraryListGridView();
					dialog.dismiss();
				}
			}).show();
			break;

		case R.id.tbtn_tab_new_detail :

			tbtnTabNewDetail.setChecked(true);
			tbtnTabVolumeDetail.setChecked(false);
			currentSearchTypeDetail = SEARCHTYPE_NEW_DETAIL;
			// The detail tabs read detailRecommentData, which is non-null while the detail screen
			// is showing. Pressing this tab never toggles the order.
			getMyLibraryListDetailData(detailRecommentData.getCont_gubun(), detailRecommentData.getCont_idx(), currentSearchTypeDetail);

			setLibraryListDetail();
			break;

		case R.id.tbtn_tab_volume_detail :

			// Pressing the already-selected volume tab swaps its order tag, as on the main tabs.
			if (!tbtnTabVolumeDetail.isChecked()) {
				if (tbtnTabVolumeDetail.getTag().equals("0")) {
					tbtnTabVolumeDetail.setTag("1");
				} else {
					tbtnTabVolumeDetail.setTag("0");
				}
			}

			tbtnTabNewDetail.setChecked(false);
			tbtnTabVolumeDetail.setChecked(true);
			currentSearchTypeDetail = SEARCHTYPE_VOLUME_DETAIL;
			getMyLibraryListDetailData(detailRecommentData.getCont_gubun(), detailRecommentData.getCont_idx(), currentSearchTypeDetail);

			setLibraryListDetail();
			break;

		case R.id.btn_delete :

			// Delete asks for confirmation first. The activity's delMyLibraryListData removes each
			// checked row, and only rows it reports as deleted are counted.
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(R.string.dialog_default_title_text);
			builder.setMessage(R.string.dialog_data_delete);
			builder.setPositiveButton(R.string.label_confirm, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					ArrayList<MyLibraryData> delList = listLibraryDeleteAdapter.getMyLibraryLists();

					ArrayList<Integer> delIntegerList = new ArrayList<Integer>();
					for (int i = 0; i < delList.size(); i++) {
						if (delList.get(i).isDelChecked()) {
							if (((Toon365MainActivity)context).delMyLibraryListData(delList.get(i))) {
								delIntegerList.add(i);
							}
						}
					}

					// With at least one deletion, select-all is reset and the delete list is
					// refetched and rebuilt. With none, whether nothing was checked or every
					// delete returned false, a second dialog says nothing was selected.
					if (delIntegerList.size() > 0) {

						for (int i = 0; i < delIntegerList.size(); i++) {
							delList.remove(delIntegerList.get(i));
						}

						tbtnAllChoice.setChecked(false);

						// 삭제를 완료 후 다시 전체를 불러온다.
						if (btnTopLeft.getTag().equals(VIEWTYPE_GRID_DETAIL)
								&& detailRecommentData != null) {
							getMyLibraryListDetailData(detailRecommentData.getCont_gubun(), detailRecommentData.getCont_idx(), 0);
						} else {
							getMyLibraryListData(1, 0, null);
						}
						setLibraryDelList();

					} else {

						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setTitle(R.string.dialog_default_title_text);
						builder.setMessage(R.string.dialog_data_no_select);
						builder.setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});

						builder.show();

					}

					dialog.dismiss();
				}
			});
			builder.setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					dialog.dismiss();
				}
			});

			builder.show();

			break;
			
		case R.id.row_btn_more:
			
			// Shows the next pageSize rows by appending them without a refetch. page therefore
			// stays in step with the rows already in the adapter.
			page++;
			setLibraryList();
			
			break;

		case R.id.row_btn_gotop:
			// Scrolls the main list back to its first item.
			listLibrary.setSelectionAfterHeaderView();
			break;
			
		}
	}

	public boolean isBackKeyIntiMyStudyView() {

		return isBackKeyIntiMyStudyView;
	}

	public void setBackKeyIntiMyStudyView(boolean isBack) {

		isBackKeyIntiMyStudyView = isBack;
	}

	/**
	 * Code outside this view can set the top button tags directly. onClick and
	 * displayMyLibrarySetting act on whatever is set here, so it has to be one of the view-type or
	 * lock-type constants.
	 */
	public void setBtnTopLeftTag(String setTag) {

		btnTopLeft.setTag(setTag);
	}

	public String getBtnTopLeftTag() {
		return (String) btnTopLeft.getTag();
	}

	public void setBtnTopRightTag(String setTag) {
		btnTopRight.setTag(setTag);
	}

	public String getBtnTopRightTag() {
		return (String) btnTopRight.getTag();
	}

	/**
	 * Requests recommendations unless the user turned free content off or the activity's intro
	 * reply marks review mode. The free-content preference is set to "Y" the first time it is
	 * found empty. When the network state is unknown, the request is skipped and settingList sets
	 * up the screen from local data.
	 */
	private void apiRecommend() {

		if (LogUtil.DEBUG) {
			LogUtil.log("apiRecommend::START");
		}

		String freeContentsYN = StringUtils.getAppPreferences(context, "SharedPreferences_key_Free_Content_Show_YN");
		if (TextUtils.isEmpty(freeContentsYN)) {
			StringUtils.setAppPreferences(context, "SharedPreferences_key_Free_Content_Show_YN", "Y");
			freeContentsYN = "Y";
		}
		if (!freeContentsYN.equals("Y")) return;

		// 심사 중에는 추천 작품을 요청하지 않는다.
		if (((Toon365MainActivity) context).getIntroResMessage() != null
				&& ((Toon365MainActivity) context).getIntroResMessage().getReview() != null
				&& ((Toon365MainActivity) context).getIntroResMessage().getReview().equalsIgnoreCase("Y")) {
			return;
		}

		if (AndroidUtil.getNetworkState(context) != NetworkInfo.State.UNKNOWN) {

			LoginResMessage loginResMessage = Toon365App.getLocalUserInfo(context);
			// The request carries the stored member index, user id and password, plus the package
			// name. Its last argument is fixed at "0".
			RecommendReqData recommendReqData = new RecommendReqData(loginResMessage.getMidx()
					, loginResMessage.getUserId()
					, loginResMessage.getUserPw()
					, AndroidUtil.getPackageName(context)
					, "0");

			NetworkThread networkThread = new NetworkThread();
			networkThread.setHandler(recommendMessageHandler);
			networkThread.setUserAgent(Toon365App.getUserAgent());
			networkThread.setReqUrl(context.getString(R.string.api_root_path), context.getString(R.string.api_recommend_201605_json));
			networkThread.setReqData(recommendReqData);
			networkThread.start(context);
		} else {
			settingList();
		}
	}

	/**
	 * Holds the view through a WeakReference, so a pending reply does not keep a discarded view
	 * alive. Replies that arrive after the view is collected are dropped.
	 */
	public static class RecommendMessageHandler extends Handler {
		WeakReference<MyStudyView> weakReference;

		RecommendMessageHandler(MyStudyView myStudyView) {

			weakReference = new WeakReference<MyStudyView>(myStudyView);
		}

		@Override
		public void handleMessage(Message msg) {

			MyStudyView myStudyView = weakReference.get();
			if (myStudyView != null) {
				myStudyView.procRecommendMessageHandler(msg);
			}
		}
	}

	/**
	 * Handles network results for the recommendation request and messages posted through the
	 * adapters' callback handler. HANDLER_VIEW_GO opens a free recommended title and
	 * HANDLER_LIST_DETAIL_GO opens a title's detail list; both carry a RecommendData in obj.
	 */
	private void procRecommendMessageHandler(Message msg) {
		if (LogUtil.DEBUG) {
			LogUtil.d(TAG, "recommendMessageHandler::msg.what = "+msg.what);
		}
		switch(msg.what) {
		// A success reply is parsed into recommendMessage only in comic builds; other builds set
		// it to null. A JSON error leaves recommendMessage unchanged.
		case R.id.received_succeeded :
			String recommendResult = (String)msg.obj;

			if (BuildConfig.APPTYPE == AppType.COMIC) {


				try {
					JSONObject jsonObject = new JSONObject(recommendResult);
					recommendMessage = new RecommendMessage(jsonObject);

					// A pending refresh rebuilds the screen now that recommendations can be
					// appended.
					if (isRefreshRecommend) {
						displayMyLibrarySetting();
						isRefreshRecommend = false;
					}
				} catch (JSONException e) {

					if (LogUtil.DEBUG) {
						e.printStackTrace();
					}
				}

			} else {
				recommendMessage = null;
			}
			break;

		// A failed request clears the reply, so later fills skip recommendations.
		case R.id.received_failed :
			recommendMessage = null;
			break;

		// Opening a recommended title needs a known network state and a reply whose result is "Y";
		// otherwise nothing happens. With no network an alert is shown instead, and its OK button
		// drops the reply and reruns settingList.
		case MyStudyGridAdapter.HANDLER_VIEW_GO:

			if (AndroidUtil.getNetworkState(context) != NetworkInfo.State.UNKNOWN) {

				RecommendData recommendData = (RecommendData) msg.obj;

				if (LogUtil.DEBUG) {
					LogUtil.d(TAG, "recommendMessageHandler::recommendMessage.getResult()= "+recommendMessage.getResult());
				}

				if (recommendMessage != null && recommendMessage.getResult().equalsIgnoreCase("Y")) {

					if (recommendData != null) {

						if (LogUtil.DEBUG) {
							LogUtil.d(TAG, "recommendMessageHandler::recommendData.getAdult_type()= "+recommendData.getAdult_type());
						}
						// Adult titles need confirmation first. They then open in the activity's
						// web view at the reply's adult_url followed by the title's url, and
						// initLayout runs 1000 ms later. Other titles go through the charge
						// request first.
						if (recommendData.getAdult_type().equalsIgnoreCase("Y")) {

							AlertDialog.Builder builder = new AlertDialog.Builder(context);
							builder.setTitle(context.getString(R.string.dialog_default_title_text))
									.setMessage(context.getString(R.string.dialog_adult_page_move))
									.setCancelable(false)
									.setPositiveButton(context.getString(R.string.label_ok), new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {

											String recommendUrl = recommendMessage.getAdult_url()+recommendData.getUrl();
											((Toon365MainActivity) context).initWebView(recommendUrl);

											new Handler().postDelayed(new Runnable() {
												@Override
												public void run() {
													((Toon365MainActivity) context).initLayout();
												}
											}, 1000);

											dialog.dismiss();
										}
									});
							builder.create();
							builder.show();

						} else {

							apiRecommendCharge(recommendData);
						}
					}
				}
			} else {

				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(context.getString(R.string.dialog_default_title_text))
						.setMessage(context.getString(R.string.dialog_network_fail))
						.setCancelable(false)
						.setPositiveButton(context.getString(R.string.label_ok), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								recommendMessage = null;
								settingList();
								dialog.dismiss();
							}
						});
				builder.create();
				builder.show();
			}
			break;

		// Opening a title's detail screen sets the left tag to VIEWTYPE_GRID_DETAIL, which
		// displayMyLibrarySetting and the delete paths check. Errors are printed and can leave the
		// screen partly switched.
		case MyStudyGridAdapter.HANDLER_LIST_DETAIL_GO:
			try {
				detailRecommentData = (RecommendData) msg.obj;

				btnTopRight.setVisibility(View.VISIBLE);
				btnTopLeft.setVisibility(View.GONE);
				btnTopLeft.setTag(VIEWTYPE_GRID_DETAIL);

				btnTopGoHome.setBackgroundResource(R.drawable.selector_top_btn_before);
				isBackKeyIntiMyStudyView = true;
				textTopTitle.setText(detailRecommentData.getTitle().trim());
				btnTopRight.setBackgroundResource(R.drawable.top_btn_garbage_box);

				layoutLibraryList.setVisibility(View.GONE);
				layoutDetail.setVisibility(View.VISIBLE);
				layoutLibraryListDel.setVisibility(View.GONE);
				layoutLibraryLock.setVisibility(View.GONE);

				// The icon title shown here is replaced a few lines later by the row count.
				textTotalVolume.setText(detailRecommentData.getIcon_title());
				tbtnTabNewDetail.setChecked(true);
				tbtnTabVolumeDetail.setChecked(false);
				currentSearchTypeDetail = SEARCHTYPE_NEW_DETAIL;
				getMyLibraryListDetailData(detailRecommentData.getCont_gubun(), detailRecommentData.getCont_idx(), currentSearchTypeDetail);

				setLibraryListDetail();

				// This is the same count label as in displayMyLibrarySetting. For example, 3 rows
				// whose first row has type 1 give "총 3 권".
				String tvolume = "";
				LogUtil.log("recommendMessageHandler::arrayMyLibraryData.size() = "+arrayMyLibraryData.size());

				if (arrayMyLibraryData.size() > 0) {
					tvolume = "총 " + arrayMyLibraryData.size();

					if (arrayMyLibraryData.get(0).getType() == 0) {
						tvolume += " 회";
					} else {
						tvolume += " 권";
					}
				}
				textTotalVolume.setText(tvolume);

			} catch(Exception e) {
				e.printStackTrace();
			}

			break;
		}
	}

	/**
	 * Appends every recommended title, whatever its content type, and marks each as recommended.
	 * Categories 0 and 1 use this. It does nothing without a reply or data, or when free content
	 * is off.
	 */
	private void addRecommenedDataAtGridorList() {

		if (LogUtil.DEBUG) {
			LogUtil.log("addRecommenedDataAtGridorList::START");
		}

		// 추천데이터는 그리드배열 마지막 데이터에 추가한다.
		if ((recommendMessage != null)
				&& (arrayMyLibraryData != null) ) {

			String freeContentsKey = "SharedPreferences_key_Free_Content_Show_YN";

			String freeContentsYN = StringUtils.getAppPreferences(context, freeContentsKey);
			if (!freeContentsYN.equals("Y")) return;

			MyLibraryData addDatabean;
			RecommendData recommendReturnResponseBean = null;

			int max = recommendMessage.getList_data().size();

			for (int i = 0; max > i; i++) {

				recommendReturnResponseBean = (RecommendData) recommendMessage.getList_data().get(i);

				addDatabean = new MyLibraryData(recommendReturnResponseBean);

				addDatabean.setRecommend(true);

				arrayMyLibraryData.add(addDatabean);
			}

		}
	}

	/**
	 * The novel categories 2 and 3 keep only recommendations whose cont_gubun is "NOVEL".
	 */
	private void addRecommenedDataAtGridorListNovel() {

		if (LogUtil.DEBUG) {
			LogUtil.log("addRecommenedDataAtGridorListNovel::START");
		}

		String contentGubun = "NOVEL";

		addRecommenedDataAtGridorList(contentGubun);
	}

	/**
	 * The toon categories 4 and 5 keep only recommendations whose cont_gubun is "TOON".
	 */
	private void addRecommenedDataAtGridorListToon() {

		if (LogUtil.DEBUG) {
			LogUtil.log("addRecommenedDataAtGridorListToon::START");
		}

		String contentGubun = "TOON";

		addRecommenedDataAtGridorList(contentGubun);
	}

	/**
	 * Uses the same guards as the unfiltered version, but appends only entries whose cont_gubun
	 * equals contentGubun exactly, with case counted.
	 */
	private void addRecommenedDataAtGridorList(String contentGubun) {

		if ((recommendMessage != null)
				&& (arrayMyLibraryData != null) ) {

			String freeContentsKey = "SharedPreferences_key_Free_Content_Show_YN";

			String freeContentsYN = StringUtils.getAppPreferences(context, freeContentsKey);
			if (!freeContentsYN.equals("Y")) return;

			MyLibraryData addDatabean;
			RecommendData recommendReturnResponseBean = null;

			int max = recommendMessage.getList_data().size();

			for (int i = 0; max > i; i++) {

				recommendReturnResponseBean = (RecommendData) recommendMessage.getList_data().get(i);

				if (recommendReturnResponseBean.getCont_gubun().equals(contentGubun)) {
					addDatabean = new MyLibraryData(recommendReturnResponseBean);

					addDatabean.setRecommend(true);

					arrayMyLibraryData.add(addDatabean);
				}
			}

		}
	}

	/**
	 * Sets up the main screen without a fresh fetch. If earlier results or adapter rows exist, or
	 * the database still holds content, it shows the grid or list, restores the sort tabs and
	 * hides the overlay. If all are empty, it shows the touch-consuming overlay and returns.
	 */
	private void settingList() {

		LogUtil.log("settingList::arrayMyLibraryData = "+arrayMyLibraryData+"//listLibraryAdapter = "+listLibraryAdapter);
		if (arrayMyLibraryData != null && arrayMyLibraryData.size() > 0) {
		} else if (listLibraryAdapter != null && listLibraryAdapter.getMyLibraryLists().size() > 0) {
		} else {

			// 저장된 콘텐츠가 없으면 상단 버튼을 막는다.
			if (getMyLibraryListData().size() <= 0) {
				disableBtnInTopMyLibrary();
				layoutTopMylibraryLock2.setVisibility(View.VISIBLE);
				return;
			}
		}

		showLibraryListGridView();
		ableBtnInTopMyLibrary();
		layoutTopMylibraryLock2.setVisibility(View.GONE);
	}

	private void hideLibraryListGridView() {
		layoutGridLibrary.setVisibility(View.GONE);
		layoutListLibrary.setVisibility(View.GONE);
	}

	/**
	 * An even typeIndex shows the grid and tags the right button VIEWTYPE_GRID, and an odd one
	 * shows the list with VIEWTYPE_LIST. Indices outside 0 to 5 change nothing, and the null check
	 * makes a call before the views exist return quietly.
	 */
	private void showLibraryListGridView() {

		if (btnTopRight == null
				|| layoutGridLibrary == null
				|| layoutListLibrary == null) return;

		switch (typeIndex) {
		case 1 :
		case 3 :
		case 5 :

			btnTopRight.setTag(VIEWTYPE_LIST);
			layoutGridLibrary.setVisibility(View.GONE);
			layoutListLibrary.setVisibility(View.VISIBLE);
			break;

		case 0 :
		case 2 :
		case 4 :

			btnTopRight.setTag(VIEWTYPE_GRID);
			layoutGridLibrary.setVisibility(View.VISIBLE);
			layoutListLibrary.setVisibility(View.GONE);
			break;
		}
	}

	private void disableBtnInTopMyLibrary() {

		if (tbtnTabNew == null
				|| tbtnTabName == null
				|| tbtnTabWiter == null
				|| layoutSearch == null) return;
	}

	/**
	 * Restores the three sort tabs' backgrounds and text colours. It then checks the tab matching
	 * currentSearchType and shows the search box only for a title or writer search.
	 */
	private void ableBtnInTopMyLibrary() {

		if (tbtnTabNew == null
				|| tbtnTabName == null
				|| tbtnTabWiter == null
				|| layoutSearch == null) return;

		tbtnTabNew.setBackgroundResource(R.drawable.selector_tab_bg1);
		tbtnTabNew.setChecked(false);
		tbtnTabNew.setTextColor(getResources().getColorStateList(R.drawable.selector_tab_text_color));
		tbtnTabName.setBackgroundResource(R.drawable.selector_tab_bg2);
		tbtnTabName.setChecked(false);
		tbtnTabName.setTextColor(getResources().getColorStateList(R.drawable.selector_tab_text_color));
		tbtnTabWiter.setBackgroundResource(R.drawable.selector_tab_bg3);
		tbtnTabWiter.setChecked(false);
		tbtnTabWiter.setTextColor(getResources().getColorStateList(R.drawable.selector_tab_text_color));

		if (LogUtil.DEBUG) {
			LogUtil.log("ableBtnInTopMyLibrary::currentSearchType = "+currentSearchType);
		}

		switch(currentSearchType) {
		case SEARCHTYPE_NEW :
			tbtnTabNew.setChecked(true);
			layoutSearch.setVisibility(View.GONE);
			break;

		case SEARCHTYPE_TITLE :
			tbtnTabName.setChecked(true);
			layoutSearch.setVisibility(View.VISIBLE);
			break;

		case SEARCHTYPE_WRITER :
			tbtnTabWiter.setChecked(true);
			layoutSearch.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Adds arrayMyLibraryData from the current page on to the grid adapter, converted to
	 * RecommendData. Empty results show the search message for title or writer searches,
	 * otherwise the plain empty message.
	 */
	private void setLibraryGrid() {

		ArrayList<RecommendData> listValue = myStudyGridAdapter.getArrayRecommendData();

		// The grid has no more button, so it takes every entry to the end of the list.
		int max = arrayMyLibraryData.size();

		// Counts rows that came from the database, as opposed to recommended entries, to decide
		// whether the right button and sort tabs are offered.
		int dbContentCount = 0;
		// The start index is (page - 1) * pageSize, and every fetch resets page to 1, so after a
		// fetch the grid starts at row 0.
		for (int i = ((page - 1) * pageSize); max > i; i++) {

			RecommendData recommendReturnResponseBean = new RecommendData(arrayMyLibraryData.get(i));

			if (!recommendReturnResponseBean.getRecommend()) {
				dbContentCount++;
			}
			listValue.add(recommendReturnResponseBean);
		}

		if (listValue.size() < 1) {
			gridLibrary.setVisibility(View.GONE);
			textNoGrid.setVisibility(View.VISIBLE);
			layoutNoGrid.setVisibility(View.VISIBLE);

			if (currentSearchType > SEARCHTYPE_NEW) {
				textNoGrid.setText(context.getString(R.string.library_no_list_search));
			} else {
				textNoGrid.setText(context.getString(R.string.library_no_list));
			}
			imgNoGrid.setVisibility(View.VISIBLE);
			btnTopRight.setVisibility(View.GONE);
		} else {
			gridLibrary.setVisibility(View.VISIBLE);
			btnTopRight.setVisibility(View.VISIBLE);
			textNoGrid.setVisibility(View.GONE);
			imgNoGrid.setVisibility(View.GONE);
			layoutNoGrid.setVisibility(View.GONE);
		}

		LogUtil.log("setLibraryGrid::typeIndex = "+typeIndex+"//listValue.size() = "+listValue.size()+"//dbContentCount = "+dbContentCount);
		// With only recommended entries, or none at all, the trash button stays hidden even if the
		// grid shows items.
		if (dbContentCount < 1){
			btnTopRight.setVisibility(View.GONE);
			disableBtnInTopMyLibrary();
		} else {
			btnTopRight.setVisibility(View.VISIBLE);
			ableBtnInTopMyLibrary();
		}

		// The adapter is notified 100 ms later through the grid's message queue rather than at
		// once.
		gridLibrary.postDelayed(new Runnable() {

			@Override
			public void run() {
				myStudyGridAdapter.notifyDataSetChanged();
			}
		}, 100);
	}

	/**
	 * Fills the view for the current typeIndex. Grid categories go to setLibraryGrid, and the
	 * others append the current page of rows to the main list adapter.
	 */
	private void setLibraryList() {

		LogUtil.log("setLibraryList::typeIndex = "+typeIndex);
		switch(typeIndex) {
		case 0 :
		case 4 :
		case 2 :
			setLibraryGrid();
			break;


		default:
			ArrayList<MyLibraryData> listValue = listLibraryAdapter.getMyLibraryLists();

			// max is the end of the page, clipped to the data. With 150 rows, page 1 covers
			// indices 0 to 89 and page 2 covers 90 to 149.
			int max = 0;
			if (arrayMyLibraryData.size() < (page * pageSize)) {
				max = arrayMyLibraryData.size();
			} else {
				max = page * pageSize;
			}

			int dbContentCount = 0;
			for (int i = ((page - 1) * pageSize); max > i; i++) {
				MyLibraryData datbean = new MyLibraryData();
				datbean = arrayMyLibraryData.get(i);
				// Each row records its absolute index in arrayMyLibraryData as seq.
				datbean.setSeq(i);

				if (!datbean.getRecommend()) {
					dbContentCount++;
				}

				listValue.add(datbean);
			}

			if (listValue.size() < 1) {
				listLibrary.setVisibility(View.GONE);
				textNoList.setVisibility(View.VISIBLE);
				layoutNoList.setVisibility(View.VISIBLE);

				if (currentSearchType > SEARCHTYPE_NEW) {
					textNoList.setText(context.getString(R.string.library_no_list_search));
				} else {
					textNoList.setText(context.getString(R.string.library_no_list));
				}
				imgNoList.setVisibility(View.VISIBLE);
				btnTopRight.setVisibility(View.GONE);
			} else {
				listLibrary.setVisibility(View.VISIBLE);
				btnTopRight.setVisibility(View.VISIBLE);
				textNoList.setVisibility(View.GONE);
				imgNoList.setVisibility(View.GONE);
				layoutNoList.setVisibility(View.GONE);
			}

			LogUtil.log("setLibraryList::typeIndex = "+typeIndex+"//listValue.size() = "+listValue.size()+"//dbContentCount = "+dbContentCount);
			if (dbContentCount < 1){
				btnTopRight.setVisibility(View.GONE);
				disableBtnInTopMyLibrary();
			} else {
				btnTopRight.setVisibility(View.VISIBLE);
				ableBtnInTopMyLibrary();
			}

			// After a fetch, the footer is removed only when every row is shown and there are
			// fewer than 30; otherwise it is added back if missing. For example, 20 of 20 rows
			// removes it. With 95 rows on page 1, 90 rows are shown, so the footer stays, the more
			// button shows (90 < 95) and the top button shows (90 >= 30).
			if (listValue.size() >= arrayMyLibraryData.size()
					&& listValue.size() < 30) {
				listLibrary.removeFooterView(footerView);
			} else if (listLibrary.getFooterViewsCount() == 0) {
				listLibrary.addFooterView(footerView);
			}

			if (listValue.size() < arrayMyLibraryData.size()) {
				listMoreImageButton.setVisibility(View.VISIBLE);
			} else {
				listMoreImageButton.setVisibility(View.GONE);
			}

			if (listValue.size() >= 30) {
				listTopMoveButton.setVisibility(View.VISIBLE);
			} else {
				listTopMoveButton.setVisibility(View.GONE);
			}

			listLibraryAdapter.notifyDataSetChanged();

			break;
		}
	}

	/**
	 * Appends the current page of the detail query to the detail adapter and toggles its empty
	 * view. The detail screen has no search, so the empty text is always the plain message.
	 */
	private void setLibraryListDetail() {

		ArrayList<MyLibraryData> listValue = listDeailLibraryAdapter.getMyLibraryLists();

		int max = 0;
		if (arrayMyLibraryData.size() < (page * pageSize)) {
			max = arrayMyLibraryData.size();
		} else {
			max = page * pageSize;
		}

		for (int i = ((page - 1) * pageSize); max > i; i++) {
			MyLibraryData datbean = new MyLibraryData();
			datbean = arrayMyLibraryData.get(i);

			datbean.setSeq(i);

			listValue.add(datbean);
		}

		if (listValue.size() < 1) {
			listDeailLibrary.setVisibility(View.GONE);
			textNoListDetail.setVisibility(View.VISIBLE);
			layoutNoListDetail.setVisibility(View.VISIBLE);
			textNoListDetail.setText(context.getString(R.string.library_no_list));
			imgNoListDetail.setVisibility(View.VISIBLE);
			btnTopRight.setVisibility(View.GONE);

			LogUtil.log("setLibraryListDetail::btnTopRight.setVisibility(View.INVISIBLE)::if (listValue.size() < 1)");
		} else {
			listDeailLibrary.setVisibility(View.VISIBLE);
			btnTopRight.setVisibility(View.VISIBLE);
			textNoListDetail.setVisibility(View.GONE);
			imgNoListDetail.setVisibility(View.GONE);
			layoutNoListDetail.setVisibility(View.GONE);
		}

		listDeailLibraryAdapter.notifyDataSetChanged();
	}

	/**
	 * Builds the delete list from every non-recommended row, ignoring paging, and attaches each
	 * row's size on disk. With no rows at all it rebuilds the screen instead, which leaves delete
	 * mode.
	 */
	private void setLibraryDelList() {

		ArrayList<MyLibraryData> listValue = listLibraryDeleteAdapter.getMyLibraryLists();

		// The download folder name differs between comic and novel builds.
		String downPath = null;
		if (BuildConfig.APPTYPE == AppType.COMIC) {
			downPath = context.getString(R.string.folder_comic_name);
		} else {
			downPath = context.getString(R.string.folder_novel_name);
		}

		if (arrayMyLibraryData.size() > 0) {

			for (int i = 0; i < arrayMyLibraryData.size(); i++) {

				if (!arrayMyLibraryData.get(i).getRecommend()) {

					MyLibraryData datbean = new MyLibraryData();
					datbean = arrayMyLibraryData.get(i);
					datbean.setSeq(i);

					String videoPath = null;

					// Type 0 rows are measured by their volume folder inside the title folder, and
					// other types by the whole title folder. For example, cidx 7 and volume 3
					// measure <external storage>/<folder>/7/3.
					if (arrayMyLibraryData.get(i).getType() == 0) {
						videoPath = Environment.getExternalStorageDirectory().getPath() +File.separator +downPath+File.separator + arrayMyLibraryData.get(i).getCidx() +File.separator + arrayMyLibraryData.get(i).getVolumeNum();
					} else {
						videoPath = Environment.getExternalStorageDirectory().getPath() +File.separator +downPath+File.separator + arrayMyLibraryData.get(i).getCidx();
					}

					// The raw byte count and its readable form are both stored on the row.
					long dirSize = FileUtil.dirMemoryCheck(videoPath);
					String dirSize2 = FileUtil.humanReadableByteCount(dirSize, 1, true);
					datbean.setDirSize(dirSize);
					datbean.setStrDirSize(dirSize2);

					listValue.add(datbean);
				}
			}
		} else {
			displayMyLibrarySetting();
		}
	}

	/**
	 * Registers a free recommended title with the server before it is opened. A loading dialog
	 * stays up until procApiRecommendCharge removes it.
	 */
	private void apiRecommendCharge(RecommendData recommendData) {

		if (LogUtil.DEBUG) {
			LogUtil.log("apiRecommendCharge::START");
		}
		((Toon365MainActivity) context).showDialog(DialogType.DEFAULT_LODING_PROGRESS_SHOW);

		LoginResMessage loginResMessage = Toon365App.getLocalUserInfo(context);
		RecommendChargeReqData recommendChargeReqData = new RecommendChargeReqData(loginResMessage.getMidx()
				, loginResMessage.getUserId()
				, loginResMessage.getUserPw()
				, recommendData.getCont_idx()
				, recommendData.getVolume_idx()
				, recommendData.getGenre_idx()
				, recommendData.getCont_gubun()
				, recommendData.getRental());

		NetworkThread networkThread = new NetworkThread();
		networkThread.setHandler(apiRecommendChargeHandler);

		// The title is stored on the handler before the thread starts, so the reply is paired with
		// the most recently requested title.
		apiRecommendChargeHandler.setRecommendData(recommendData);

		String rootPath = context.getString(R.string.api_root_path);
		String reqUrlFormat = context.getString(R.string.api_recommend_charge_json);

		networkThread.setReqUrl(rootPath, reqUrlFormat);
		networkThread.setUserAgent(Toon365App.getUserAgent());
		networkThread.setReqData(recommendChargeReqData);
		networkThread.start(context);
	}

	/**
	 * Works like RecommendMessageHandler, but also carries the title that the next charge reply
	 * belongs to.
	 */
	public static class ApiRecommendChargeHandler extends Handler {

		WeakReference<MyStudyView> weakReference;
		RecommendData recommendData;

		ApiRecommendChargeHandler(MyStudyView myStudyView) {

			weakReference = new WeakReference<MyStudyView>(myStudyView);
		}

		public void setRecommendData(RecommendData recommendData) {

			this.recommendData = recommendData;
		}

		@Override
		public void handleMessage(Message msg) {

			MyStudyView myStudyView = weakReference.get();
			if (myStudyView != null) {
				myStudyView.procApiRecommendCharge(msg, recommendData);
			}

			super.handleMessage(msg);
		}
	}

	/**
	 * Removes the loading dialog first, whatever the result. A success reply with results "Y", or
	 * with msgs "104", opens the viewer. Any other reply, and a failed request, show a
	 * network-failure alert. Malformed JSON is only printed, with no alert.
	 */
	private void procApiRecommendCharge(Message msg, RecommendData recommendData) {

		((Toon365MainActivity) context).removeDialog(DialogType.DEFAULT_LODING_PROGRESS_SHOW);

		switch (msg.what) {
		case R.id.received_succeeded: {
			String recommendChargeResultOrg = (String) msg.obj;
			if (LogUtil.DEBUG) {
				LogUtil.log("procApiRecommendCharge::handleMessage::"+recommendChargeResultOrg);
			}
			try {
				JSONObject json = new JSONObject(recommendChargeResultOrg);
				String result = json.getString("results");

				if (result.equalsIgnoreCase("Y")) {

					goViewer(recommendData);
				} else {
					String recommendErrorMsgs = json.getString("msgs");

					if (recommendErrorMsgs.equalsIgnoreCase("104")) {

						goViewer(recommendData);
					} else {

						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setTitle(context.getString(R.string.dialog_default_title_text))
						.setMessage(context.getString(R.string.dialog_network_fail2))
						.setCancelable(false)
						.setPositiveButton(context.getString(R.string.label_ok), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								dialog.dismiss();
							}
						});
						builder.create();
						builder.show();
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		}
		case R.id.received_failed :
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(context.getString(R.string.dialog_default_title_text))
					.setMessage(context.getString(R.string.dialog_network_fail2))
					.setCancelable(false)
					.setPositiveButton(context.getString(R.string.label_ok), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

							dialog.dismiss();

						}
					});
			builder.create();
			builder.show();

			break;
		}
	}

	/**
	 * Opens a free recommended title. TOON content goes to the comic file list; anything else goes
	 * to the EPUB viewer or the novel viewer, depending on epub_yn. Each intent carries
	 * freerecommend "Y".
	 */
	private void goViewer(RecommendData recommendData) {

		Intent intent;
		if (LogUtil.DEBUG) {
			LogUtil.log("goViewer::recommendData.getCont_gubun() = "+recommendData.getCont_gubun());
		}
		// This comparison ignores case, unlike the filter in
		// addRecommenedDataAtGridorList(String).
		if (recommendData.getCont_gubun().equalsIgnoreCase("TOON")) {

			Toon365ViewResMessage toon365ViewResMessage = new Toon365ViewResMessage();
			toon365ViewResMessage.setTidx(recommendData.getCont_idx()+"");
			toon365ViewResMessage.setVidx(recommendData.getVolume_idx()+"");
			toon365ViewResMessage.setGidx(recommendData.getGenre_idx()+"");
			toon365ViewResMessage.setTaster("U");

			intent = new Intent(context, ComicViewFileListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("toon365ViewResMessage", toon365ViewResMessage);
			intent.putExtra("freerecommend", "Y");
			context.startActivity(intent);
		} else {

			Toon365NovelViewResMessage novel365ViewResMessage = new Toon365NovelViewResMessage();
			novel365ViewResMessage.setNidx(recommendData.getCont_idx()+"");
			novel365ViewResMessage.setVidx(recommendData.getVolume_idx()+"");
			novel365ViewResMessage.setGidx(recommendData.getGenre_idx()+"");
			novel365ViewResMessage.setTaster("U");

			boolean isEpubContents = recommendData.get_epub_yn().equals("Y")?true:false;

			if (isEpubContents) {
				intent = new Intent(context, EpubWebViewerActivity.class);
			} else {
				intent = new Intent(context, NewNovelViewActivity.class);
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("zzangViewResMessage", novel365ViewResMessage);
			intent.putExtra("freerecommend", "Y");
			context.startActivity(intent);
		}
	}

	/**
	 * Counts stored content in every category: it queries with filter -1, sort type 0, no word and
	 * order "0", and appends no recommendations. Any database error yields an empty list.
	 */
	private ArrayList<MyLibraryData> getMyLibraryListData() {

		ArrayList<MyLibraryData> returnData = new ArrayList<MyLibraryData>();

		// Without external storage, an alert is shown whose OK button finishes the activity. The
		// query still runs while the alert is open.
		if (!FileUtil.externalMemoryAvailable()) {

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(context.getString(R.string.dialog_default_title_text))
					.setMessage(context.getString(R.string.dialog_extarnal_memory_text))
					.setCancelable(false)
					.setPositiveButton(context.getString(R.string.label_ok), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

							dialog.dismiss();

							((Toon365MainActivity)context).finish();
						}
					});
			builder.create();
			builder.show();
		}

		// The database is opened in internal or external mode, as Toon365App reports, and is
		// closed in finally.
		MyLibraryExternalDBClass mLibDb = new MyLibraryExternalDBClass(context);

		try {
			mLibDb.open(Toon365App.isInternalStorageMode());

			returnData = mLibDb.sMyLibrary(-1, 0, null, "0");
			LogUtil.log("returnData = "+returnData.toString());

		} catch(Exception e) {

		} finally {
			mLibDb.close();
		}


		return returnData;
	}

	/**
	 * Fetches the main library data. tabIndex is the category, searchType picks the sort tab whose
	 * tag becomes the order, and value is the search word. Categories 0, 2 and 4 use the grouped
	 * query and 1, 3 and 5 the per-row query, with filters -1, 1 and 0 in pairs. On success page
	 * resets to 1 and the adapters are cleared and scrolled to the top. On error the data becomes
	 * an empty list and the adapters are left as they were.
	 */
	private void getMyLibraryListData(int tabIndex, int searchType, String value) {

		LogUtil.log("getMyLibraryListData::type = "+tabIndex+"//searchType = "+searchType+"//searchWord = "+value);
		// This is the same external-storage alert as in the count query, and the fetch again
		// continues regardless.
		if (!FileUtil.externalMemoryAvailable()) {

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(context.getString(R.string.dialog_default_title_text))
					.setMessage(context.getString(R.string.dialog_extarnal_memory_text))
					.setCancelable(false)
					.setPositiveButton(context.getString(R.string.label_ok), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

							dialog.dismiss();

							((Toon365MainActivity)context).finish();
						}
					});
			builder.create();
			builder.show();
		}

		String order = null;
		switch(searchType) {
		case SEARCHTYPE_TITLE :

			order = (String) tbtnTabName.getTag();
			break;

		case SEARCHTYPE_WRITER :

			order = (String) tbtnTabWiter.getTag();
			break;

		case SEARCHTYPE_NEW :

			order = (String) tbtnTabNew.getTag();
			break;
		}

		LogUtil.log("getMyLibraryListData::order = "+order);

		((Toon365MainActivity)context).setMyLibraryDelListData();

		MyLibraryExternalDBClass mLibDb = new MyLibraryExternalDBClass(context);

		try {
			mLibDb.open(Toon365App.isInternalStorageMode());

			int mReplaceLibraryType = -1;

			switch(tabIndex) {

			case 5 :

				arrayMyLibraryData = mLibDb.sMyLibrary(0, searchType, value, order);

				if (TextUtils.isEmpty(value)) {
					addRecommenedDataAtGridorListToon();
				}
				break;
			case 4 :

				arrayMyLibraryData = mLibDb.sMyLibraryContentGroup(0, searchType, value, order);

				if (TextUtils.isEmpty(value)) {
					addRecommenedDataAtGridorListToon();
				}
				break;
			case 3 :

				arrayMyLibraryData = mLibDb.sMyLibrary(1, searchType, value, order);

				if (TextUtils.isEmpty(value)) {
					addRecommenedDataAtGridorListNovel();
				}
				break;
			case 2 :

				arrayMyLibraryData = mLibDb.sMyLibraryContentGroup(1, searchType, value, order);
				if (TextUtils.isEmpty(value)) {
					addRecommenedDataAtGridorListNovel();
				}
				break;
			case 1 :

				arrayMyLibraryData = mLibDb.sMyLibrary(mReplaceLibraryType, searchType, value, order);

				if (TextUtils.isEmpty(value)) {
					addRecommenedDataAtGridorList();
				}
				break;
			case 0 :

				arrayMyLibraryData = mLibDb.sMyLibraryContentGroup(mReplaceLibraryType, searchType, value, order);

				if (TextUtils.isEmpty(value)) {
					addRecommenedDataAtGridorList();
				}
				break;
			}

			LogUtil.log("getMyLibraryListData::arrayMyLibraryData.size() = "+arrayMyLibraryData.size());
			page = 1;

			myStudyGridAdapter.clear();
			listLibraryAdapter.clear();
			listLibraryDeleteAdapter.clear();
			listLibrary.setSelectionAfterHeaderView();
			listLibraryDelete.setSelectionAfterHeaderView();

		} catch(Exception e) {
			arrayMyLibraryData = new ArrayList<MyLibraryData>();
		} finally {

			mLibDb.close();
		}
	}

	/**
	 * Fetches the rows of one title, identified by ctype and cidx. Sort type 3 or 4 picks a tab
	 * tag as the order, while 0 from the delete paths leaves it null. Unlike the main fetch, it
	 * also clears the detail adapter.
	 */
	private void getMyLibraryListDetailData(String ctype, String cidx, int searchType) {

		if (!FileUtil.externalMemoryAvailable()) {

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(context.getString(R.string.dialog_default_title_text))
					.setMessage(context.getString(R.string.dialog_extarnal_memory_text))
					.setCancelable(false)
					.setPositiveButton(context.getString(R.string.label_ok), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

							dialog.dismiss();

							((Toon365MainActivity)context).finish();
						}
					});
			builder.create();
			builder.show();
		}

		String order = null;
		switch(searchType) {
		case SEARCHTYPE_NEW_DETAIL :

			order = (String) tbtnTabNewDetail.getTag();
			break;

		case SEARCHTYPE_VOLUME_DETAIL :

			order = (String) tbtnTabVolumeDetail.getTag();
			break;
		}

		((Toon365MainActivity)context).setMyLibraryDelListData();

		MyLibraryExternalDBClass mLibDb = new MyLibraryExternalDBClass(context);

		try {
			mLibDb.open(Toon365App.isInternalStorageMode());

			arrayMyLibraryData = mLibDb.sMyLibraryTitle(ctype, cidx, searchType, order);

			LogUtil.log("arrayMyLibraryData = "+arrayMyLibraryData.toString());
			page = 1;

			myStudyGridAdapter.clear();
			listLibraryAdapter.clear();
			listDeailLibraryAdapter.clear();
			listLibraryDeleteAdapter.clear();
			listLibrary.setSelectionAfterHeaderView();
			listLibraryDelete.setSelectionAfterHeaderView();

		} catch(Exception e) {
			arrayMyLibraryData = new ArrayList<MyLibraryData>();
		} finally {

			mLibDb.close();
		}
	}

	/**
	 * Once all four digits are filled, compares them with the stored password, ignoring case. When
	 * unlocked, a match removes the lock; when locked, a match unlocks; with no stored password it
	 * runs two-step setup.
	 */
	private void editPwEvent() {

		if ((editPw01.getText().length() >= 1)
				&& (editPw02.getText().length() >= 1)
				&& (editPw03.getText().length() >= 1)
				&& (editPw04.getText().length() >= 1)
				) {
			
			String getPw = editPw01.getText().toString() + editPw02.getText().toString() + editPw03.getText().toString() + editPw04.getText().toString();
			String compPw = StringUtils.getAppPreferences(context, "SharedPreferences_key_Lock_Password");

			if (compPw != null && compPw.length() > 0) {
				
				// Here isUnlock means the pad was opened to turn the lock off.
				if (isUnlock) {

					if (compPw.equalsIgnoreCase(getPw) == false) {

						// passwordFailCnt rises only when the plain error's OK is pressed.
						// Starting from 0, the first four wrong codes give the plain error, and
						// the fifth offers to wipe the library.
						if (passwordFailCnt > 3) {

							AlertDialog.Builder builder = new AlertDialog.Builder(context);
							builder.setTitle(R.string.dialog_default_title_text);
							builder.setMessage(R.string.dialog_library_lock_fail);
							builder.setPositiveButton(R.string.label_confirm, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {

									// Wiping refetches the full list, or the open title's rows on
									// the detail screen, deletes each row through the activity and
									// clears the stored password. The rebuild then offers lock
									// setup again.
									passwordFailCnt = 0;

									// 보관함 전체 삭제하고 초기화로 이동한다.
									if (btnTopLeft.getTag().equals(VIEWTYPE_GRID_DETAIL)
											&& detailRecommentData != null) {
										getMyLibraryListDetailData(detailRecommentData.getCont_gubun(), detailRecommentData.getCont_idx(), 0);
									} else {
										getMyLibraryListData(1, 0, null);
									}

									for (int i = 0; i < arrayMyLibraryData.size(); i++) {
										((Toon365MainActivity)context).delMyLibraryListData(arrayMyLibraryData.get(i));
									}

									StringUtils.setAppPreferences(context, "SharedPreferences_key_Lock_Password", "");

									dialog.dismiss();

									displayMyLibrarySetting();
								}
							});
							builder.setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {

									// Cancel resets the counter, so five more wrong codes are
									// needed before the wipe is offered again.
									passwordFailCnt = 0;

									editPw01.setText("");
									editPw02.setText("");
									editPw03.setText("");
									editPw04.setText("");
									editPw01.requestFocus();

									dialog.dismiss();
								}
							});

							builder.show();
						} else {

							AlertDialog.Builder builder = new AlertDialog.Builder(context);
							builder.setTitle(R.string.dialog_default_title_text);
							builder.setMessage(R.string.dialog_library_password_fail);
							builder.setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {

									passwordFailCnt++;

									editPw01.setText("");
									editPw02.setText("");
									editPw03.setText("");
									editPw04.setText("");
									editPw01.requestFocus();
									dialog.dismiss();
								}
							});
							builder.show();

						}

					} else {
						// A correct code while removing the lock clears the password and isUnlock,
						// so the rebuild shows the set-lock state.
						isUnlock = false;
						StringUtils.setAppPreferences(context, "SharedPreferences_key_Lock_Password", "");
						password01 = "";
						password02 = "";

						displayMyLibrarySetting();

					}
				} else {
					if (compPw.equalsIgnoreCase(getPw) == false) {

						if (passwordFailCnt > 3) {

							AlertDialog.Builder builder = new AlertDialog.Builder(context);
							builder.setTitle(R.string.dialog_default_title_text);
							builder.setMessage(R.string.dialog_library_lock_fail);
							builder.setPositiveButton(R.string.label_confirm, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {

									passwordFailCnt = 0;

									// 보관함 전체 삭제하고 초기화로 이동한다.
									if (btnTopLeft.getTag().equals(VIEWTYPE_GRID_DETAIL)
											&& detailRecommentData != null) {
										getMyLibraryListDetailData(detailRecommentData.getCont_gubun(), detailRecommentData.getCont_idx(), 0);
									} else {
										getMyLibraryListData(1, 0, null);
									}
									for (int i = 0; i < arrayMyLibraryData.size(); i++) {
										((Toon365MainActivity)context).delMyLibraryListData(arrayMyLibraryData.get(i));
									}

									StringUtils.setAppPreferences(context, "SharedPreferences_key_Lock_Password", "");

									dialog.dismiss();

									displayMyLibrarySetting();

								}
							});
							builder.setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {

									passwordFailCnt = 0;

									editPw01.setText("");
									editPw02.setText("");
									editPw03.setText("");
									editPw04.setText("");
									editPw01.requestFocus();

									dialog.dismiss();
								}
							});

							builder.show();
						} else {

							AlertDialog.Builder builder = new AlertDialog.Builder(context);
							builder.setTitle(R.string.dialog_default_title_text);
							builder.setMessage(R.string.dialog_library_password_fail);
							builder.setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {

									passwordFailCnt++;

									editPw01.setText("");
									editPw02.setText("");
									editPw03.setText("");
									editPw04.setText("");
									editPw01.requestFocus();
									dialog.dismiss();
								}
							});
							builder.show();

						}


					} else {

						// isUnlock stays true until the lock is removed. No other code in this
						// view sets it back to false.
						isUnlock = true;
						passwordFailCnt = 0;
						displayMyLibrarySetting();
					}
				}
			} else {

				//설정
				if (password01.length() < 1) {

					// The first setup entry is held in password01 and the pad is cleared for the
					// confirming entry. The new prompt is built from HTML with a coloured phrase.
					password01 = getPw;

					Spanned spanned = Html.fromHtml("비밀번호 4자리를<br></br><font color='#0267ad'>한번 더</font> 입력해 주십시오.");
					textPw.setText(spanned);
					editPw01.setText("");
					editPw02.setText("");
					editPw03.setText("");
					editPw04.setText("");
					editPw01.requestFocus();

				} else {

					password02 = getPw;

					// Matching entries save the password and open the library unlocked. A mismatch
					// keeps password01 and clears only password02, so the next entry is compared
					// with the first one again.
					if (password01.equalsIgnoreCase(password02)) {
						StringUtils.setAppPreferences(context, "SharedPreferences_key_Lock_Password", password02);

						isUnlock = true;

						password01 = "";
						password02 = "";

						displayMyLibrarySetting();
					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setTitle(R.string.dialog_default_title_text);
						builder.setMessage(R.string.dialog_library_password_fail);
						builder.setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

								dialog.dismiss();
								password02 = "";
								editPw01.setText("");
								editPw02.setText("");
								editPw03.setText("");
								editPw04.setText("");
								editPw01.requestFocus();

							}
						});
						builder.show();
					}
				}
			}
		} else {

			// With fewer than four digits, focus moves to the first empty field among the first
			// three. The fourth field is cleared, so the last digit has to be typed again once the
			// gap is filled.
			if (editPw01.length() < 1) {
				editPw01.requestFocus();
			} else if (editPw02.length() < 1) {
				editPw02.requestFocus();
			} else if (editPw03.length() < 1) {
				editPw03.requestFocus();
			}

			editPw04.setText("");
		}

	}
	
	/**
	 * Hides the soft keyboard for this view's window, using the window token of the fourth digit
	 * field.
	 */
	public void onHideSoftInputKeybord() {
	    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(editPw04.getWindowToken(), 0);
	}

}
