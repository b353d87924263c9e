/*
 * Shows one tab of the user's stored library, read from the local database, in four modes: a grid
 * or paged list of titles, a per-title list of volumes, and a deletion list. getDBMyLibraryList
 * loads the title rows; when none are stored it asks the server for recommendations through
 * NetworkThread, whose reply reaches recommendMessageHandler and then sumListData, which may
 * replace the stored rows with recommendation rows before the grid or list adapter is filled. The
 * same handler receives item taps from the grid and list adapters and opens the volume view,
 * returns a URL to the hosting activity, or calls a charge API whose reply goes to
 * apiRecommendChargeHandler. arrayMyLibraryData is the shared source list: each get... loader
 * replaces it and clears its adapter, so each loader must be followed by the matching set...
 * method that copies rows into that adapter. currentDisplayListType records the active view so
 * that scrolling, the top button and deletion act on the right list.
 */
package com.elrotec.android.service.toon365.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.elrotec.android.service.comicviewer.adapter.recycleview.MyLibraryGridRecyclerViewAdapter;
import com.elrotec.android.service.comicviewer.adapter.recycleview.MyLibraryRecyclerViewAdapter;
import com.elrotec.android.service.comicviewer.adapter.recycleview.util.MyLibraryGridSpacingItemDecoration;
import com.elrotec.android.service.comicviewer.adapter.recycleview.util.RecyclerViewPositionHelper;
import com.elrotec.android.service.comicviewer.data.RecommendChargeReqData;
import com.elrotec.android.service.comicviewer.data.RecommendReqData;
import com.elrotec.android.service.comicviewer.message.LoginResMessage;
import com.elrotec.android.service.comicviewer.message.RecommendData;
import com.elrotec.android.service.comicviewer.message.RecommendMessage;
import com.elrotec.android.service.comicviewer.net.NetworkThread;
import com.elrotec.android.service.comicviewer.object.data.MyLibraryData;
import com.elrotec.android.service.comicviewer.object.data.MyLibraryExternalDBClass;
import com.elrotec.android.service.comicviewer.ui.LoadingDialog;
import com.elrotec.android.service.comicviewer.util.AndroidUtil;
import com.elrotec.android.service.comicviewer.util.FileUtil;
import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.elrotec.android.service.toon365.MyLibraryActivity;
import com.elrotec.android.service.toon365.Toon365App;
import com.elrotec.android.service.toon365.util.CommonUtil;
import com.oblelor.master.BuildConfig;
import com.oblelor.master.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

import setting.AppType;

/**
 * One instance per tab position; the hosting MyLibraryActivity receives it in onActivityCreated
 * and drives the mode switches through the public methods below.
 */
public class MyLibraryFragment extends Fragment implements View.OnClickListener {

    /**
     * Log tag passed to LogUtil in the error and debug calls below.
     */
    public static final String TAG = "MyLibraryFragment";

    // Display Type
    public static String DISPLAY_LISTTYPE_GRID = "DISPLAY_LISTTYPE_GRID";
    /**
     * The five DISPLAY_LISTTYPE_* values are state tags that are only compared with equals or
     * equalsIgnoreCase against currentDisplayListType. They are never shown to the user.
     */
    public static String DISPLAY_LISTTYPE_LIST = "DISPLAY_LISTTYPE_LIST";
    public static String DISPLAY_LISTTYPE_DETAIL = "DISPLAY_LISTTYPE_DETAIL";
    /**
     * Nothing in this class assigns the two delete tags; they arrive through
     * setCurrentDisplayListType and select the data source in setDeleteDisplay and after a
     * deletion.
     */
    public static String DISPLAY_LISTTYPE_GRID_LIST_DEL = "DISPLAY_LISTTYPE_GRID_LIST_DEL";
    public static String DISPLAY_LISTTYPE_DETAIL_DEL = "DISPLAY_LISTTYPE_DETAIL_DEL";
    /**
     * Starts as the grid tag. showLibraryListGridView and setDetailDisplay change it. onScrolled,
     * moveListScrollTop and setAppbarLayoutExpanded read it to decide which RecyclerView owns the
     * top button.
     */
    private String currentDisplayListType = DISPLAY_LISTTYPE_GRID;

    /**
     * Tab position from newInstance. It is sent to the server as the recommend mode, and mPosition
     * - 1 is passed to the database queries as their first argument.
     */
    private int mPosition;

    /**
     * Four RecyclerViews share one layout. Only one is meant to be visible at a time, and each is
     * fed from arrayMyLibraryData by its own set... method.
     */
    private RecyclerView gridLibrary; // 서재
    private MyLibraryGridRecyclerViewAdapter myStudyGridAdapter;
    private RecyclerView listLibrary;
    private RecyclerView listDeailLibrary;
    private RecyclerView listLibraryDelete;
    private MyLibraryRecyclerViewAdapter listLibraryAdapter;
    private MyLibraryRecyclerViewAdapter listDeailLibraryAdapter;
    private MyLibraryRecyclerViewAdapter listLibraryDeleteAdapter;

    private ToggleButton tbtnAllChoice;
    private ImageButton btnDelete;
    private ImageView btnTopUp;

    private TextView textNoList;
    private LinearLayout layoutNoList;
    private LinearLayout layoutDetail;
    private LinearLayout layoutSpinnerOrder;
    private LinearLayout layoutLibraryListDel;

    private TextView textTotalVolume;

    /**
     * Picks the query and the view in getDBMyLibraryList, showLibraryListGridView and
     * setLibraryList: 0 means the grouped grid and 1 means the plain paged list. Any other value
     * loads nothing.
     */
    private int opusWhereTypeIndex = 0;     // myStudy 작품( 0 = 그리드리스트 , 1 = 일반리스트 )
    /**
     * Labels for the single-choice order dialog. The chosen index is stored in orderTypeIndex, and
     * index 1 switches the detail query to listType 4.
     */
    private String[] orderType = {"최신순", "회차순"};
    private int orderTypeIndex = 0;
    /**
     * Flips each time the second order option is picked, so repeated picks alternate the detail
     * sort direction; see getMyLibraryListDetailData for the resulting option string.
     */
    private boolean isVolumeOrder = true;

    private TextView txtSpinnerOrder;

    // Paging Variables
    private int page = 1;
    /**
     * Rows appended to the plain list per page; with page = 1 the first 90 rows, indices 0 to 89,
     * are shown.
     */
    private int pageSize = 90;

    /**
     * Full result of the latest database load, or the recommendation rows built in sumListData.
     * Adapters only ever receive copies of its references, and it is replaced wholesale on every
     * load.
     */
    private ArrayList<MyLibraryData> arrayMyLibraryData;
    /**
     * Title currently opened in the volume view; its cont_gubun and cont_idx key every detail and
     * detail-delete query, so those paths need it non-null.
     */
    private RecommendData detailRecommentData;

