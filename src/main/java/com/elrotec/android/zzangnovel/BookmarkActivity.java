/*
 * Shows the saved bookmarks for one novel episode, identified by the nidx and vidx extras, and
 * opens the reader at a chosen bookmark. onCreate reads the extras and views, then loads the list
 * either at once or, below API 33 without storage read permission, only after TedPermission
 * reports a grant. A denial finishes the screen with action_finish as the result action. Loading
 * clears storeItems and myArrayData, rebuilds rows from stored BookMarkData, sorts them by save
 * time in reverse and binds them to a BookmarkListAdapter that shares myArrayData. A row click
 * hands the bookmark's ids, page and text size to NovelViewActivity and closes this screen.
 */
package com.elrotec.android.zzangnovel;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.elrotec.android.service.comicviewer.util.StringUtils;
import com.elrotec.android.service.toon365.NovelViewActivity;
import com.elrotec.android.zzangnovel.message.Toon365NovelViewResMessage;
import com.elrotec.android.zzangnovel.net.result.NetworkResult;
import com.elrotec.android.zzangnovel.net.result.YaNovelNetworkResult;
import com.elrotec.android.zzangnovel.object.data.BookMarkData;
import com.elrotec.android.zzangnovel.ui.ErrorAlert;
import com.elrotec.android.zzangnovel.ui.Toon365ErrorAlert;
import com.oblelor.master.BuildConfig;
import com.oblelor.master.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BookmarkActivity extends AppCompatActivity {
    private static final String TAG = "BookmarkActivity";

    private ListView bookmarkList;
    private TextView textBtnPrev;

    private BookmarkListAdapter storeListAdapter;
    /**
     * Rows built from the stored bookmarks in load order; they are copied into myArrayData before
     * sorting.
     */
    private ArrayList<BookmarkItem> storeItems;
    /**
     * Sorted rows; the adapter and the click listener read this same list, so a ListView position
     * indexes it directly.
     */
    private List<BookmarkItem> myArrayData;
    private BookmarkItem bookmarkItem;

    /**
     * Static list filled by getBookMarkNowState from the .ser file; onCreate replaces it with a
     * new empty list each time the screen is created.
     */
    private static ArrayList<BookMarkData> tmpBookmark;
    /**
     * Novel and episode keys from the launching intent; they choose which bookmarks are loaded and
     * name the .ser file.
     */
    private String nidx, vidx;
    private TextView bookmarkClear;

    private ErrorAlert errorAlert;
    private NetworkResult networkResult;

    /**
     * A single message object is reused for every click, and its ids are overwritten before each
     * launch.
     */
    private Toon365NovelViewResMessage zzangViewResMessage = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_store_page);

        nidx = this.getIntent().getStringExtra("nidx");
        vidx = this.getIntent().getStringExtra("vidx");

        if (LogUtil.DEBUG) {
            LogUtil.d(TAG, "onCreate::nidx = " + nidx + "//vidx = " + vidx);
        }

        //Title 바
        textBtnPrev = findViewById(R.id.text_btn_prev);

        bookmarkList = (ListView) findViewById(R.id.bookmark_list);
        bookmarkClear = findViewById(R.id.txt_bookmark_clear);

        networkResult = new YaNovelNetworkResult(BookmarkActivity.this);

        errorAlert = new Toon365ErrorAlert(BookmarkActivity.this);

        bookmarkList.setTextFilterEnabled(true);

        storeItems = new ArrayList<BookmarkItem>();
        myArrayData = new ArrayList<BookmarkItem>();
        // tmpBookmark is static, so it is reset here and each screen starts without rows from an
        // earlier one.
        tmpBookmark = new ArrayList<BookMarkData>();

        textBtnPrev.setOnClickListener(prevPageButtonOnClickListener);

        // The permission request runs only below API 33 and only while READ_EXTERNAL_STORAGE is
        // not granted; otherwise the list loads at once in the else branch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(
                    BookmarkActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
            PermissionListener permissionListener = new PermissionListener() {
                @Override
                public void onPermissionGranted() {
                    // 권한 요청 성공
                    if (BuildConfig.LOGING)
                        LogUtil.d(TAG, "onCreate::READ_EXTERNAL_STORAGE 이 접근 승낙 했을때" );
                    // Loading waits for this callback, so the list stays empty until the user
                    // grants access.
                    requestStoreItemsNew();
                }

                @Override
                public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                    // 권한 요청 실패
                    if (BuildConfig.LOGING)
                        LogUtil.d(TAG, "onCreate::READ_EXTERNAL_STORAGE 이 접근 거부 했을때" );
                    // The launching intent is reused as the result with the action action_finish,
                    // so the caller can tell a denial from a normal close.
                    Intent intent = getIntent();
                    intent.setAction("action_finish");
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            };
            // Requests both read and write storage; the denied message and settings button set up
            // the dialog TedPermission shows on denial.
            new TedPermission(BookmarkActivity.this)
                    .setPermissionListener(permissionListener)
                    .setDeniedMessage(getString(R.string.message_permission_denied_storage))
                    .setDeniedCloseButtonText("취소")
                    .setGotoSettingButton(true)
                    .setGotoSettingButtonText("권한설정")
                    .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .check();
        } else {
            LogUtil.log("onResume::01::READ_EXTERNAL_STORAGE 이 접근 승낙 상태 일때");
            requestStoreItemsNew();
        }

        bottomNavigationSetting();
    }

    private void bottomNavigationSetting() {
        // Sets a white navigation bar; on API 26 and up the light-bar flags switch the status and
        // navigation icons to dark so they stay visible on the light background.
        getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            View decorView = getWindow().getDecorView();
            // The current flags are read and OR-ed, so other system UI settings are kept.
            int uiOptions = decorView.getSystemUiVisibility();
            uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    View.OnClickListener clickGoListTopButtonOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            bookmarkList.setSelection(0); // 맨위로
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds rows from the .ser file read by getBookMarkNowState instead of StringUtils, with no
     * vidx filter, and it also passes loginResMessage to the reader.
     */
    private void requestStoreItems() {
        getBookMarkNowState();
        arrayListClear();
        int bookmarkCount = tmpBookmark.size();

        if (bookmarkCount > 0) {
            bookmarkClear.setVisibility(View.GONE);

            for (int i = 0; i < bookmarkCount; i++) {
                // Type 0 selects the list_store row layout in BookmarkListAdapter.
                bookmarkItem = new BookmarkItem(tmpBookmark.get(i).getNowTime(), 0, tmpBookmark.get(i).getNovelIdx(),
                                                tmpBookmark.get(i).getNovelVidx(), tmpBookmark.get(i).getNovelTaster(),
                                                tmpBookmark.get(i).getPageFirstText(), tmpBookmark.get(i).getPageNum(), tmpBookmark.get(i).getNovelTextSize(),
                                                tmpBookmark.get(i).getLoginResMessage());
                storeItems.add(bookmarkItem);
            }

            for (int j = 0; j < storeItems.size(); j++) {
                myArrayData.add(storeItems.get(j));
            }

            // Reverse Collator order on nowTime puts the greatest time string first; for example,
            // a 12:40:00 bookmark sorts above a 12:30:00 one when the strings share one format.
            Collections.sort(myArrayData, Collections.reverseOrder(myComparator));

            // The adapter keeps a reference to myArrayData, not a copy, so later changes to that
            // list show after notifyDataSetChanged.
            storeListAdapter = new BookmarkListAdapter(BookmarkActivity.this, myArrayData);
            bookmarkList.setAdapter(storeListAdapter);
            storeListAdapter.notifyDataSetChanged();

            bookmarkList.setFocusable(false);

            zzangViewResMessage = new Toon365NovelViewResMessage();
            bookmarkList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    zzangViewResMessage.setNidx(myArrayData.get(position).nidx);
                    zzangViewResMessage.setVidx(myArrayData.get(position).vidx);
                    zzangViewResMessage.setTaster(myArrayData.get(position).tasterYn);

                    Intent intent = new Intent(BookmarkActivity.this, NovelViewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("loginResMessage", myArrayData.get(position).loginResMessage);
                    intent.putExtra("zzangViewResMessage", zzangViewResMessage);
                    intent.putExtra("bookmarkPageNum", myArrayData.get(position).pageNum);
                    intent.putExtra("bookmarkTextSize", myArrayData.get(position).textSize);
                    startActivity(intent);
                    finish();
                }
            });
        } else {
            // With no bookmarks the empty message is shown, and an adapter over the empty list
            // replaces any earlier one.
            bookmarkClear.setVisibility(View.VISIBLE);

            storeListAdapter = new BookmarkListAdapter(BookmarkActivity.this, myArrayData);
            bookmarkList.setAdapter(storeListAdapter);
            storeListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads bookmarks through StringUtils.getNovelBookMark, filtered by getBookMarkData to this
     * nidx and vidx, keeps those whose vidx again matches ignoring case, then sorts and binds
     * them.
     */
    private void requestStoreItemsNew() {
        ArrayList<BookMarkData> bookmarkDataArrayList = getBookMarkData(nidx, vidx);
        if (LogUtil.DEBUG) {
            LogUtil.d(TAG, "requestStoreItemsNew::bookMarkData = " + bookmarkDataArrayList);
        }

        // Clearing first keeps a repeat call from adding each bookmark twice.
        arrayListClear();
        int bookmarkCount = bookmarkDataArrayList.size();

        if (bookmarkCount > 0) {
            bookmarkClear.setVisibility(View.GONE);
            if (LogUtil.DEBUG) {
                LogUtil.d(TAG, "requestStoreItemsNew::vidx = " + vidx);
            }
            for (int i = 0; i < bookmarkCount; i++) {
                if (LogUtil.DEBUG) {
                    LogUtil.d(TAG, "requestStoreItemsNew::bookMarkData.get(i).getNovelVidx() = " + bookmarkDataArrayList.get(i).getNovelVidx());
                }
                // getNovelVidx() must not return null here, or equalsIgnoreCase throws.
                if ( bookmarkDataArrayList.get(i).getNovelVidx().equalsIgnoreCase(vidx) ) {

                    bookmarkItem = new BookmarkItem(bookmarkDataArrayList.get(i).getNowTime(), 0, bookmarkDataArrayList.get(i).getNovelIdx(),
                                                    bookmarkDataArrayList.get(i).getNovelVidx(), bookmarkDataArrayList.get(i).getNovelTaster(),
                                                    bookmarkDataArrayList.get(i).getPageFirstText(), bookmarkDataArrayList.get(i).getPageNum(),
                                                    bookmarkDataArrayList.get(i).getNovelTextSize(), bookmarkDataArrayList.get(i).getLoginResMessage());

                    storeItems.add(bookmarkItem);
                }

            }

            // storeItems stays in load order while myArrayData is sorted in place.
            for (int j = 0; j < storeItems.size(); j++) {
                myArrayData.add(storeItems.get(j));
            }

            Collections.sort(myArrayData, Collections.reverseOrder(myComparator));

            storeListAdapter = new BookmarkListAdapter(BookmarkActivity.this, myArrayData);
            bookmarkList.setAdapter(storeListAdapter);
            storeListAdapter.notifyDataSetChanged();

            bookmarkList.setFocusable(false);

            zzangViewResMessage = new Toon365NovelViewResMessage();
            bookmarkList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row position indexes myArrayData, the same list the adapter shows, so
                    // the clicked row and its data match.
                    zzangViewResMessage.setNidx(myArrayData.get(position).nidx);
                    zzangViewResMessage.setVidx(myArrayData.get(position).vidx);
                    zzangViewResMessage.setTaster(myArrayData.get(position).tasterYn);

                    Intent intent = new Intent(BookmarkActivity.this, NovelViewActivity.class);
                    // CLEAR_TOP closes activities above an existing NovelViewActivity in the task,
                    // and finish() removes this screen so Back does not return here.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Unlike requestStoreItems, no loginResMessage extra is sent; the reader gets
                    // only the ids, the taster flag, the page number and the text size.
                    intent.putExtra("zzangViewResMessage", zzangViewResMessage);
                    intent.putExtra("bookmarkPageNum", myArrayData.get(position).pageNum);
                    intent.putExtra("bookmarkTextSize", myArrayData.get(position).textSize);
                    startActivity(intent);
                    finish();
                }
            });
        } else {
            bookmarkClear.setVisibility(View.VISIBLE);

            storeListAdapter = new BookmarkListAdapter(BookmarkActivity.this, myArrayData);
            bookmarkList.setAdapter(storeListAdapter);
            storeListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A static comparator shared by every instance; its Collator uses the default locale at the
     * time the class is initialised.
     */
    private static Comparator<BookmarkItem> myComparator = new Comparator<BookmarkItem>() {
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(BookmarkItem object1, BookmarkItem object2) {
            return collator.compare(object1.nowTime, object2.nowTime);
        }
    };

    /**
     * The null checks let this run even if the lists were never created.
     */
    private void arrayListClear() {
        if (storeItems != null) {
            storeItems.clear();
        }
        if (myArrayData != null) {
            myArrayData.clear();
        }
    }

    /**
     * Reads the serialized ArrayList<BookMarkData> from <filesDir>/<nidx>-<vidx>.ser into
     * tmpBookmark; for example, nidx 12 and vidx 3 give 12-3.ser. The list is cleared first, so if
     * the file is missing or unreadable it stays empty.
     */
    public void getBookMarkNowState() {
        if (tmpBookmark != null) {
            tmpBookmark.clear();
        }

        String filesDir = BookmarkActivity.this.getFilesDir().getAbsolutePath();
        File file = new File(filesDir + "/" + nidx + "-" + vidx + ".ser");

        try {
            FileInputStream fileIn = new FileInputStream(file);
            BufferedInputStream bfIn = new BufferedInputStream(fileIn);
            ObjectInputStream objIn = new ObjectInputStream(bfIn);
            tmpBookmark = (ArrayList<BookMarkData>) objIn.readObject();
            // Closing the object stream also closes the buffered and file streams beneath it.
            objIn.close();
        } catch (Exception ex) {

        }
    }

    /**
     * Keeps only entries whose novel and episode ids both equal the arguments, ignoring case; an
     * empty source gives an empty list. Each element must be a BookMarkData, or the cast throws.
     */
    private ArrayList<BookMarkData> getBookMarkData(String novelIdx, String novelVidx) {
        ArrayList<BookMarkData> bookMarkDataList = new ArrayList<>();
        ArrayList<Object> bookMarkData = StringUtils.getNovelBookMark(BookmarkActivity.this, novelIdx, novelVidx);
        if (bookMarkData.size() > 0) {
            for (int i = 0; i < bookMarkData.size(); i++) {
                BookMarkData item = (BookMarkData) bookMarkData.get(i);
                if ((item.getNovelIdx().equalsIgnoreCase(novelIdx)) && (item.getNovelVidx().equalsIgnoreCase(novelVidx))) {
                    bookMarkDataList.add(item);
                }
            }
        }
        return bookMarkDataList;
    }

    private View.OnClickListener prevPageButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { //뒤로가기 시 화면 종료
            finish();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_CALL ||
                keyCode == KeyEvent.KEYCODE_CAMERA) { //통화, 카메라 키는 무시
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
