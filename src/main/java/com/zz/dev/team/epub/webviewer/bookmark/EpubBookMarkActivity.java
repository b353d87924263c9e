/*
 * Lists the saved bookmarks of one EPUB file and returns the chosen one to the caller as an
 * activity result. onCreate first checks storage permission, skipping the check on API 33 and
 * above. Once it is granted, initDefaultData reads the file name from the launching intent and
 * loads that file's bookmarks from AppDataBase, and initDefaultView then binds the loaded list to
 * an EpubBookMarkAdapter. Picking a row returns RESULT_OK with the chapter URI and scroll
 * position. The back button returns RESULT_CANCELED, and a denied permission returns RESULT_OK
 * with the intent action set to "action_finish".
 */
package com.zz.dev.team.epub.webviewer.bookmark;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.elrotec.android.service.toon365.Toon365App;
import com.oblelor.master.BuildConfig;
import com.oblelor.master.R;
import com.zz.dev.team.epub.webviewer.db.AppDataBase;

import java.util.ArrayList;

/***
 * <p>Description : 북마크 목록 표시 클래스</p>
 */
public class EpubBookMarkActivity extends Activity {
    public static final String TAG = EpubBookMarkActivity.class.getSimpleName();
    /**
     * Intent extra the caller uses to pass the EPUB file name whose bookmarks are listed.
     */
    public static final String INTENT_KEY_STR_EPUB_FILENAME = "EPUB_FILENAME";

    private Context context = null;
    /**
     * readDBBookMark replaces this list with the one returned by the database, so the initial
     * empty list is only a placeholder.
     */
    private ArrayList<EpubBookMarkData> mBookMark = new ArrayList<EpubBookMarkData>();
    private ListView list = null;
    private EpubBookMarkAdapter adapter = null;

    private String mFileName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (LogUtil.DEBUG) {
            LogUtil.d(TAG, "onCreate::START");
        }

        // Saved before super.onCreate so the database lookup in readDBBookMark has a context.
        context = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epub_viewer_index);

        // From API 33 on, READ_EXTERNAL_STORAGE is no longer granted to apps, so the check is
        // skipped there and the list is loaded straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {//API 33 이상이거나 이미 접근 권한이 있을때
            // Data has to be loaded first: the adapter built in initDefaultView captures the list
            // object held in mBookMark at that moment.
            initDefaultData();
            initDefaultView();
        } else {// 권한이 없을때
            PermissionListener permissionlistener = new PermissionListener() {
                @Override
                public void onPermissionGranted() {//권한을 받았을때
                    if (BuildConfig.LOGING) {
                        LogUtil.d(TAG, "onCreate::READ_EXTERNAL_STORAGE 이 접근 승낙 했을때");
                    }

                    initDefaultData();
                    initDefaultView();
                }

                @Override
                public void onPermissionDenied(ArrayList<String> deniedPermissions) {//권한거부 대응
                    if (BuildConfig.LOGING) {
                        LogUtil.d(TAG, "onCreate::READ_EXTERNAL_STORAGE 이 접근 거부 했을때");
                    }
                    // The caller cannot tell a denial from a pick by result code alone, since both
                    // are RESULT_OK; it has to check for the "action_finish" action.
                    Intent intent = getIntent();
                    intent.setAction("action_finish");
                    setResult(RESULT_OK, intent);
                    finish();
                }
            };
            // Asks for both read and write storage permission. The denial dialog offers a button
            // to the app settings, and the outcome comes back through the listener above.
            new TedPermission(this)
                    .setPermissionListener(permissionlistener)
                    .setDeniedMessage(getString(R.string.message_permission_denied_storage))
                    .setDeniedCloseButtonText("취소")
                    .setGotoSettingButton(true)
                    .setGotoSettingButtonText("권한설정")
                    .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .check();
        }

        // Runs whether or not permission was granted, so the bar colors are set even while the
        // permission prompt is pending.
        bottomNavigationSetting();
    }

    private void bottomNavigationSetting() {
        // White navigation bar; the light flags below make the icons dark so they stay visible on
        // it.
        getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));


        // Android 8.0(API 수준 26) 이상에서 기본 네비게이션 바 버튼에 밝은 테마 적용
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            View decorView = getWindow().getDecorView();
            // Adds the flags to the current visibility bits with OR instead of replacing them, so
            // flags already set on the decor view are kept.
            int uiOptions = decorView.getSystemUiVisibility();
            uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;// 상태바 아이콘 어두운색
            uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;// 네비게이션바 아이콘 어두운색
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * If the extra is missing, mFileName stays null and that null is what gets passed to the
     * bookmark query.
     */
    private void initDefaultData() {
        Intent intent = getIntent();
        if (intent != null) {
            mFileName = intent.getStringExtra(INTENT_KEY_STR_EPUB_FILENAME);
            if (LogUtil.DEBUG) {
                LogUtil.d(TAG, "initDefaultData::mFileName = " + mFileName);
            }
        }

        readDBBookMark();
    }

    private View.OnClickListener mListenerClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.epub_viewer_index_btn_prev) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        }
    };

    private void initDefaultView() {
        ((TextView) findViewById(R.id.epub_viewer_index_title)).setText("책갈피목록");
        // The back button in the layout ends the screen with RESULT_CANCELED, so the caller keeps
        // its current position.
        findViewById(R.id.epub_viewer_index_btn_prev).setOnClickListener(mListenerClick);

        list = (ListView) findViewById(R.id.epub_viewer_index_list);
        adapter = new EpubBookMarkAdapter(EpubBookMarkActivity.this, mBookMark);
        list.setAdapter(adapter);
        list.setOnItemClickListener(mListenerItemClick);
        adapter.notifyDataSetChanged();
    }

    private void readDBBookMark() {
        // The database instance is chosen by the app's storage mode flag, so bookmarks are read
        // from whichever store is currently active.
        AppDataBase mDB = AppDataBase.getInstance(context, Toon365App.isInternalStorageMode());
        mBookMark = mDB.selectEpubBookMarkData(mFileName);
    }

    private AdapterView.OnItemClickListener mListenerItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (LogUtil.DEBUG) {
                LogUtil.d(TAG, "mListenerItemClick::mBookMark.get(arg2).get_ResourceUri() = " + mBookMark.get(position).get_ResourceUri());
            }

            // Reuses the launching intent as the result, so its original extras, including the
            // file name, come back to the caller together with the new ones.
            Intent intent = getIntent();
            Bundle mBundle = new Bundle();
            mBundle.putString("MOVE_CHAPTER", mBookMark.get(position).get_ResourceUri());
            // The stored scroll offset is a double and is narrowed to float here; the caller must
            // read it with getFloatExtra.
            mBundle.putFloat("CHAPTER_SCROLL_Y", (float) mBookMark.get(position).get_ScrollY());
            intent.putExtras(mBundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    };
}
