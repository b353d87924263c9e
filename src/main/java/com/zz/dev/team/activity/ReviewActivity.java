package com.zz.dev.team.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elrotec.android.service.comicviewer.data.ReviewData;
import com.elrotec.android.service.comicviewer.data.ReviewReqData;
import com.elrotec.android.service.comicviewer.message.LoginResMessage;
import com.elrotec.android.service.comicviewer.message.ReviewResMessage;
import com.elrotec.android.service.comicviewer.net.NetworkThread;
import com.elrotec.android.service.comicviewer.ui.LoadingDialog;
import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.elrotec.android.service.toon365.Toon365App;
import com.oblelor.master.BuildConfig;
import com.oblelor.master.R;
import com.oblelor.master.databinding.ActivityComicReviewBinding;
import com.oblelor.master.databinding.ViewComicReviewListFooterBinding;
import com.oblelor.master.databinding.ViewComicReviewListHeaderBinding;
import com.zz.dev.team.adapter.ReviewListAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 한줄평. Started by the viewers with INTENT_VIEW_TYPE (0 comic, 1 novel), INTENT_CIDX and
 * INTENT_REVIEW_CNT. Lists the title's reviews, writes one with a star rating and deletes the
 * user's own (deleteReview, from ReviewListAdapter). However it closes, it returns RESULT_OK with
 * INTENT_REVIEW_CNT and INTENT_REVIEW_VSTAR, which the viewers copy into their payment dialog.
 */
public class ReviewActivity extends AppCompatActivity implements View.OnClickListener {

	public static final String TAG = ReviewActivity.class.getSimpleName();

	public static final int VIEW_TYPE_COMIC = 0;
	public static final int VIEW_TYPE_NOVEL = 1;

	/**
	 * A review may be this long, counting a Korean (non-ASCII) letter as 2 and any other as 1.
	 */
	private static final int REVIEW_MAX_BYTE = 200;

	private static final int REQUEST_TYPE_LIST = 0;
	private static final int REQUEST_TYPE_WRITE = 1;
	private static final int REQUEST_TYPE_DELETE = 2;

	private ActivityComicReviewBinding binding;
	private ViewComicReviewListHeaderBinding headerBinding;
	private ViewComicReviewListFooterBinding footerBinding;

	private ReviewListAdapter reviewListAdapter;

	private int viewType = VIEW_TYPE_COMIC;
	private String cidx;
	private int reviewCnt = 0;
	/**
	 * The title's average rating; ReviewResMessage's own default until the list has been read.
	 */
	private String vstar = "0.0";

	public ReviewHandler reviewListHandler = new ReviewHandler(this, REQUEST_TYPE_LIST);
	public ReviewHandler reviewWriteHandler = new ReviewHandler(this, REQUEST_TYPE_WRITE);
	public ReviewHandler reviewDeleteHandler = new ReviewHandler(this, REQUEST_TYPE_DELETE);

	/**
	 * One class for the three requests; requestType tells the replies apart. Holds the activity
	 * weakly, so a late reply to a closed screen is dropped.
	 */
	public static class ReviewHandler extends Handler {
		private final WeakReference<ReviewActivity> main;
		private final int requestType;

		private ReviewHandler(ReviewActivity activity, int requestType) {
			this.main = new WeakReference<ReviewActivity>(activity);
			this.requestType = requestType;
		}

		@Override
		public void handleMessage(Message msg) {
			ReviewActivity activity = main.get();
			if (activity == null || activity.isFinishing())
				return;
			LoadingDialog.hide();

			switch (msg.what) {
				case R.id.received_succeeded:
					String data = (String) msg.obj;
					if (LogUtil.DEBUG) LogUtil.d(TAG, "handleMessage::requestType = " + requestType + "//data = " + data);
					try {
						JSONObject jObject = new JSONObject(data);
						if (requestType == REQUEST_TYPE_LIST) {
							activity.setReviewList(new ReviewResMessage(jObject));
						} else if (jObject.getString("results").equalsIgnoreCase("Y")) {
							// Written or deleted: the list, the count and the rating are read
							// again.
							if (requestType == REQUEST_TYPE_WRITE)
								activity.clearReviewInput();
							activity.requestReviewList();
						} else {
							activity.showFailDialog();
						}
					} catch (JSONException e) {
						if (BuildConfig.LOGING) e.printStackTrace();
						activity.showFailDialog();
					}
					break;
				case R.id.received_failed:
					activity.showFailDialog();
					break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		viewType = intent.getIntExtra("INTENT_VIEW_TYPE", VIEW_TYPE_COMIC);
		cidx = intent.getStringExtra("INTENT_CIDX");
		reviewCnt = intent.getIntExtra("INTENT_REVIEW_CNT", 0);

		binding = ActivityComicReviewBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		headerBinding = ViewComicReviewListHeaderBinding.inflate(getLayoutInflater(), binding.listview, false);
		footerBinding = ViewComicReviewListFooterBinding.inflate(getLayoutInflater(), binding.listview, false);

		binding.textBtnPrev.setOnClickListener(this);
		headerBinding.btnInputReview.setOnClickListener(this);
		footerBinding.btnTop.setOnClickListener(this);

		headerBinding.editReview.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Text past the limit is cut off; setText runs this watcher once more with the
				// cut text.
				if (getByteLength(s.toString()) > REVIEW_MAX_BYTE) {
					headerBinding.editReview.setText(cutByteLength(s.toString(), REVIEW_MAX_BYTE));
					headerBinding.editReview.setSelection(headerBinding.editReview.length());
					return;
				}
				updateWriteByteDisplay();
			}
		});
		updateWriteByteDisplay();