    // http api recommendMessage
    private RecommendMessage recommendMessage;
    /**
     * Item passed to apiRecommendCharge, kept so that apiRecommendChargeHandler can open the
     * viewer for it once the server replies.
     */
    private RecommendData recommendCharge;

    /**
     * Custom message codes handled by recommendMessageHandler next to the NetworkThread result
     * codes; for these codes msg.obj is cast to RecommendData.
     */
    public static final int HANDLER_DETAIL_GO = 1000;
    public static final int HANDLER_VIEW_GO = 1001;
    public static final int HANDLER_LIST_DETAIL_GO = 1002;

    /**
     * Stores the position in the argument bundle rather than a field, so onCreate can read it back
     * after the system recreates the fragment.
     */
    public static MyLibraryFragment newInstance(int position) {
        MyLibraryFragment fragment = new MyLibraryFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the position defaults to 0, which makes the database index argument
        // -1.
        mPosition = getArguments() != null ? getArguments().getInt("position") : 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mylibrary, container, false);

        gridLibrary = view.findViewById(R.id.grid_library_recycler_view);
        // Spacing decoration built for the same three columns as the GridLayoutManager set below;
        // the column counts must change together.
        gridLibrary.addItemDecoration(new MyLibraryGridSpacingItemDecoration(3, 70, true));
        myStudyGridAdapter = new MyLibraryGridRecyclerViewAdapter(getActivity(), new ArrayList<>());
        // The grid and list adapters get the recommendation handler, so their item taps arrive as
        // HANDLER_* messages. The detail adapter below gets no handler.
        myStudyGridAdapter.setCallBackHandler(recommendMessageHandler);
        gridLibrary.setAdapter(myStudyGridAdapter);
        gridLibrary.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        gridLibrary.setItemAnimator(new DefaultItemAnimator());
        // All four RecyclerViews share one scroll listener, which tells them apart by reference in
        // onScrolled.
        gridLibrary.addOnScrollListener(recyclerOnScrollListener);

        listLibrary = view.findViewById(R.id.list_library_recycler_view);
        listLibraryAdapter = new MyLibraryRecyclerViewAdapter(getActivity(), new ArrayList<>());
        listLibraryAdapter.setCallBackHandler(recommendMessageHandler);
        listLibrary.setAdapter(listLibraryAdapter);
        listLibrary.setLayoutManager(new LinearLayoutManager(getActivity()));
        listLibrary.setItemAnimator(new DefaultItemAnimator());
        listLibrary.addOnScrollListener(recyclerOnScrollListener);

        // 상세
        layoutDetail = view.findViewById(R.id.layout_detail);
        textTotalVolume = view.findViewById(R.id.text_total_volume);
        layoutSpinnerOrder = view.findViewById(R.id.layout_spinner_order);
        layoutSpinnerOrder.setOnClickListener(this);
        txtSpinnerOrder = (TextView) view.findViewById(R.id.txt_spinner_order);
        txtSpinnerOrder.setText(orderType[orderTypeIndex]);
        listDeailLibrary = view.findViewById(R.id.list_detail_recycler_view);
        listDeailLibraryAdapter = new MyLibraryRecyclerViewAdapter(getActivity(), new ArrayList<>());
        listDeailLibrary.setAdapter(listDeailLibraryAdapter);
        listDeailLibrary.setLayoutManager(new LinearLayoutManager(getActivity()));
        listDeailLibrary.setItemAnimator(new DefaultItemAnimator());
        listDeailLibrary.addOnScrollListener(recyclerOnScrollListener);

