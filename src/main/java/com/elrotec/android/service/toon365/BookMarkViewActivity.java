/*
 * Shows the bookmarks of one comic volume, given by the intent extras "comic_idx" and
 * "volume_num", and hands the chosen bookmark's cut back to the caller. Below Android 13 it first
 * checks storage read permission through TedPermission. Once that is granted or not needed,
 * loadBookMardDataNInitList opens BookMarkDBClass, counts rows with one query and fills the list
 * with another. Picking a row, tapping the back text or pressing back closes the database and
 * finishes; denial returns RESULT_OK with action "action_finish".
 */
package com.elrotec.android.service.toon365;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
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
import com.elrotec.android.service.comicviewer.object.data.BookMarkDBClass;
import com.elrotec.android.service.comicviewer.object.data.BookMarkData;
import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.elrotec.android.service.toon365.adapter.BookMarkListAdapter;
import com.oblelor.master.BuildConfig;
import com.oblelor.master.R;

import java.util.ArrayList;

public class BookMarkViewActivity extends AppCompatActivity {
	protected static final String TAG = "[BookMarkViewActivity]"; 

	private TextView viwerButton;

	/**
	 * Used only to count rows and closed at once; tempCursor and tempData are scratch state for
	 * getBookMarkData.
	 */
	private Cursor bookMarkDBCursor;

	private TextView noBookMarkTextView;

	private ListView bookMarkListView = null;

	private BookMarkListAdapter bookMarkAdapter = null;

	private BookMarkData bookMarkDataClickRow;

	private BookMarkData tempData;

	private Cursor tempCursor;

	private BookMarkDBClass bookMarkDB = null;

	private int comicIndex;

	private int volumeNumber;

	/**
	 * The list the adapter holds; it is refilled in place from bookMarkQueryData.
	 */
	private ArrayList<BookMarkData> bookMarkData;

	private ArrayList<BookMarkData> bookMarkQueryData;