		// Header and footer go in before the adapter.
		binding.listview.addHeaderView(headerBinding.getRoot(), null, false);
		binding.listview.addFooterView(footerBinding.getRoot(), null, false);
		reviewListAdapter = new ReviewListAdapter(this, new ArrayList<ReviewData>());
		binding.listview.setAdapter(reviewListAdapter);

		updateTitleDisplay();
		requestReviewList();
	}

	@Override
	public void onClick(View v) {
		if (v == binding.textBtnPrev) {
			finish();
		} else if (v == headerBinding.btnInputReview) {
			writeReview();
		} else if (v == footerBinding.btnTop) {
			binding.listview.setSelection(0);
		}
	}

	/**
	 * Every way out hands the current count and rating back to the viewer.
	 */
	@Override
	public void finish() {
		Intent intent = new Intent();
		intent.putExtra("INTENT_REVIEW_CNT", reviewCnt);
		intent.putExtra("INTENT_REVIEW_VSTAR", vstar);
		setResult(Activity.RESULT_OK, intent);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		LoadingDialog.hide();
		super.onDestroy();
	}

	public void requestReviewList() {
		startRequest(newReviewReqData(), getString(R.string.api_review_list_json), reviewListHandler);
	}

	/**
	 * Sends the text and the stars; both are required.
	 */
	private void writeReview() {
		String contents = headerBinding.editReview.getText().toString().trim();
		int starpoint = (int) headerBinding.ratingbar.getRating();

		if (TextUtils.isEmpty(contents)) {
			Toast.makeText(this, "한줄평 내용을 입력해 주세요.", Toast.LENGTH_SHORT).show();
			return;
		}
		if (starpoint < 1) {
			Toast.makeText(this, "별점을 선택해 주세요.", Toast.LENGTH_SHORT).show();
			return;
		}
		hideSoftInput();

		ReviewReqData reqData = newReviewReqData();
		reqData.setContents(contents);
		reqData.setStarpoint(String.valueOf(starpoint));
		startRequest(reqData, getString(R.string.api_review_write_json), reviewWriteHandler);
	}

	/**
	 * Called by ReviewListAdapter once the user has confirmed deleting an own review.
	 */
	public void deleteReview(String reviewIdx) {
		if (TextUtils.isEmpty(reviewIdx))
			return;
		ReviewReqData reqData = newReviewReqData();
		reqData.setReviewIdx(reviewIdx);
		startRequest(reqData, getString(R.string.api_review_delete_json), reviewDeleteHandler);
	}

	/**
	 * The logged-in user and the title; a novel sends the title index as nidx.
	 */
	private ReviewReqData newReviewReqData() {
		LoginResMessage loginResMessage = Toon365App.getLocalUserInfo(this);
		ReviewReqData reqData = new ReviewReqData(viewType == VIEW_TYPE_COMIC);
		reqData.setMidx(loginResMessage.getMidx());
		reqData.setMids(loginResMessage.getUserId());
		reqData.setPid(loginResMessage.getUserPw());
		reqData.setTidx(cidx);
		return reqData;
	}

	private void startRequest(ReviewReqData reqData, String apiUrl, Handler handler) {
		try {
			LoadingDialog.show(this, true);

			NetworkThread networkThread = new NetworkThread();
			networkThread.setHandler(handler);
			networkThread.setUserAgent(Toon365App.getUserAgent());
			networkThread.setReqUrl(getString(R.string.api_root_path), apiUrl);
			networkThread.setReqData(reqData);
			networkThread.start(this);
		} catch (Exception e) {
			LogUtil.e(TAG, e.toString());
			LoadingDialog.hide();
		}
	}

	/**
	 * A reply other than "Y" keeps the list, the count and the rating the screen had.
	 */
	private void setReviewList(ReviewResMessage reviewResMessage) {
		if (reviewResMessage.getResults().equals("Y")) {
			reviewListAdapter.clear();
			try {
				reviewCnt = reviewResMessage.getReviewTotalCount();
			} catch (NumberFormatException e) {
				LogUtil.e(TAG, e.toString());
			}
			vstar = reviewResMessage.getVstar();
			reviewListAdapter.addAll(reviewResMessage.getListData());
		} else {
			showFailDialog();
		}
		headerBinding.textNoData.setVisibility(reviewListAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
		updateTitleDisplay();
	}

	private void clearReviewInput() {
		headerBinding.editReview.setText("");
		headerBinding.ratingbar.setRating(0);
	}

	private void updateTitleDisplay() {
		binding.textReviewTitle.setText("한줄평 (" + reviewCnt + ")");
	}

	private void updateWriteByteDisplay() {
		headerBinding.textWriteByte.setText(getByteLength(headerBinding.editReview.getText().toString()) + "/" + REVIEW_MAX_BYTE + "byte");
	}

	private static int getByteLength(String text) {
		int length = 0;
		for (int i = 0; i < text.length(); i++) {
			length += text.charAt(i) < 0x80 ? 1 : 2;
		}
		return length;
	}

	/**
	 * The longest start of text within maxByte, counted as getByteLength does.
	 */
	private static String cutByteLength(String text, int maxByte) {
		int length = 0;
		for (int i = 0; i < text.length(); i++) {
			length += text.charAt(i) < 0x80 ? 1 : 2;
			if (length > maxByte)
				return text.substring(0, i);
		}
		return text;
	}

	private void showFailDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.dialog_default_title_text))
				.setMessage(getString(R.string.dialog_network_fail2)).setCancelable(false)
				.setPositiveButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		builder.create();
		builder.show();
	}

	private void hideSoftInput() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(headerBinding.editReview.getWindowToken(), 0);
	}
}