        // 삭제
        layoutLibraryListDel = view.findViewById(R.id.layout_library_list_del);
        tbtnAllChoice = view.findViewById(R.id.tbtn_all_choice);
        // Returning true consumes the touch when the delete list is empty, so the select-all
        // toggle cannot change state with nothing to select.
        tbtnAllChoice.setOnTouchListener((v, event) -> listLibraryDeleteAdapter.getMyLibraryDataArrayList().size() <= 0);
        // Fires for both user taps and setChecked calls, and copies the toggle state onto every
        // row's delete flag before redrawing the whole delete list.
        tbtnAllChoice.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ArrayList<MyLibraryData> myLibraryDataArrayList = listLibraryDeleteAdapter.getMyLibraryDataArrayList();
            for (int i = 0; i < myLibraryDataArrayList.size(); i++) {
                myLibraryDataArrayList.get(i).setDelChecked(isChecked);
            }
            listLibraryDeleteAdapter.notifyDataSetChanged();
        });
        btnDelete = view.findViewById(R.id.btn_delete);
        btnDelete.setOnClickListener(this);

        listLibraryDelete = view.findViewById(R.id.list_library_delete_recycler_view);
        listLibraryDeleteAdapter = new MyLibraryRecyclerViewAdapter(getActivity(), new ArrayList<>());
        // This third MyLibraryRecyclerViewAdapter is put into delete mode; the other two instances
        // of the same class are not.
        listLibraryDeleteAdapter.setDeleteMod(true);
        listLibraryDelete.setAdapter(listLibraryDeleteAdapter);
        listLibraryDelete.setLayoutManager(new LinearLayoutManager(getActivity()));
        listLibraryDelete.setItemAnimator(new DefaultItemAnimator());
        listLibraryDelete.addOnScrollListener(recyclerOnScrollListener);

        // 공통
        layoutNoList = view.findViewById(R.id.layout_no_list);
        textNoList = view.findViewById(R.id.text_no_list);

        btnTopUp = view.findViewById(R.id.btn_top_up);
        btnTopUp.setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(" MyLibraryFragment onResume() ");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers this fragment with the activity under its tab position; the activity then
        // calls the public mode methods on it.
        if(getActivity() != null)
            ((MyLibraryActivity) getActivity()).setFragment(mPosition, this);
    }

    @Override
    public void onClick(View view) {
        // Delete button: it does nothing when the delete list is empty. Otherwise it confirms,
        // removes the checked items off the main thread, then reloads and redraws the delete list.
        if (view.equals(btnDelete)) {
            if (listLibraryDeleteAdapter.getMyLibraryDataArrayList().size() > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.dialog_default_title_text);
                builder.setMessage(R.string.dialog_data_delete);
                builder.setPositiveButton(R.string.label_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Captures the adapter's own list, so removing indices from it later also
                        // changes what the delete adapter shows.
                        final ArrayList<MyLibraryData> listValue = listLibraryDeleteAdapter.getMyLibraryDataArrayList();
                        LoadingDialog.show(getActivity(), true);
                        // Runs the deletions on an IO thread and returns the positions whose
                        // delete call returned true. For checked rows 1 and 3 where only row 3
                        // succeeds, the result is [3].
                        Observable.fromCallable(new Callable<ArrayList<Integer>>() {
                            @Override
                            public ArrayList<Integer> call() throws Exception {
                                ArrayList<Integer> list = new ArrayList<Integer>();
                                for (int i = 0; i < listValue.size(); i++) {
                                    if (listValue.get(i).isDelChecked()) {
                                        // An index is recorded only when the app-level delete
                                        // reports success, so failed deletions stay in the list.
                                        if (Toon365App.delMyLibraryListData(getActivity(), listValue.get(i)))
                                            list.add(i);
                                    }
                                }
                                return list;
                            }
                        })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<ArrayList<Integer>>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(ArrayList<Integer> o) {
                                        LogUtil.d("onNext o :: " + o);
                                        // An empty result covers both nothing checked and every
                                        // delete returning false, and both show the no-selection
                                        // dialog.
                                        if (o.size() > 0) {
                                            // Removes from the highest index down so that earlier
                                            // indices stay valid. For [1, 3], row 3 goes first and
                                            // row 1 is still at position 1. intValue selects
                                            // remove(int) instead of remove(Object).
                                            for (int i = o.size() - 1; i >= 0; i--) {
                                                listValue.remove(o.get(i).intValue());
                                            }

                                            // Clearing the toggle also runs its change listener,
                                            // which clears the delete flags on the rows that are
                                            // left.
                                            tbtnAllChoice.setChecked(false);
                                            // Reloads from the same source the delete view was
                                            // opened with: the current title's volumes in
                                            // detail-delete mode, otherwise the whole library. The
                                            // refill follows.
                                            if (currentDisplayListType.equals(DISPLAY_LISTTYPE_DETAIL_DEL)) {
                                                getMyLibraryListDetailData(detailRecommentData.getCont_gubun(), detailRecommentData.getCont_idx());
                                            } else {
                                                getMyLibraryDelListData();
                                            }
                                            setLibraryDelList();

                                        } else {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                            builder.setTitle(getActivity().getString(R.string.dialog_default_title_text));
                                            builder.setMessage(R.string.dialog_data_no_select);
                                            builder.setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.dismiss();
                                                }
                                            });
                                            builder.show();
                                        }
                                        // Closes the confirm dialog only after the result has been
                                        // handled; the loading dialog is hidden separately in
                                        // onComplete or onError.
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        LogUtil.d("onError e :: " + e.toString());
                                        LoadingDialog.hide();
                                    }

                                    @Override
                                    public void onComplete() {
                                        LogUtil.d("onComplete");
                                        LoadingDialog.hide();
                                    }
                                });

                    }
                });
                builder.setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                builder.show();

            }

        } else if (view.equals(layoutSpinnerOrder)) {
            // Order picker for the volume view. Choosing an option requeries the current title's
            // volumes and rebuilds the detail list immediately.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setSingleChoiceItems(orderType, orderTypeIndex, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    orderTypeIndex = which;
                    txtSpinnerOrder.setText(orderType[orderTypeIndex]);
                    // Only the second option toggles the direction. Picking it the first time
                    // makes isVolumeOrder false, so the query receives option "0"; picking it
                    // again sends "1".
                    if (which == 1)
                        isVolumeOrder = !isVolumeOrder;
                    // Needs detailRecommentData set, so the picker is only meaningful while the
                    // volume view is open.
                    getMyLibraryListDetailData(detailRecommentData.getCont_gubun(), detailRecommentData.getCont_idx());
                    setLibraryListDetail();
                    dialog.dismiss();
                }
            });
            builder.show();
        } else if (view.equals(btnTopUp)) {
            moveListScrollTop();
        }
    }

    /**
     * Entry point for the title view: it resets visibility, reloads rows for the given query
     * arguments, and clears both adapters so the rows are rebuilt from page 1.
     */
    public void getDBMyLibraryList(int opusWhereTypeIndex, int index, int orderBy, boolean isAsc, String searchValue) {
        LogUtil.d("getDBMyLibraryList()");
        this.opusWhereTypeIndex = opusWhereTypeIndex;
        gridLibrary.setVisibility(View.VISIBLE);
        listLibrary.setVisibility(View.VISIBLE);
        layoutDetail.setVisibility(View.GONE);
        layoutLibraryListDel.setVisibility(View.GONE);
        ((MyLibraryActivity) getActivity()).updateTxtRecommendGuideDisplay(View.GONE);

        // When external storage is required but missing, a non-cancelable dialog ends the activity
        // with result 0. The load below still runs before the user answers.
        if (!Toon365App.isInternalStorageMode() && !FileUtil.externalMemoryAvailable()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getActivity().getString(R.string.dialog_default_title_text));
            builder.setMessage(getActivity().getString(R.string.dialog_extarnal_memory_text)).setCancelable(false)
                    .setPositiveButton(getActivity().getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            ((MyLibraryActivity) getActivity()).setResult(0);
                            getActivity().finish(); // 액티비티 종료
                        }
                    });
            builder.create();
            builder.show();
        }

        // Refreshes the app-level delete data before the query runs.
        Toon365App.setMyLibraryDelListData(getActivity());
        try {
            arrayMyLibraryData = new ArrayList<MyLibraryData>();
            recommendMessage = null;
            // Grid mode uses the grouped query and list mode the plain query. Both get the same
            // tab, index, search, order and direction arguments.
            if (opusWhereTypeIndex == 0) { // 0:그리드
                arrayMyLibraryData = MyLibraryExternalDBClass.getInstance(getActivity(), Toon365App.isInternalStorageMode())
                        .sMyLibraryContentGroup(mPosition - 1, index, searchValue, isAsc, orderBy);
            } else if (opusWhereTypeIndex == 1) { // 1:일반리스트
                arrayMyLibraryData = MyLibraryExternalDBClass.getInstance(getActivity(), Toon365App.isInternalStorageMode())
                        .sMyLibrary(mPosition - 1, index, searchValue, isAsc, orderBy);
            }

            // Paging restarts only when the query itself succeeded; page and adapter lists are
            // left alone if an exception skips these lines.
            page = 1;
            myStudyGridAdapter.getRecommendDataArrayList().clear();
            listLibraryAdapter.getMyLibraryDataArrayList().clear();

        } catch (Exception e) {

        } finally {
            // Stored rows are shown directly. Only an empty result triggers the recommendation
            // request, whose reply ends in sumListData as well.
            if (arrayMyLibraryData.size() > 0)
                sumListData();
            else
                apiRecommend();
        }

    }

    /**
     * Requests recommendation rows for this tab. recommendMessage was cleared by the caller, so
     * every early exit draws whatever arrayMyLibraryData holds with no recommendations.
     */
    private void apiRecommend() {

        // When the activity's intro response carries "Y" in that flag, the network request is
        // skipped entirely.
        if (((MyLibraryActivity) getActivity()).getIntroResMessage() != null
                && ((MyLibraryActivity) getActivity()).getIntroResMessage().getReview() != null
                && ((MyLibraryActivity) getActivity()).getIntroResMessage().getReview().equalsIgnoreCase("Y")) {
            sumListData();
            return;
        }

        // 네트워크 연결 상태 체크.
        if (NetworkInfo.State.UNKNOWN == AndroidUtil.getNetworkState(getActivity())) {
            sumListData();
            return;
        }

        // The loading dialog shown here is hidden by recommendMessageHandler, which hides it on
        // every message it receives.
        try {
            LoadingDialog.show(getActivity(), true);

            LoginResMessage localLoginResMessage = Toon365App.getLocalUserInfo(getActivity());
            // The tab position, not mPosition - 1, is sent as the mode string.
            String mode = String.valueOf(mPosition);
            RecommendReqData reqData = new RecommendReqData(localLoginResMessage.getMidx(), localLoginResMessage.getUserId(), localLoginResMessage.getUserPw(), AndroidUtil.getPackageName(getActivity()), mode);

            NetworkThread networkThread = new NetworkThread();
            // The reply arrives on recommendMessageHandler as received_succeeded with the JSON
            // string in msg.obj, or as received_failed.
            networkThread.setHandler(recommendMessageHandler);
            networkThread.setUserAgent(Toon365App.getUserAgent());
            networkThread.setReqUrl(getActivity().getString(R.string.api_root_path), getActivity().getString(R.string.api_recommend_201605_json));
            networkThread.setReqData(reqData);
            networkThread.start(getActivity());
        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
        }

    }

    /**
     * Receives both network replies and adapter item taps. Handler(Callback) binds to the looper
     * of the thread that constructs the fragment.
     */
    Handler recommendMessageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Hidden first for every message type, which also covers taps that never showed the
            // dialog.
            LoadingDialog.hide();

            switch (msg.what) {
                case R.id.received_succeeded:
                    String responseMsg = (String) msg.obj;
                    LogUtil.d(TAG, "recv data : " + responseMsg);
                    Gson gson = new Gson();
                    // Only the COMIC build parses recommendations. Other builds keep
                    // recommendMessage null, so sumListData draws the stored rows unchanged.
                    if (BuildConfig.APPTYPE == AppType.COMIC) {
                        recommendMessage = gson.fromJson(responseMsg, RecommendMessage.class);
                        LogUtil.d(TAG, "서버에서 받아온 추천정보 : " + recommendMessage.toString());
                    } else {
                        recommendMessage = null;
                    }
                    sumListData();
                    break;
                // A failed request is treated like having no recommendations.
                case R.id.received_failed:
                    recommendMessage = null;
                    sumListData();
                    break;
                case HANDLER_DETAIL_GO:
                    // Detail tap while offline: the OK button drops recommendations, rewinds to
                    // page 1, clears both adapters and redraws from arrayMyLibraryData.
                    if (NetworkInfo.State.UNKNOWN == AndroidUtil.getNetworkState(getActivity())) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(getActivity().getString(R.string.dialog_default_title_text));
                        builder.setMessage(getActivity().getString(R.string.dialog_network_fail)).setCancelable(false)
                                .setPositiveButton(getActivity().getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        recommendMessage = null;
                                        page = 1;
                                        myStudyGridAdapter.getRecommendDataArrayList().clear();
                                        listLibraryAdapter.getMyLibraryDataArrayList().clear();
                                        sumListData();
                                        dialog.dismiss();
                                    }
                                });
                        builder.create();
                        builder.show();
                    } else {
                        // The detail URL is used only when the last recommendation reply succeeded
                        // and the tap carried data. Otherwise the message is ignored.
                        RecommendData data = (RecommendData) msg.obj;
                        if (recommendMessage != null && recommendMessage.getResult().equalsIgnoreCase("Y") && data != null) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(getActivity().getString(R.string.dialog_default_title_text));
                            builder.setMessage(getActivity().getString(R.string.dialog_deatil_page_move)).setCancelable(false)
                                    .setPositiveButton(getActivity().getString(R.string.label_confirm), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // 작품상세정보 보기로 이동
                                            String url = data.getUrl();
                                            try {
                                                // The URL is decoded as UTF-8 before it is handed
                                                // back. If decoding throws, the raw value is passed
                                                // on.
                                                url = URLDecoder.decode(url, "UTF-8");
                                            } catch (UnsupportedEncodingException e) {
                                                e.printStackTrace();
                                            }
                                            // Returns the URL to the caller of the activity as
                                            // RESULT_OK under INTENT_GO_URL and then finishes the
                                            // activity; the caller decides what to open.
                                            Intent extraIntent = new Intent();
                                            extraIntent.putExtra("INTENT_GO_URL", url);
                                            ((MyLibraryActivity) getActivity()).setResult(Activity.RESULT_OK, extraIntent);
                                            getActivity().finish(); // 액티비티 종료
                                            dialog.dismiss();
                                        }
                                    }).setNegativeButton(getActivity().getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create();
                            builder.show();
                        }
                    }

                    break;
                case HANDLER_VIEW_GO:
                    if (NetworkInfo.State.UNKNOWN == AndroidUtil.getNetworkState(getActivity())) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(getActivity().getString(R.string.dialog_default_title_text));
                        builder.setMessage(getActivity().getString(R.string.dialog_network_fail)).setCancelable(false)
                                .setPositiveButton(getActivity().getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        recommendMessage = null;
                                        dialog.dismiss();
                                    }
                                });
                        builder.create();
                        builder.show();
                    } else {
                        // View tap: adult items send the user to a login or verification URL, and
                        // other items open the viewer, through the charge API when a member index
                        // is stored.
                        RecommendData recommend = (RecommendData) msg.obj;
                        if (recommendMessage != null && recommendMessage.getResult().equalsIgnoreCase("Y") && recommend != null) {
                            // The server reply decides the prefix. A midx of "-1" in it selects
                            // the login URL and any other value the adult URL; either prefix is
                            // followed by the item's own URL.
                            if (recommend.getAdult_type().equalsIgnoreCase("Y")) {
                                if (recommendMessage.getMidx().equalsIgnoreCase("-1")) {
                                    // 로그인
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setTitle(getActivity().getString(R.string.dialog_default_title_text));
                                    builder.setMessage(getActivity().getString(R.string.dialog_login_page_move2)).setCancelable(false)
                                            .setPositiveButton(getActivity().getString(R.string.label_ok),
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            // Login prefix plus item URL, returned to the
                                                            // activity's caller the same way as the detail URL
                                                            // but without URL decoding.
                                                            String url = recommendMessage.getLogin_url() + recommend.getUrl();
                                                            Intent extraIntent = new Intent();
                                                            extraIntent.putExtra("INTENT_GO_URL", url);
                                                            ((MyLibraryActivity) getActivity()).setResult(
                                                                    Activity.RESULT_OK, extraIntent);
                                                            getActivity().finish(); // 액티비티 종료
                                                            dialog.dismiss();
                                                        }
                                                    });
                                    builder.create();
                                    builder.show();
                                } else {
                                    // 성인인증
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setTitle(getActivity().getString(R.string.dialog_default_title_text));
                                    builder.setMessage(getActivity().getString(R.string.dialog_adult_page_move)).setCancelable(false)
                                            .setPositiveButton(getActivity().getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    // Adult-verification prefix plus item URL, returned
                                                    // under the same INTENT_GO_URL key.
                                                    String url = recommendMessage.getAdult_url() + recommend.getUrl();
                                                    Intent extraIntent = new Intent();
                                                    extraIntent.putExtra("INTENT_GO_URL", url);
                                                    ((MyLibraryActivity) getActivity()).setResult(Activity.RESULT_OK, extraIntent);
                                                    getActivity().finish(); // 액티비티 종료
                                                    dialog.dismiss();
                                                }
                                            });
                                    builder.create();
                                    builder.show();
                                }
                            } else {
                                // 추천 매관기능 API
                                if (TextUtils.isEmpty(Toon365App.getLocalUserInfo(getActivity()).getMidx())) {
                                    // With no member index stored locally, the viewer opens
                                    // directly and the charge call is skipped.
                                    CommonUtil.showComicNovelViewer(getActivity(), recommend);
                                } else {
                                    apiRecommendCharge(recommend);
                                }
                            }
                        }
                    }
                    break;
                case HANDLER_LIST_DETAIL_GO:
                    try {
                        // Opens the volume view for the tapped title. The cast and the switch sit
                        // in a try block, so a wrong payload is only logged.
                        detailRecommentData = (RecommendData) msg.obj;
                        setDetailDisplay();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

            return true;
        }
    });

    /**
     * Merges the recommendation reply into the data, then selects the grid or list view and fills
     * it. Every load path ends here.
     */
    private void sumListData() {

        // Only a successful reply with a non-empty list replaces the stored rows; otherwise
        // arrayMyLibraryData is drawn as it is.
        if (recommendMessage != null && recommendMessage.getResult().equalsIgnoreCase("Y")) {
            ArrayList<RecommendData> datas = recommendMessage.getList_data();
            if (datas != null && datas.size() > 0) {
                arrayMyLibraryData.clear();
                for (int i = 0; i < datas.size(); i++) {
                    // Each recommendation becomes a MyLibraryData flagged as recommended, which
                    // setLibraryGrid uses to choose its label wording.
                    MyLibraryData tempMyLibraryData = new MyLibraryData(datas.get(i));
                    tempMyLibraryData.setRecommend(true);
                    arrayMyLibraryData.add(tempMyLibraryData);

                }
                ((MyLibraryActivity) getActivity()).updateTxtRecommendGuideDisplay(View.VISIBLE);
            }
        }

        LogUtil.d(TAG, "arrayMyLibraryData.size() = " + arrayMyLibraryData.size());
        // The view must be chosen first, because the fill methods read the display type when they
        // adjust the top button and app bar.
        showLibraryListGridView();
        setLibraryList();
    }

    /**
     * Records the display type and the matching visible RecyclerView. Values other than 0 and 1
     * leave both unchanged.
     */
    private void showLibraryListGridView() {
        if (opusWhereTypeIndex == 0) {
            currentDisplayListType = DISPLAY_LISTTYPE_GRID;
            gridLibrary.setVisibility(View.VISIBLE);
            listLibrary.setVisibility(View.GONE);
        } else if (opusWhereTypeIndex == 1) {
            currentDisplayListType = DISPLAY_LISTTYPE_LIST;
            gridLibrary.setVisibility(View.GONE);
            listLibrary.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Grid mode adds every row at once with no paging. Each row is converted to a RecommendData
     * with a computed icon label.
     */
    private void setLibraryGrid() {
        ArrayList<RecommendData> myStudyGridList = myStudyGridAdapter.getRecommendDataArrayList();

        String title = "";
        for (int i = 0; i < arrayMyLibraryData.size(); i++) {
            if (arrayMyLibraryData.get(i).getRecommend()) {
                // Recommended rows get "<count> 회 무료" or "권 무료", stored rows get "총 <count> 회" or
                // "권", with type 0 choosing 회. A stored type-0 row with count 12 reads "총 12 회".
                title += "" + arrayMyLibraryData.get(i).getTotalCountDBSaveContents();
                if (arrayMyLibraryData.get(i).getType() == 0)
                    title += " 회 무료";
                else
                    title += " 권 무료";
            } else {
                title += "총 " + arrayMyLibraryData.get(i).getTotalCountDBSaveContents();
                if (arrayMyLibraryData.get(i).getType() == 0)
                    title += " 회";
                else
                    title += " 권";
            }

            arrayMyLibraryData.get(i).setIcon_title(title);
            // The label is written onto the MyLibraryData before conversion so the new
            // RecommendData carries it; title is reset after each row.
            myStudyGridList.add(new RecommendData(arrayMyLibraryData.get(i)));
            title = "";
        }

        // An empty grid shows the no-list message and hides the recommendation guide, even if
        // sumListData just showed it.
        if (myStudyGridList.size() < 1) {
            gridLibrary.setVisibility(View.GONE);
            layoutNoList.setVisibility(View.VISIBLE);
            textNoList.setText(getActivity().getString(R.string.library_no_list));
            ((MyLibraryActivity) getActivity()).updateTxtRecommendGuideDisplay(View.GONE);
        } else {
            gridLibrary.setVisibility(View.VISIBLE);
            layoutNoList.setVisibility(View.GONE);
            myStudyGridAdapter.setRecommendDataArrayList(myStudyGridList);

            // Uses the current first visible position so the app bar and top button match the
            // restored scroll state.
            int scrollIndex = ((GridLayoutManager) gridLibrary.getLayoutManager()).findFirstVisibleItemPosition();
            LogUtil.d("Grid scrollIndex = " + scrollIndex);
            setAppbarLayoutExpanded(scrollIndex);
        }
    }

    /**
     * List mode appends one page of rows per call; onScrolled increments page and calls this again
     * to append the next page.
     */
    private void setLibraryList() {
        if (opusWhereTypeIndex == 0) {
            setLibraryGrid();
            return;
        }

        ArrayList<MyLibraryData> myLibraryDataArrayList = listLibraryAdapter.getMyLibraryDataArrayList();

        int sizeControl;
        // Upper bound of the current page. With 200 rows, page 1 covers 0 to 89, page 2 covers 90
        // to 179, and page 3 stops at 200 rather than 270.
        if (arrayMyLibraryData.size() < page * pageSize)
            sizeControl = arrayMyLibraryData.size();
        else
            sizeControl = page * pageSize;

        // The start index assumes page has already advanced, so each call appends only the new
        // rows to the adapter's existing list.
        for (int i = (page - 1) * pageSize; i < sizeControl; i++) {
            MyLibraryData myLibraryData = arrayMyLibraryData.get(i);
            // Seq is the global row index, not the index within the page.
            myLibraryData.setSeq(i);
            myLibraryDataArrayList.add(myLibraryData);
        }

        if (myLibraryDataArrayList.size() < 1) {
            listLibrary.setVisibility(View.GONE);
            layoutNoList.setVisibility(View.VISIBLE);
            textNoList.setText(getActivity().getString(R.string.library_no_list));
            ((MyLibraryActivity) getActivity()).updateTxtRecommendGuideDisplay(View.GONE);
        } else {
            listLibrary.setVisibility(View.VISIBLE);
            layoutNoList.setVisibility(View.GONE);
            listLibraryAdapter.setMyLibraryDataArrayList(myLibraryDataArrayList);

            int scrollIndex = ((LinearLayoutManager) listLibrary.getLayoutManager()).findFirstVisibleItemPosition();
            LogUtil.d("list scrollIndex = " + scrollIndex);
            setAppbarLayoutExpanded(scrollIndex);
        }

    }

    /**
     * Shared scroll listener: it pages the plain list and shows the top button only for the
     * RecyclerView that matches the current display type.
     */
    RecyclerView.OnScrollListener recyclerOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            try {
                RecyclerViewPositionHelper helper = RecyclerViewPositionHelper.createHelper(recyclerView);
                int visibleItemCount = recyclerView.getChildCount();
                int totalItemCount = helper.getItemCount();
                // Helper item count and first position come from the RecyclerView's layout
                // manager; child count is the number of rows currently attached.
                int firstVisibleItemPosition = helper.findFirstVisibleItemPosition();
                // load the next page when the end of the list is reached
                if (recyclerView.equals(listLibrary) && firstVisibleItemPosition >= totalItemCount - visibleItemCount && totalItemCount != 0) {
                    // Loads more only for listLibrary, once the first visible row reaches the last
                    // screenful, and only while unshown rows remain. The grid is never paged.
                    if (arrayMyLibraryData.size() > totalItemCount) {
                        page++;
                        setLibraryList();
                    }
                }

                // Each view updates the top button only when it is the active one, so scroll
                // events from hidden lists cannot toggle it.
                if (recyclerView.equals(gridLibrary)) {
                    if (currentDisplayListType.equalsIgnoreCase(DISPLAY_LISTTYPE_GRID))
                        setBtnTopVisibility(firstVisibleItemPosition);
                } else if (recyclerView.equals(listLibrary)) {
                    if (currentDisplayListType.equalsIgnoreCase(DISPLAY_LISTTYPE_LIST))
                        setBtnTopVisibility(firstVisibleItemPosition);
                } else if (recyclerView.equals(listDeailLibrary)) {
                    if (currentDisplayListType.equalsIgnoreCase(DISPLAY_LISTTYPE_DETAIL))
                        setBtnTopVisibility(firstVisibleItemPosition);
                } else if (recyclerView.equals(listLibraryDelete)) {
                    if (currentDisplayListType.equalsIgnoreCase(DISPLAY_LISTTYPE_GRID_LIST_DEL)
                            || currentDisplayListType.equalsIgnoreCase(DISPLAY_LISTTYPE_DETAIL_DEL)) {
                        setBtnTopVisibility(firstVisibleItemPosition);
                    }
                }
            } catch (Exception e) {
                LogUtil.e(TAG, e.toString());
            }
        }
    };

    /**
     * Sends the charge request for a recommended item and stores the item for the reply handler; a
     * loading dialog covers the request.
     */
    private void apiRecommendCharge(RecommendData detailRecommentData) {
        this.recommendCharge = detailRecommentData;
        if (LogUtil.DEBUG) LogUtil.log("apiRecommendCharge::START");

        try {
            LoadingDialog.show(getActivity(), true);

            LoginResMessage localLoginResMessage = Toon365App.getLocalUserInfo(getActivity());

            // The member index, id and password come from the local user info, and the content,
            // volume, genre, gubun and rental fields come from the tapped item.
            RecommendChargeReqData reqData = new RecommendChargeReqData(
                    localLoginResMessage.getMidx(),
                    localLoginResMessage.getUserId(), localLoginResMessage.getUserPw(), detailRecommentData.getCont_idx(),
                    detailRecommentData.getVolume_idx(), detailRecommentData.getGenre_idx(), detailRecommentData.getCont_gubun(), detailRecommentData.getRental());

            NetworkThread networkThread = new NetworkThread();
            networkThread.setHandler(apiRecommendChargeHandler);
            networkThread.setReqUrl(getActivity().getString(R.string.api_root_path),
                    getActivity().getString(R.string.api_recommend_charge_json));
            networkThread.setUserAgent(Toon365App.getUserAgent());
            networkThread.setReqData(reqData);

            networkThread.start(getActivity());

        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
        }

    }

    /**
     * Handles the charge reply. A result of "Y" or a msgs code of "104" opens the viewer for
     * recommendCharge, and anything else shows the network-failure dialog.
     */
    Handler apiRecommendChargeHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            LoadingDialog.hide();
            switch (msg.what) {
                case R.id.received_succeeded:

                    String actionData = (String) msg.obj;
                    if (LogUtil.DEBUG) LogUtil.log("procApiRecommendCharge::handleMessage::" + actionData);

                    try {
                        JSONObject jObject = new JSONObject(actionData);
                        // getString throws JSONException when a key is absent; the catch below
                        // only prints it, so a reply without "results" opens nothing and shows no
                        // dialog.
                        if (jObject.getString("results").equalsIgnoreCase("Y")) {
                            CommonUtil.showComicNovelViewer(getActivity(), recommendCharge);
                        } else if (jObject.getString("msgs").equalsIgnoreCase("104")) {
                            CommonUtil.showComicNovelViewer(getActivity(), recommendCharge);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(getActivity().getString(R.string.dialog_default_title_text))
                                    .setMessage(getActivity().getString(R.string.dialog_network_fail2)).setCancelable(false)
                                    .setPositiveButton(getActivity().getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.create();
                            builder.show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                // Transport failure shows the same dialog as an unexpected reply.
                case R.id.received_failed:
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(getActivity().getString(R.string.dialog_default_title_text))
                            .setMessage(getActivity().getString(R.string.dialog_network_fail2)).setCancelable(false)
                            .setPositiveButton(getActivity().getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create();
                    builder.show();
                    break;
            }

            return true;
        }
    });

    /**
     * Loads one title's volumes into arrayMyLibraryData and empties the detail and delete
     * adapters. Callers must follow with setLibraryListDetail or setLibraryDelList to refill them.
     */
    private void getMyLibraryListDetailData(String contGb, String contIdx) {

        if (!Toon365App.isInternalStorageMode() && !FileUtil.externalMemoryAvailable()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getActivity().getString(R.string.dialog_default_title_text));
            builder.setMessage(getActivity().getString(R.string.dialog_extarnal_memory_text)).setCancelable(false)
                    .setPositiveButton(getActivity().getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            ((MyLibraryActivity) getActivity()).setResult(0);
                            getActivity().finish(); // 액티비티 종료
                        }
                    });
            builder.create();
            builder.show();
        }

        // The default order uses listType 3 with option "0". The second order option switches to
        // listType 4, whose option follows isVolumeOrder: true gives "1", false gives "0".
        int listType = 3;
        String orderOption = "0";

        if (orderTypeIndex == 1) {
            listType = 4;
            orderOption = isVolumeOrder ? "1" : "0";
        }

        // Refreshes the app-level delete data before querying, as the other loaders do.
        Toon365App.setMyLibraryDelListData(getActivity());
        try {
            arrayMyLibraryData = new ArrayList<MyLibraryData>();
            arrayMyLibraryData = MyLibraryExternalDBClass.getInstance(getActivity(), Toon365App.isInternalStorageMode())
                    .sMyLibraryTitle(contGb, contIdx + "", listType, orderOption);
            LogUtil.d(TAG, "arrayMyLibraryData = " + arrayMyLibraryData.toString());
            // Both lists are cleared because this loader serves both the volume view and the
            // detail-delete view.
            listDeailLibraryAdapter.getMyLibraryDataArrayList().clear();
            listLibraryDeleteAdapter.getMyLibraryDataArrayList().clear();
        } catch (Exception e) {

        }

    }

    /**
     * Fills the volume list from arrayMyLibraryData with every row at once and updates the total
     * label.
     */
    private void setLibraryListDetail() {
        ArrayList<MyLibraryData> myLibraryDataArrayList = listDeailLibraryAdapter.getMyLibraryDataArrayList();

        if (arrayMyLibraryData.size() > 0) {
            // The count is the number of rows loaded, and the unit comes from the first row's type
            // only. Five type-0 rows read "총 5 회".
            String title = "총 " + arrayMyLibraryData.size();
            if (arrayMyLibraryData.get(0).getType() == 0)
                title += " 회";
            else
                title += " 권";
            textTotalVolume.setText(title);

            // Seq is set to the row index here as well, and rows are appended to the adapter's
            // existing, already cleared list.
            for (int i = 0; i < arrayMyLibraryData.size(); i++) {
                MyLibraryData myLibraryData = arrayMyLibraryData.get(i);
                myLibraryData.setSeq(i);
                myLibraryDataArrayList.add(myLibraryData);
            }
        }

        // Unlike the title views, an empty volume list does not touch the recommendation guide.
        if (myLibraryDataArrayList.size() < 1) {
            listDeailLibrary.setVisibility(View.GONE);
            layoutNoList.setVisibility(View.VISIBLE);
            textNoList.setText(getActivity().getString(R.string.library_no_list));
        } else {
            listDeailLibrary.setVisibility(View.VISIBLE);
            layoutNoList.setVisibility(View.GONE);
            listDeailLibraryAdapter.setMyLibraryDataArrayList(myLibraryDataArrayList);

            int scrollIndex = ((LinearLayoutManager) listDeailLibrary.getLayoutManager()).findFirstVisibleItemPosition();
            LogUtil.d("listDeailLibrary scrollIndex = " + scrollIndex);
            setBtnTopVisibility(scrollIndex);
        }
    }

    /**
     * Switches to the volume view for detailRecommentData and does nothing while it is null. The
     * activity is told to update its top back button.
     */
    public void setDetailDisplay() {
        try {
            if (detailRecommentData != null) {
                currentDisplayListType = DISPLAY_LISTTYPE_DETAIL;
                ((MyLibraryActivity) getActivity()).updateBtnTopBackDetailDisplay();
                gridLibrary.setVisibility(View.GONE);
                listLibrary.setVisibility(View.GONE);
                layoutDetail.setVisibility(View.VISIBLE);
                layoutLibraryListDel.setVisibility(View.GONE);

                getMyLibraryListDetailData(detailRecommentData.getCont_gubun(), detailRecommentData.getCont_idx());
                setLibraryListDetail();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Switches to the delete view. The source depends on the current display type, which must
     * already be set through setCurrentDisplayListType.
     */
    public void setDeleteDisplay() {
        gridLibrary.setVisibility(View.GONE);
        listLibrary.setVisibility(View.GONE);
        layoutDetail.setVisibility(View.GONE);
        layoutLibraryListDel.setVisibility(View.VISIBLE);

        // Detail-delete lists the current title's volumes, and every other type lists the whole
        // tab with the plain query.
        if (currentDisplayListType.equals(DISPLAY_LISTTYPE_DETAIL_DEL)) {
            getMyLibraryListDetailData(detailRecommentData.getCont_gubun(), detailRecommentData.getCont_idx());
        } else {
            getMyLibraryDelListData();
        }
        setLibraryDelList();
    }

    /**
     * Loads every row of this tab for deletion, clears recommendations so none appear there, and
     * empties the delete adapter for setLibraryDelList to refill.
     */
    public void getMyLibraryDelListData() {

        if (!Toon365App.isInternalStorageMode() && !FileUtil.externalMemoryAvailable()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getActivity().getString(R.string.dialog_default_title_text));
            builder.setMessage(getActivity().getString(R.string.dialog_extarnal_memory_text)).setCancelable(false)
                    .setPositiveButton(getActivity().getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            ((MyLibraryActivity) getActivity()).setResult(0);
                            getActivity().finish(); // 액티비티 종료
                        }
                    });
            builder.create();
            builder.show();
        }

        Toon365App.setMyLibraryDelListData(getActivity());

        try {
            arrayMyLibraryData = new ArrayList<MyLibraryData>();
            recommendMessage = null;

            // Fixed arguments: index 0, no search text, descending, order 0, regardless of the
            // order chosen in the title view.
            arrayMyLibraryData = MyLibraryExternalDBClass.getInstance(getActivity(), Toon365App.isInternalStorageMode())
                    .sMyLibrary(mPosition - 1, 0, null, false, 0);
            LogUtil.d(TAG, "arrayMyLibraryData = " + arrayMyLibraryData.toString());
            listLibraryDeleteAdapter.getMyLibraryDataArrayList().clear();
        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
        }
    }

    /**
     * Fills the delete list and attaches each row's size on disk, read from its download folder,
     * so the adapter can show it.
     */
    private void setLibraryDelList() {
        ArrayList<MyLibraryData> myLibraryDataArrayList = listLibraryDeleteAdapter.getMyLibraryDataArrayList();
        // The storage root matches the mode used by the loaders: app files dir when internal,
        // otherwise external storage; the folder name depends on the build type.
        String path = Toon365App.isInternalStorageMode() ? getActivity().getFilesDir().getAbsolutePath() : Environment.getExternalStorageDirectory().getPath();
        String folderName = BuildConfig.APPTYPE == AppType.COMIC ? getActivity().getString(R.string.folder_comic_name) : getActivity().getString(R.string.folder_novel_name);

        if (arrayMyLibraryData.size() > 0) {
            for (int i = 0; i < arrayMyLibraryData.size(); i++) {
                MyLibraryData myLibraryData = arrayMyLibraryData.get(i);
                myLibraryData.setSeq(i);

                String dirPath;
                // Type 0 rows measure their own volume folder under the content folder; other
                // types measure the whole content folder.
                if (myLibraryData.getType() == 0)
                    dirPath = path + File.separator + folderName + File.separator + myLibraryData.getCidx() + File.separator + myLibraryData.getVolumeNum();
                else
                    dirPath = path + File.separator + folderName + File.separator + myLibraryData.getCidx();

                // The byte total is stored raw and as readable text produced by FileUtil.
                long dirSize = FileUtil.dirMemoryCheck(dirPath);
                String strDirSize = FileUtil.humanReadableByteCount(dirSize, 1, true);
                myLibraryData.setDirSize(dirSize);
                myLibraryData.setStrDirSize(strDirSize);
                myLibraryDataArrayList.add(myLibraryData);
            }

            listLibraryDelete.setVisibility(View.VISIBLE);
            layoutNoList.setVisibility(View.GONE);
            listLibraryDeleteAdapter.setMyLibraryDataArrayList(myLibraryDataArrayList);

            int scrollIndex = ((LinearLayoutManager) listLibraryDelete.getLayoutManager()).findFirstVisibleItemPosition();
            LogUtil.d("listLibraryDelete scrollIndex = " + scrollIndex);
            setBtnTopVisibility(scrollIndex);

        } else {

            // When the last volume of a title has been deleted in detail-delete mode, the activity
            // restores its initial display instead of an empty message.
            if (currentDisplayListType.equals(DISPLAY_LISTTYPE_DETAIL_DEL)) {
                ((MyLibraryActivity) getActivity()).initMyLibraryDisplay();
            } else {
                listLibraryDelete.setVisibility(View.GONE);
                layoutNoList.setVisibility(View.VISIBLE);
                textNoList.setText(getActivity().getString(R.string.library_no_del_list));
            }

        }
    }

    /**
     * The top button scrolls whichever list the display type marks as active; only grid and list
     * also expand the app bar.
     */
    private void moveListScrollTop() {
        if (currentDisplayListType.equalsIgnoreCase(DISPLAY_LISTTYPE_GRID)) {
            gridLibrary.getLayoutManager().scrollToPosition(0);
            setAppbarLayoutExpanded(0);
        } else if (currentDisplayListType.equalsIgnoreCase(DISPLAY_LISTTYPE_LIST)) {
            listLibrary.getLayoutManager().scrollToPosition(0);
            setAppbarLayoutExpanded(0);
        } else if (currentDisplayListType.equalsIgnoreCase(DISPLAY_LISTTYPE_DETAIL)) {
            listDeailLibrary.getLayoutManager().scrollToPosition(0);
        } else if (currentDisplayListType.equalsIgnoreCase(DISPLAY_LISTTYPE_DETAIL_DEL)
                || currentDisplayListType.equalsIgnoreCase(DISPLAY_LISTTYPE_GRID_LIST_DEL)) {
            listLibraryDelete.getLayoutManager().scrollToPosition(0);
        }
    }

    /**
     * For grid and list, the activity's app bar follows the scroll position. The top button is
     * then set by setBtnTopVisibility, which overrides the VISIBLE set here.
     */
    public void setAppbarLayoutExpanded(int scrollIndex) {

        if (currentDisplayListType.equalsIgnoreCase(DISPLAY_LISTTYPE_GRID)
                || currentDisplayListType.equalsIgnoreCase(DISPLAY_LISTTYPE_LIST)) {
            btnTopUp.setVisibility(View.VISIBLE);
            ((MyLibraryActivity) getActivity()).setAppbarLayoutExpanded(scrollIndex);
        }
        setBtnTopVisibility(scrollIndex);
    }

    /**
     * Shows the top button only when the first visible row is at index 10 or more; index 9 or a
     * negative value hides it.
     */
    public void setBtnTopVisibility(int scrollIndex) {

        if (scrollIndex > 9)
            btnTopUp.setVisibility(View.VISIBLE);
        else
            btnTopUp.setVisibility(View.GONE);
    }

    public String getCurrentDisplayListType() {
        return currentDisplayListType;
    }

    /**
     * Used by the activity to choose a delete tag before calling setDeleteDisplay; the value must
     * be one of the DISPLAY_LISTTYPE_* strings for the comparisons to match.
     */
    public void setCurrentDisplayListType(String currentDisplayListType) {
        this.currentDisplayListType = currentDisplayListType;
    }

    public RecommendData getDetailRecommentData() {
        return detailRecommentData;
    }

    /**
     * Setting this before setDetailDisplay or the detail-delete path selects which title those
     * queries load.
     */
    public void setDetailRecommentData(RecommendData detailRecommentData) {
        this.detailRecommentData = detailRecommentData;
    }

}