	private int totalDataCount = 0;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.log("onCreate::START::");
		try{
			super.onCreate(savedInstanceState);

			setContentView(R.layout.activity_bookmark_view);

			Intent intent = getIntent();
			// Both extras default to 0 when missing.
			comicIndex = intent.getIntExtra("comic_idx", 0);
			volumeNumber = intent.getIntExtra("volume_num", 0);

			if(BuildConfig.LOGING)
			LogUtil.d(TAG, "onCreate::comicIndex:" + comicIndex);

			if(BuildConfig.LOGING)
			LogUtil.d(TAG, "onCreate::volumeNumber:" + volumeNumber);

			bookMarkData = new ArrayList<BookMarkData>();
			bookMarkQueryData = new ArrayList<BookMarkData>();

			viwerButton = (TextView) findViewById(R.id.bookmark_back_textview);
			viwerButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					closeBookMarkData();
					finish();
				}
			});

			noBookMarkTextView = (TextView) findViewById(R.id.bookmark_no_have_bookmark_list);
			bookMarkListView = (ListView) findViewById(R.id.bookmark_listview);


			// Check for permission
			if (Build.VERSION.SDK_INT< Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(BookMarkViewActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) !=  PackageManager.PERMISSION_GRANTED) {

				// Runs asynchronously after the permission dialog, so the list is loaded only from
				// these callbacks on this path.
				PermissionListener permissionlistener = new PermissionListener() {
					@Override
					public void onPermissionGranted() {
						LogUtil.d(TAG, "onCreate::READ_EXTERNAL_STORAGE 이 접근 승낙으로 설정");
						loadBookMardDataNInitList();
					}

					@Override
					public void onPermissionDenied(ArrayList<String> deniedPermissions) {
						LogUtil.d(TAG, "onCreate::READ_EXTERNAL_STORAGE 이 접근 거부로 설정");

						// The incoming intent is reused as the result, so the caller gets its own
						// extras back with the new action.
						Intent resultIntent = getIntent();
						resultIntent.setAction("action_finish");
						setResult(Activity.RESULT_OK, resultIntent);
						finish();
					}
				};

				// Asks for both read and write storage, and offers a button to the settings screen
				// when the user refuses.
				new TedPermission(this)
						.setPermissionListener(permissionlistener)
						.setDeniedMessage(getString(R.string.message_permission_denied_storage))
						.setDeniedCloseButtonText("취소")
						.setGotoSettingButton(true)
						.setGotoSettingButtonText("권한설정")
						.setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
						.check();

			}else{
				LogUtil.log("onCreate::01::READ_EXTERNAL_STORAGE 이 접근 승낙 상태 일때");
				loadBookMardDataNInitList();
			}
		}catch(Exception e){
		}
		// Any exception in the setup above is swallowed, so this always runs.
		bottomNavigationSetting();
	}


	private void bottomNavigationSetting(){


		// White navigation bar; on API 26 and up the light flags switch both bars to dark icons.
		getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));

		// light status bar and navigation bar
		if (Build.VERSION.SDK_INT >= 26) {
			View decor = getWindow().getDecorView();
			decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private void loadBookMardDataNInitList() {
		// A count of 0 also comes from a failed open, which shows the no-bookmark view.
		totalDataCount = openBookMarkData(comicIndex, volumeNumber);

		if (totalDataCount == 0) {
			showNoHaveBookMarkList();
		} else {
			showBookMarkList();
		}

		bookMarkQueryData = getBookMarkData(comicIndex, volumeNumber);

		bookMarkData.clear();
		bookMarkData.addAll(bookMarkQueryData);

		bookMarkAdapter = new BookMarkListAdapter(this,
				R.layout.row_bookmark_list, bookMarkData);

		bookMarkListView.setAdapter(bookMarkAdapter);
		bookMarkAdapter.notifyDataSetChanged();

		bookMarkListView.setDivider(null);

		// Click event for single list row
		bookMarkListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The adapter item at the clicked position; its cut goes back in the reused intent
				// under "cut".
				bookMarkDataClickRow = bookMarkAdapter.getItem(position);

				Intent resultIntent = getIntent();
				resultIntent.putExtra("cut", bookMarkDataClickRow.getBookMarkCut());
				setResult(RESULT_OK, resultIntent);
				closeBookMarkData();
				finish();

			}
		});

	}

	/**
	 * Keeps bookMarkDB open after counting, for getBookMarkData; it is closed only by
	 * closeBookMarkData or the back key.
	 */
	private int openBookMarkData(int comic_index, int volume_num) {

		bookMarkDB = new BookMarkDBClass(this);

		try {
			bookMarkDB.open();
		} catch (Exception e) {
			return 0;
		}

		bookMarkDBCursor = bookMarkDB.fetchAllBookMark(comic_index, volume_num);

		int countData = bookMarkDBCursor.getCount();
		bookMarkDBCursor.close();
		return countData;
	}

	/**
	 * Maps each row to BookMarkData, reading columns 0 to 3 as ints and column 4 as a string.
	 * Returns an empty list when there is no database object or cursor.
	 */
	private ArrayList<BookMarkData> getBookMarkData(int comic_index,
			int volume_num) {

		ArrayList<BookMarkData> returnValue = new ArrayList<BookMarkData>();

		tempData = null;

		if (bookMarkDB != null) {

			tempCursor = bookMarkDB.fetchCountBookMark(comic_index, volume_num);

			if (tempCursor != null) {
				// On an empty cursor isAfterLast is already true here, so the loop is skipped.
				tempCursor.moveToFirst();
				while (!tempCursor.isAfterLast()) {

					tempData = new BookMarkData(
							tempCursor.getInt(0),
							tempCursor.getInt(1), tempCursor.getInt(2), tempCursor
									.getInt(3), tempCursor
									.getString(4)
									.toString());
					returnValue.add(tempData);
					tempData = null;
					tempCursor.moveToNext();
				}

				tempCursor.close();
			}
		}

		return returnValue;
	}

	/**
	 * Exceptions are ignored, including the one a second call hits once bookMarkDB has been set to
	 * null.
	 */
	private void closeBookMarkData() {

		try {
			bookMarkDB.close();
			bookMarkDB = null;
		} catch (Exception e) {
		}
	}

	private void showNoHaveBookMarkList() {
		noBookMarkTextView.setVisibility(View.VISIBLE);
		bookMarkListView.setVisibility(View.GONE);
	}

	private void showBookMarkList() {
		noBookMarkTextView.setVisibility(View.GONE);
		bookMarkListView.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns true for every key code, so each key event is reported as handled; only back closes
	 * the database and finishes.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (null != bookMarkDB) {
				bookMarkDB.close();
			}
			finish();
		}

		return true;
	}
}
