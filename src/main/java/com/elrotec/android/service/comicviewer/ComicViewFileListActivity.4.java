package com.elrotec.android.service.comicviewer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import com.elrotec.android.service.comicviewer.data.CartoonInfoReqData;
import com.elrotec.android.service.comicviewer.message.ComicResMessage;
import com.elrotec.android.service.comicviewer.net.NetworkThread;
import com.elrotec.android.service.comicviewer.object.data.BookMarkData;
import com.elrotec.android.service.comicviewer.ui.LoadingDialog;
import com.elrotec.android.service.comicviewer.ui.view.ComicScrollFlingListView;
import com.elrotec.android.service.comicviewer.ui.view.ComicViewerMenuView;
import com.elrotec.android.service.comicviewer.util.FileSaveThread20170417;
import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.elrotec.android.service.comicviewer.util.StringUtils;
import com.elrotec.android.service.toon365.Toon365App;
import com.elrotec.android.service.toon365.Toon365MainActivity;
import com.elrotec.android.service.toon365.util.CommonUtil;
import com.elrotec.android.singlecartoon.ui.view.OnTitleViewListener;
import com.oblelor.master.R;
import com.zz.dev.team.dialog.BeforeAfterPaymentSelectableDialog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Viewer screen that reads a downloaded volume as a scrolling list or a pager, moves to the
 * previous or next volume through the pay/login dialogs, and keeps resume-reading info in one file
 * per volume.
 */
public class ComicViewFileListActivity extends AppCompatActivity implements FileSaveThread20170417.FileSaveListener, OnTitleViewListener, ComicViewerMenuView.OnComicMenuViewListener{
	private Context context;
	private NetworkThread networkThread;
	public CallBackHandler paymentHandler;
	private String localFilePath;
	private BookMarkData bookInherit;
	/**
	 * 자동보기(자동넘김)레벨
	 * 0 : 자동보기 중지
	 * 동일 시점 적용 레벨 값에 따라 딜레이 변경됨
	 */
	private int autoViewLevel = 0;
	/** 자동보여주기 작동 Timer **/
	private Timer autoViewTimer;
	/** 자동다운위한 딜레이 타이머 */
	private Timer autoDownloadTimer;
	private ComicScrollFlingListView listview;
	private SwipeViewPager20170417 viewpager;
	private ComicPagerAdapter20170417 comicPagerAdapter;

	private BeforeAfterPaymentSelectableDialog baPaymentSelectableDialog = null;
	// 뷰어에 보여질 수 있는 key.
	private CartoonInfoReqData cartoonInfoReqData;
	private ComicResMessage comicResMessage;
	private FileSaveThread20170417 fileSaveThread;
	/** 자동보기용 타이머 */
	class AutoViewTimeTask extends TimerTask {
		@Override
		public void run() {
			// Runs on the Timer's own thread, so the tick goes to handler as message what=0
			// instead of touching the screen here.
			Message msg = Message.obtain();
			msg.what = 0;
			handler.sendMessage(msg);
		}
	}
	/** 자동다운로드용 타이머 */
	class AutoDownloadTimeTask extends TimerTask {
		@Override
		public void run() {
			// Only acts while the save thread exists and is idle: it asks for a resume (what=10),
			// or stops its own timer once isOneDownPercent100 is set.
			if (fileSaveThread != null) {
				if (!fileSaveThread.isActive()) {
					if (!isOneDownPercent100) {
						Message msg = Message.obtain();
						msg.what = 10;
						handler.sendMessage(msg);
					} else {
						stopAutoDownloadTimer();
					}
				}
			}
		}
	};

	/**
	 * 이전 / 다음 다이얼로그 보여지게 하기.
	 */
	private void showBeforeAfterTasterDialog(boolean isData, final boolean next, boolean isTasterDisplay) {

		if( LogUtil.DEBUG ) { LogUtil.d( "[ComicViewFileListActivity]", "showBeforeAfterTasterDialog::START" ); }
		// Only one pay dialog may be open; the old one is closed before the new one is built.
		if (baPaymentSelectableDialog != null) {
			baPaymentSelectableDialog.dismiss();
			baPaymentSelectableDialog = null;
		}
		boolean rental_yn = comicResMessage.get_rental_yn();	// 기대여권 구매 여부
		boolean rental_free_yn = comicResMessage.get_rental_free_yn();	// 이벤트전권(무료)여부
		boolean buys_yn = comicResMessage.get_buys_yn();	// 기구매 여부
		boolean buy_free_yn = comicResMessage.get_buy_free_yn();	// 이벤트전권(무료)구매 여부
		boolean isMyVolume = (rental_yn || buys_yn);
		String title = "";
		if( next ) {
			title += "다음";
		} else {
			title += "이전";
		}
		title += "편 보기";
		if( LogUtil.DEBUG ) { LogUtil.d( "[ComicViewFileListActivity]", "showBeforeAfterTasterDialog::rental_yn = " + rental_yn + "//rental_free_yn = " + rental_free_yn + "//buys_yn = " + buys_yn + "//buy_free_yn = " + buy_free_yn ); }
		final BeforeAfterPaymentSelectableDialog.Builder builder = new BeforeAfterPaymentSelectableDialog.Builder( this, new BeforeAfterPaymentSelectableDialog.OnClickView() {
			@Override
			public void onClickOK(boolean selected_rental, boolean selected_one_price) {
				if( LogUtil.DEBUG ) { LogUtil.d( "[ComicViewFileListActivity]", "onClickOK::selected_rental = " + selected_rental + "//selected_one_price = " + selected_one_price ); }
				if ( !checkMoveContentAvailable(next) ) {
					CommonUtil.noActiveAlert(ComicViewFileListActivity.this);
					return;
				}
				boolean isFree = baPaymentSelectableDialog.isFree();
				if (baPaymentSelectableDialog != null) {
					baPaymentSelectableDialog.dismiss();
					baPaymentSelectableDialog = null;
				}
				// Free move: the price is forced to "0" and a single-item request is sent.
				// Buy-free wins over rental-free; otherwise buys_yn picks buy, else rental.
				if( isFree ) {
					if( LogUtil.DEBUG ) { LogUtil.d( "[ComicViewFileListActivity]", "showBeforeAfterTasterDialog::onClickOK::이미 구매한 컨텐츠" ); }
					cartoonInfoReqData.setPrice( "0" );
					if( buy_free_yn ) {
						requestToonCharge( next, false, true );
					} else if( rental_free_yn ) {
						requestToonCharge( next, true, true);
					} else {
						if( buys_yn ) {
							requestToonCharge( next, false, true );
						} else {
							requestToonCharge( next, true, true);
						}
					}
					return;
				}
				// A single-item price stays 0 when that item is already owned or free. The
				// all-volumes price is always charged.
				int price = 0;
				if( selected_rental ) {	// 대여
					if( selected_one_price ) {	// 1개 가격
						if( !rental_yn && !rental_free_yn ) {
							price = comicResMessage.get_rental_price();
						}
					} else {	// 전체 가격
						price = comicResMessage.get_rental_rate_price();
					}
				} else {	//구매
					if( selected_one_price ) {
						if( !buys_yn && !buy_free_yn ) {
							price = comicResMessage.get_buy_price();
						}
					} else {
						price = comicResMessage.get_buy_rate_price();
					}
				}
				if( LogUtil.DEBUG ) { LogUtil.d( "[ComicViewFileListActivity]", "showBeforeAfterTasterDialog::onClickOK::새롭게 구매::price = " + price ); }
				// A negative price only shows an alert, and no charge request is sent.
				if( price < 0 ) {
					AlertDialog.Builder alerBuilder = new AlertDialog.Builder(context);
					alerBuilder.setTitle(context.getString(R.string.dialog_default_title_text)
							).setMessage(context.getString(R.string.dialog_minus_price_text)
							).setCancelable(false
					).setPositiveButton(context.getString(R.string.label_ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

					alerBuilder.create();
					alerBuilder.show();
				} else {
					// The price goes into cartoonInfoReqData because that object is the request
					// body sent by requestToonCharge.
					cartoonInfoReqData.setPrice(String.valueOf(price));
					requestToonCharge( next, selected_rental, selected_one_price);
				}
			}
			@Override
			public void onClickThumbnail() {
				baPaymentSelectableDialog.dismiss();
				moveDetailPageMainActivity();
			}

			@Override
			public void onClickRegiteReview() {
				onKeyCallReviewListener(comicResMessage.gettIdx(), Integer.parseInt(comicResMessage.getReview()));
			}

			@Override
			public void onClickClose() {
			}
		}, next, "C", comicResMessage.gettIdx(), comicResMessage.get_service_type(), isTasterDisplay, isMyVolume, title, comicResMessage.getActiveYN() );
		createBeforeAfterDialogTopNTumbnailLayout( builder, isData, next, isTasterDisplay );

		String rental_one_price_text_ex = "건당 | ";
		rental_one_price_text_ex += comicResMessage.get_rental_day() + "일";
		String rental_one_price_price_ex = "";
		// The single-rental line reads like "건당 | 7일", and its price reads "무료" when a rental pass
		// is held or free.
		if( rental_yn || rental_free_yn ) {	// 기대여권 구매했거나 이벤트전권(무료)일때
			rental_one_price_price_ex = "무료";
		} else {
			rental_one_price_price_ex += StringUtils.transMoney(comicResMessage.get_rental_price());
			rental_one_price_price_ex += "원";
		}
		String rental_all_price_text_ex = "전권(총" + comicResMessage.get_rental_rate_count() + ") | ";
		rental_all_price_text_ex += comicResMessage.get_all_rental_day() + "일";
		String rental_all_price_price_ex = StringUtils.transMoney(comicResMessage.get_rental_rate_price()) + "원";
		if( !TextUtils.isEmpty(comicResMessage.get_rental_discount_rate()) ) {
			rental_all_price_price_ex += "(" + comicResMessage.get_rental_discount_rate() + "할인" + ")";
		}
		String buy_one_price_text = "건당";
		String buy_one_price_price_ex = "";
		if( buys_yn || buy_free_yn ) {	// 기구매했거나 이벤트전권(무료)일때
			buy_one_price_price_ex = "무료";
		} else {
			buy_one_price_price_ex = StringUtils.transMoney(comicResMessage.get_buy_price()) + "원";
		}
		String buy_all_price_text_ex = "전권(총" + comicResMessage.get_buy_rate_count() + ")";
		String buy_all_price_price_ex = StringUtils.transMoney(comicResMessage.get_buy_rate_price()) + "원";
		if( !TextUtils.isEmpty(comicResMessage.get_buy_discount_rate()) ) {
			buy_all_price_price_ex += "(" + comicResMessage.get_buy_discount_rate() + "할인" + ")";
		}

		builder.set_rental_one_price_text(rental_one_price_text_ex)
				.set_rental_one_price_price(rental_one_price_price_ex)	// 대여비용(여권)
				.set_rental_all_price_text(rental_all_price_text_ex)
				.set_rental_all_price_price(rental_all_price_price_ex)	// 전권대여 가격
				.set_buy_one_price_text(buy_one_price_text)	// 구매비용(여권)
				.set_buy_one_price_price(buy_one_price_price_ex)
				.set_buy_all_price_text(buy_all_price_text_ex)
				.set_buy_all_price_price(buy_all_price_price_ex)	// 전권구매 가격
				.setTasterYn(cartoonInfoReqData.getTester_yn());
		baPaymentSelectableDialog = builder.build();
		baPaymentSelectableDialog.show();
	}
	/**
	 * 이전 다음편 보기위해 로그인 상태가 아닐때...
	 */
	private void showBeforeAfterNoUserDialog(boolean isData, final boolean next, boolean isTasterDisplay) {
		if( LogUtil.DEBUG ) { LogUtil.d( "[ComicViewFileListActivity]", "showBeforeAfterNoUserDialog::START" ); }
		if (baPaymentSelectableDialog != null) {
			baPaymentSelectableDialog.dismiss();
			baPaymentSelectableDialog = null;
		}
		final BeforeAfterPaymentSelectableDialog.Builder builder = new BeforeAfterPaymentSelectableDialog.Builder( this, new BeforeAfterPaymentSelectableDialog.OnClickView() {
			@Override
			public void onClickOK(boolean selected_rental, boolean selected_one_price) {
				if( LogUtil.DEBUG ) { LogUtil.d( "[ComicViewFileListActivity]", "onClickOK::selected_rental = " + selected_rental + "//selected_one_price = " + selected_one_price ); }
				if ( !checkMoveContentAvailable(next) ) {
					CommonUtil.noActiveAlert(ComicViewFileListActivity.this);
					return;
				}
				if (baPaymentSelectableDialog != null) {
					baPaymentSelectableDialog.dismiss();
					baPaymentSelectableDialog = null;
				}
				goMainActivityLogin();
			}
			@Override
			public void onClickRegiteReview() {

			}

			@Override
			public void onClickThumbnail() {
				baPaymentSelectableDialog.dismiss();
				moveDetailPageMainActivity();
			}

			@Override
			public void onClickClose() {
			}
		}, next, "C", comicResMessage.gettIdx(), comicResMessage.get_service_type(), isTasterDisplay, true, "회원가입\u318d로그인하기", comicResMessage.getActiveYN() );
		createBeforeAfterDialogTopNTumbnailLayout( builder, isData, next, isTasterDisplay );
		builder.setTasterYn("U");
		baPaymentSelectableDialog = builder.build();
		baPaymentSelectableDialog.show();
	}
	private void requestToonCharge( boolean next, boolean isRental, boolean isOnePrice ) {
		if( LogUtil.DEBUG ) { LogUtil.d( "[ComicViewFileListActivity]", "requestToonCharge::tasterYn = " + cartoonInfoReqData.getTester_yn() ); }
		if( LogUtil.DEBUG ) { LogUtil.d( "[ComicViewFileListActivity]", "requestToonCharge::selected_rental = " + isRental ); }
		if( LogUtil.DEBUG ) { LogUtil.d( "[ComicViewFileListActivity]", "requestToonCharge::selected_one_price = " + isOnePrice ); }
		if( next ) {
			// "-1" means there is no neighbouring volume, and vidx is then left as is. Moving
			// forward changes vidx only outside taster mode ("N"); moving back always does.
			if( cartoonInfoReqData.getTester_yn().equalsIgnoreCase("N") && !comicResMessage.getAfterVolumeIdx().equals("-1") ) {
				cartoonInfoReqData.setVidx(comicResMessage.getAfterVolumeIdx());
			}
		} else {
			if( !comicResMessage.getBeforVolumeIdx().equals("-1") ) {
				cartoonInfoReqData.setVidx(comicResMessage.getBeforVolumeIdx());
			}
		}
		// Checked after vidx is set; without a login this activity finishes and no request is
		// made.
		if( goMainActivityLogin() ) return;
		LoadingDialog.show(ComicViewFileListActivity.this, true);
		// Pending saves for the current volume are dropped before another volume is loaded.
		fileSaveThread.clearFileSaveList();
		if( cartoonInfoReqData.getTester_yn().equalsIgnoreCase("n") ) {	//  맛보기가 아닐때
			// comicResMessage still describes the volume being left, so that volume's resume file
			// is the one removed.
			deleteBookInherit();
		}
		// When this returns true, no charge request goes out.
		if( getDBComicData() ) return;
		String url = null;
		if( isRental ) {	// 대여
			if( isOnePrice ) {	// 단일 대여
				url = comicResMessage.get_rental_charge_url();
			} else {	// 전권 대여
				url = comicResMessage.get_rental_all_charge_url();
			}
		} else {	// 구매
			if( isOnePrice ) {	// 단일 구매
				url = comicResMessage.get_buy_charge_url();
			} else {	// 전권 구매
				url = comicResMessage.get_buy_all_charge_url();
			}
		}
		if( LogUtil.DEBUG ) { LogUtil.d( "[ComicViewFileListActivity]", "requestToonCharge::url = " + url ); }
		networkThread = new NetworkThread();
		// The direction is stored on the handler so the response can be applied to the right
		// neighbour.
		paymentHandler.setNext(next);
		networkThread.setHandler(paymentHandler);
		networkThread.setReqUrl(url);
		networkThread.setUserAgent( Toon365App.getUserAgent() );
		networkThread.setReqData( cartoonInfoReqData );
		if( LogUtil.DEBUG ) { LogUtil.d( "[ComicViewFileListActivity]", "requestToonCharge::networkThread: " + networkThread.getReqData().toString() ); }
		networkThread.start(getBaseContext());
	}
	/**
	 * 로그인 상태가 아니면 로그인하기 위해 메인화면으로 보냄.
	 * @return
	 * 메인화면으로 보냈으면 true, 아니면 false
	 */
	private boolean goMainActivityLogin() {
		if( !isLogin() ) {
			Intent intent = new Intent( this, Toon365MainActivity.class );
			String detail_url = null;
			// The login page gets the detail URL of this title, URL-encoded in UTF-8, as
			// returnurl. If encoding throws, GO_DETAIL_PAGE is sent as null.
			try {			// returnurl 처리용
				String url = String.format(context.getString(R.string.url_detail_toon_view),
						comicResMessage.gettIdx());
				detail_url = getString(R.string.url_login) + "?returnurl=" + URLEncoder.encode(url, "UTF-8");
			} catch( UnsupportedEncodingException e ) {
				if( LogUtil.DEBUG ) { e.printStackTrace(); }
			}
			intent.putExtra("GO_DETAIL_PAGE", detail_url);
			startActivity( intent );
			finish();
			return true;
		} else {
			return false;
		}
	}
	/**
	 * 로그인 상태를 확인합니다.
	 * @return
	 * 로그인 되었으면 true, 아니면 false
	 */
	public boolean isLogin() {
		// Logged in only when member index, user id and password are all non-empty.
		if( !TextUtils.isEmpty(Toon365App.getLocalUserInfo(this).getMidx()) &&
				!TextUtils.isEmpty(Toon365App.getLocalUserInfo(this).getUserId()) &&
				!TextUtils.isEmpty(Toon365App.getLocalUserInfo(this).getUserPw()) ) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 자동 시간 보기 시작.
	 */
	private void startAutoViewTimer() {
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				// The null check keeps repeated starts from stacking timers; stopAutoTimer must
				// null the field or auto view can never restart.
				if (autoViewTimer == null) {
					LogUtil.log("자동보기 시작 " + autoViewLevel);
					autoViewTimer = new Timer();
					AutoViewTimeTask timerTask = new AutoViewTimeTask();
					// autoViewLevel is taken as seconds per page, halved in landscape: level 4
					// gives 4000 ms in portrait and 2000 ms in landscape. Callers only start this
					// when the level is nonzero, since Timer rejects a zero period.
					long time = autoViewLevel * 1000 / 2;
					if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ) {
						time = autoViewLevel * 1000;
					}
					autoViewTimer.schedule(timerTask, time, time);
				}
			}
		});
	}

	/**
	 * 자동시간보기 스톱
	 * 
	 */
	private void stopAutoTimer() {
		if (autoViewTimer != null) {
			LogUtil.log("자동보기 정지 " + autoViewLevel);
			// A cancelled Timer cannot be scheduled again, so a fresh one is built on the next
			// start.
			autoViewTimer.cancel();
			autoViewTimer = null;
		}
	}

	/**
	 * 다운로드가 멈춰 있으면 30초마다 다운로드 재개 메시지를 보냄.
	 */
	private void startAutoDownloadTimer() {
		if (autoDownloadTimer == null) {
			autoDownloadTimer = new Timer();
			AutoDownloadTimeTask timerTask = new AutoDownloadTimeTask();
			// First check after 30 s, then every 30 s.
			long time = 30000L;
			autoDownloadTimer.schedule(timerTask, time, time);
		}
	}
	private void stopAutoDownloadTimer() {
		if( autoDownloadTimer != null ) {
			autoDownloadTimer.cancel();
			autoDownloadTimer = null;
		}
	}
	/**
	 * 이어 보기용 정보 가져옴.
	 */
	private void getBookInherit() {
		if (bookInherit != null) {
			bookInherit = new BookMarkData();
		}

		String dirPath = getFilesDir().getAbsolutePath();
		// The file name is "<comicIdx>-<volumeNum>- InheritComic.ser" (with the space), e.g. 12
		// and 3 give "12-3- InheritComic.ser". saveBookInherit and deleteBookInherit must build
		// the same name.
		File getfile = new File(dirPath + "/" + comicResMessage.getComicIdx()+"-"+comicResMessage.getVolumeNum()+"- InheritComic.ser");
		if (getfile.exists()) {
			LogUtil.d("getBookInherit() getfile.exists()" + getfile.exists());
			try {
				FileInputStream fis = new FileInputStream(getfile);
				BufferedInputStream bis = new BufferedInputStream(fis);
				ObjectInputStream ois = new ObjectInputStream(bis);
				bookInherit = new BookMarkData();
				bookInherit = (BookMarkData) ois.readObject();
				ois.close();
			} catch (Exception e) {
			}
		} else {
			// With no file for this volume, there is no resume info.
			bookInherit = null;
		}

	}
	/**
	 * 이어 보기용 정보 저장
	 */
	private void saveBookInherit(BookMarkData bookInherit) {
		LogUtil.d("saveBookInherit() bookInherit.toString()"
				+ bookInherit);
		if (bookInherit != null) {
			String dirPath = getFilesDir().getAbsolutePath();
			// Built from the bookmark's own index and volume number; they must equal the message's
			// values or getBookInherit will not find the file.
			File file = new File(dirPath + "/" + bookInherit.getComicIndex()+"-"+bookInherit.getVolumeNumber()+"- InheritComic.ser");
			try {
				FileOutputStream fos = new FileOutputStream(file);
				BufferedOutputStream bos = new BufferedOutputStream(fos);
				ObjectOutputStream oos = new ObjectOutputStream(bos);
				oos.writeObject(bookInherit);
				oos.close();
			} catch (IOException e1) {
			}
		}

	}

	/**
	 * 이어보기용 정보 삭제.
	 */
	private void deleteBookInherit() {
		if (comicResMessage != null) {
			String dirPath = getFilesDir().getAbsolutePath();
			File file = new File(dirPath + "/" + comicResMessage.getComicIdx()+"-"+comicResMessage.getVolumeNum()+"- InheritComic.ser");
			if (file.exists()) {
				file.delete();
			}
		}

	}

	/**
	 * 다이얼로그 이용하여 이어보기할지 여부 물어봄.
	 */
	private void dialogTwoButtonInherit(final BookMarkData bookInherit) {
		// Auto view pauses while the dialog is open. Either button restarts it when the level is
		// nonzero.
		stopAutoTimer();

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.message_dialog_title)
		).setMessage(getString(R.string.message_inherit_content)
		).setCancelable(true
		).setPositiveButton(getString(R.string.message_first),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (autoViewLevel != 0) {
							startAutoViewTimer();
						}
					}
				}).setNegativeButton(getString(R.string.message_inherit),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// In scroll mode, "W" magazines also restore the pixel offset inside the
						// cut; other types jump to the cut only.
						if( getComicControlTypeScrollAndConfigurationYn() ) {
							if( listview != null ) {
								if( comicResMessage != null && comicResMessage.getMagazineYn() != null && comicResMessage.getMagazineYn().equalsIgnoreCase("W") ) {
									listview.setSelectionFromTop(bookInherit.getBookMarkCut(), bookInherit.getBookMarkScorollY());
								} else {
									listview.setSelection(bookInherit.getBookMarkCut());
								}
							}
						} else {
							if( viewpager != null ) {
								// Pager positions differ from cut numbers, so the cut is mapped
								// through the adapter. false jumps without a scroll animation.
								viewpager.setCurrentItem(comicPagerAdapter.getRealImageIndexReverse(bookInherit.getBookMarkCut()), false);
							}
						}
						if (autoViewLevel != 0) {
							startAutoViewTimer();
						}
					}
				});

		builder.create();
		builder.show();
	}

	public boolean isFileExists(int fileIndex) {
		// The name is the three-digit zero-padded index plus ".zzang", e.g. 7 gives "007.zzang".
		// It is appended directly, so localFilePath must end with a separator.
		File check = new File(localFilePath
				+ String.format("%03d.%s", fileIndex, "zzang"));
		return check.exists();
	}

	public byte[] bitmapToByteArray(Bitmap image) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 100 JPEG. JPEG has no alpha, so transparency is lost.
		image.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return out.toByteArray();
	}

}
