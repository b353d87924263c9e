package com.elrotec.android.service.comicviewer;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.elrotec.android.service.comicviewer.data.CartoonInfoReqData;
import com.elrotec.android.service.comicviewer.message.ComicResMessage;
import com.elrotec.android.service.comicviewer.net.NetworkThread;
import com.elrotec.android.service.comicviewer.ui.LoadingDialog;
import com.elrotec.android.service.comicviewer.ui.view.ComicScrollFlingListView;
import com.elrotec.android.service.comicviewer.ui.view.ComicViewerMenuView;
import com.elrotec.android.service.comicviewer.ui.view.ComicViewerTitleView;
import com.elrotec.android.service.comicviewer.util.AndroidUtil;
import com.elrotec.android.service.comicviewer.util.FileSaveThread20170417;
import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.elrotec.android.service.comicviewer.util.StringUtils;
import com.elrotec.android.service.toon365.Toon365App;
import com.elrotec.android.singlecartoon.ui.view.OnTitleViewListener;
import com.oblelor.master.BuildConfig;
import com.oblelor.master.R;
import java.util.ArrayList;

/**
 * Viewer activity that shows a volume either as pages in a view pager or as a scrolling list, and
 * moves to the previous or next volume when the reader passes either end.
 */
public class ComicViewFileListActivity extends AppCompatActivity implements FileSaveThread20170417.FileSaveListener, OnTitleViewListener, ComicViewerMenuView.OnComicMenuViewListener{

    private Context context;
    private CartoonInfoReqData cartoonInfoReqData;
    
    private boolean isTitleBarAndMenuBarHidden;
    byte[][] imageBytes;
    

    private SwipeViewPager20170417 viewpager;
    private ComicPagerAdapter20170417 comicPagerAdapter;
   
    private boolean onTabReverse;
    private boolean isSlidingYN;
    
    private boolean isPrevVolumePaymentCall;
    private boolean isNextVolumePaymentCall;
    private ComicViewerTitleView titleView;
    private ComicViewerMenuView menuView;
    private boolean isHiddenAction;
    
    private ComicScrollFlingListView listview;
   
    private FileSaveThread20170417 fileSaveThread;
    private ComicResMessage comicResMessage;
    private String localFilePath;
    private NetworkThread networkThread;
    
public CallBackHandlerImg imgHandler;



/**
 * Fills only the empty slots of imageBytes on a background thread. For n = 7 the file is
 * localFilePath + "007.zzang". A read failure leaves that slot null, so a later call retries it.
 */
public void openFileByte(){
    new Thread(new Runnable() {
       
        @Override
        public void run() {
            if (imageBytes != null) {
                // The null check repeats inside the loop because the field can be replaced while
                // this thread is running.
                for (int n = 0; imageBytes != null && n < imageBytes.length; n++) {
                    if (imageBytes[n] == null) {
                        if (isFileExists(n)) {
                            String localPath = localFilePath + String.format("%03d.%s", n, "zzang");
                            try {
                                imageBytes[n] = StringUtils.imageByteEncrypter(StringUtils.getFileByte(localPath));
                            } catch (Exception e) {
                                if (BuildConfig.LOGING) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                }
            }

        }
    }).start();
}

/**
 * 페이지 넘기기 스크롤 타입일 경우 상단바와 하단 액션바를 감췄다가 다시 나오게 함
 */
public void setTitleBarAndMenuBarAnimation() {
    // When hiddenTitleBarAndMenuBarAnimaiton has just hidden the bars, the next tap only clears
    // the flag, so the bars are not shown again straight away.
    if (!isHiddenAction) {
        if (isTitleBarAndMenuBarHidden) {
            isTitleBarAndMenuBarHidden = false;
        } else {
            isTitleBarAndMenuBarHidden = true;
        }
        titleView.setTitleBarAnimation(isTitleBarAndMenuBarHidden);
        menuView.setMenuBarAnimation(isTitleBarAndMenuBarHidden);
    } else {
        isHiddenAction = false;
    }
}

/**
 * 스크롤 방향에 따라 상단, 하단 액션바를 감취야할 경우
 */
public void hiddenTitleBarAndMenuBarAnimaiton() {
    if (isTitleBarAndMenuBarHidden != true) {
        isHiddenAction = true;
        // Keeps isHiddenAction set for 500 ms, long enough for the tap that came with the scroll
        // to be swallowed by setTitleBarAndMenuBarAnimation.
        listview.postDelayed(new Runnable() {
           
            @Override
            public void run() {
                isHiddenAction = false;
            }
        }, 500);
    
        isTitleBarAndMenuBarHidden = true;
        titleView.setTitleBarAnimation(isTitleBarAndMenuBarHidden);
        menuView.setMenuBarAnimation(isTitleBarAndMenuBarHidden);
    }
}



/**
 *  Viewpager에서 다음페이지로 넘어갈 때 호출됨
 */
public void onTapNext() {
    // Only paging mode moves pages. In scroll mode a tap just toggles the bars.
    if (getComicControlTypeScrollAndConfigurationYn() == false) {
        int currentItem = viewpager.getCurrentItem();
        if (currentItem < comicPagerAdapter.getCount() - 1) {
            viewpager.setCurrentItem(currentItem + 1, isSlidingYN);
        } else {
            // onTabReverse swaps which end of the pager leads to the next volume and which leads
            // to the start-page dialog. onTapPrev mirrors this.
            if (!onTabReverse) {
                inspectYNToAction();
            } else {
                callStartPageDialog();
            }
        }

    } else {
        setTitleBarAndMenuBarAnimation();
    }
}

/**
 *  Viewpager에서 이전페이지로 넘어갈 때 호출됨
 */
public void onTapPrev() {
    if (getComicControlTypeScrollAndConfigurationYn() == false) {
        int currentItem = viewpager.getCurrentItem();
        if (currentItem > 0) {
            viewpager.setCurrentItem(currentItem - 1, isSlidingYN);
        } else {
            if (!onTabReverse) {
                callStartPageDialog();
            } else {
                inspectYNToAction();
            }
        }
    } else {
        setTitleBarAndMenuBarAnimation();
    }

}

private void checkPermission() {
		// From API 33 on, the storage permissions are not requested, and the activity restarts at
		// once with its own intent.
		if (Build.VERSION.SDK_INT >= 33) {
			if (BuildConfig.LOGING)LogUtil.d("Android13(33) 이상부터는 파일 읽기/쓰기 권한을 사용하지 않기로 함::Permission onPermissionGranted");
			Intent intent = getIntent();// 현재 activity 의 intent 객체 얻어오기
			finish();// 자기자신을 종료
			startActivity(intent);
		} else {
			// Granting restarts the activity so it starts again with access. Denying closes the
			// viewer.
			PermissionListener permissionlistener = new PermissionListener() {
				@Override
				public void onPermissionGranted() {
					LogUtil.d("Permission onPermissionGranted");
					Intent intent = getIntent(); // 현재 activity 의 intent 객체 얻어오기
					finish(); // 자기자신을 종료
					startActivity(intent);
				}

				@Override
				public void onPermissionDenied(ArrayList<String> deniedPermissions) {
					LogUtil.d("Permission Denied\n" + deniedPermissions.toString());
					finish();
				}
			};
			new TedPermission(this).setPermissionListener(permissionlistener)
					.setDeniedMessage(getString(R.string.message_permission_denied_storage))
					.setDeniedCloseButtonText("취소")
					.setGotoSettingButton(true)
					.setGotoSettingButtonText("권한설정")
					.setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
					.check();
		}
}

private void callStartPageDialog() {
	showUserGuide(false);
}
private void inspectYNToAction() {
	// A tap past the last page always asks for the next volume.
	moveVolumePaymentSelectable(true, true);
}


/**
 * Each direction has its own guard flag. A second call in the same direction within 500 ms is
 * dropped, so a quick double tap cannot open two dialogs or send two requests.
 */
private void moveVolumePaymentSelectable(final boolean isTap, final boolean next) {

	if (next) {
		if (isNextVolumePaymentCall) {
			return;
		}
		isNextVolumePaymentCall = true;
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				isNextVolumePaymentCall = false;
			}
		}, 500);
	} else {
		if (isPrevVolumePaymentCall) {
			return;
		}
		isPrevVolumePaymentCall = true;
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				isPrevVolumePaymentCall = false;
			}
		}, 500);
	}


	// 다음권이 없고, 다음권 이동인 경우 : 다음권이 없음을 알려준다
	if (next && isTap && !comicResMessage.getAfterVolume() && !cartoonInfoReqData.getTester_yn().equalsIgnoreCase("Y") && !cartoonInfoReqData.getTester_yn().equalsIgnoreCase("P")) {
		if (LogUtil.DEBUG)
			LogUtil.d("[ComicViewFileListActivity]", "procVolumePayment::" + "다음편 이동" + "::다음권이 없음");
		showLastNoPageNoAfter();
		return;
	}

	// 통신이 안될경우 : 다음/이전권 Vidx 변경 후 그냥 다시 보기 시도를 요청한다
	if (AndroidUtil.getNetworkState(this) == NetworkInfo.State.UNKNOWN) {
		if (LogUtil.DEBUG)
			LogUtil.d("[ComicViewFileListActivity]", "procVolumePayment::" + "통신 불가 상태");
		String org_vidx = cartoonInfoReqData.getVidx();
		if (next) {//다음권
			// The next volume is only swapped in for "N" users. Other tester types reload the same
			// Vidx.
			if (cartoonInfoReqData.getTester_yn().equalsIgnoreCase("N") && !comicResMessage.getAfterVolumeIdx().equals("-1")) {
				cartoonInfoReqData.setVidx(comicResMessage.getAfterVolumeIdx());
			}
		} else {// 이전권
			if (!comicResMessage.getBeforVolumeIdx().equals("-1")) {
				cartoonInfoReqData.setVidx(comicResMessage.getBeforVolumeIdx());
			}
		}
		if (LogUtil.DEBUG)
			LogUtil.d("[ComicViewFileListActivity]", "procVolumePayment::" + "통신 불가 상태" + "::Vidx" + cartoonInfoReqData.getVidx());

		// Clears the pending save list before the swapped Vidx is loaded, so pages of the old
		// volume are not saved under it.
		fileSaveThread.clearFileSaveList();

		// 지금 통신중인 정보에서, Vidx값만 다음권 정보로 바꾸어준다. 다음권 처음 보기 시에는 구매 내역이 없으므로
		if (!getDBComicData()) {
			LogUtil.log("정보가 없다면... 뷰어를 종료시킨2");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.dialog_default_title_text);
			builder.setMessage(R.string.dialog_network_fail);
			builder.setPositiveButton(R.string.label_confirm, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Vidx is put back only when the user confirms the dialog. On success the
					// swapped value stays as the current volume.
					cartoonInfoReqData.setVidx(org_vidx);
				}
			});
			builder.show();
			return;// 정보를 구할때까지는 아무것도 하지 않아야한다.
		}
	} else // 통신을 할수있는 상황
	{
		if (LogUtil.DEBUG)
			LogUtil.d("[ComicViewFileListActivity]", "procVolumePayment::" + "통신 가능 상태" + "::Vidx" + cartoonInfoReqData.getVidx());


		if (TextUtils.isEmpty(comicResMessage.get_service_type())) {
			if (LogUtil.DEBUG)
				LogUtil.d("[ComicViewFileListActivity]", "procVolumePayment::" + "이전/다음 컨텐츠에 대한 정보가 없는 상태");
			if (LogUtil.DEBUG)
				LogUtil.d("[ComicViewFileListActivity]", "procVolumePayment::" + "로그인여부 확인" + cartoonInfoReqData.getMidx());
			// Without a member id, Vidx is changed only for the local lookup and is put back right
			// after, whatever the result.
			if (TextUtils.isEmpty(cartoonInfoReqData.getMidx())) {
				// 통신중인 Vidx 가 변경되어야 한다
				String org_vidx = cartoonInfoReqData.getVidx();
				if (next) {//다음권
					if (cartoonInfoReqData.getTester_yn().equalsIgnoreCase("N") && !comicResMessage.getAfterVolumeIdx().equals("-1")) {
						cartoonInfoReqData.setVidx(comicResMessage.getAfterVolumeIdx());
					}
				} else {// 이전권
					if (!comicResMessage.getBeforVolumeIdx().equals("-1")) {
						cartoonInfoReqData.setVidx(comicResMessage.getBeforVolumeIdx());
					}
				}

				if (!getDBComicData()) {

					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle(context.getString(R.string.dialog_default_title_text))
							.setMessage(context.getString(R.string.dialog_login_page_move2))
							.setCancelable(false)
							.setPositiveButton(context.getString(R.string.label_ok), new DialogInterface.OnClickListener() {
								// 확인버튼 클릭시 호출
								public void onClick(DialogInterface dialog, int whichButton) {
									goMainActivityLogin();
								}
							});
					AlertDialog dlg = builder.create();
					dlg.show();
				}
				cartoonInfoReqData.setVidx(org_vidx);

				return;
			}

			// The request runs off the main thread. imgHandler gets the direction before the
			// thread starts so the response can be sent on with it.
			LoadingDialog.show(this, true);
			new Thread(new Runnable() {

				@Override
				public void run() {

					networkThread = new NetworkThread();
					imgHandler.setParam(isTap, next);
					networkThread.setHandler(imgHandler);

					// 비회원인 경우 처리
					if (!isLogin()) {
						networkThread.setReqUrl(getString(R.string.api_root_path), getString(R.string.api_comic_view_nouser_json));
					} else {
						networkThread.setReqUrl(getString(R.string.api_root_path), getString(R.string.api_comic_view_json));
					}

					networkThread.setUserAgent(Toon365App.getUserAgent());
					networkThread.setReqData(cartoonInfoReqData);
					networkThread.start(getBaseContext());

				}
			}).start();

			// 다음권 디버그용 지울것
			if (!isLogin()) {
				String url_add = getString(R.string.api_root_path) + getString(R.string.api_comic_view_nouser_json);
				if (LogUtil.DEBUG) {
					showDialog(url_add, cartoonInfoReqData.toString());
				}

				return;
			} else {
				String url_add = getString(R.string.api_root_path) + getString(R.string.api_comic_view_json);

				if (LogUtil.DEBUG) {
					showDialog(url_add, cartoonInfoReqData.toString());
				}
				return;
			}


		} else {// 현재 컨텐츠에 대한 정보는 있다면
			final boolean fixBuy = comicResMessage.isFixBuy();
			final boolean buyY = comicResMessage.isBuyY(next);
			final boolean rentalY = comicResMessage.isRentalY(next);
			final boolean buyFreeY = comicResMessage.isBuyFreeY(next);
			final boolean rentalFreeY = comicResMessage.isRentalFreeY(next);
			final boolean isRental = comicResMessage.getRental().equals("Y");

			if (LogUtil.DEBUG) {
				LogUtil.d("[ComicViewFileListActivity]", "procVolumePayment::" + "tasterYn=" + cartoonInfoReqData.getTester_yn());
			}
			if (LogUtil.DEBUG) {
				LogUtil.d("[ComicViewFileListActivity]", "procVolumePayment::" + "getMonthlyYn=" + comicResMessage.getMonthlyYn() + "//" + "get_fix_buy_type=" + comicResMessage.get_fix_buy_type());
			}
			if (LogUtil.DEBUG) {
				LogUtil.d("[ComicViewFileListActivity]", "procVolumePayment::" + "buy_fix_type=" + (fixBuy) + "//" + "buys_yn=" + buyY + "//" +
						"rental_yn=" + rentalY + "//" + "buy_free_yn=" + buyFreeY + "//" + "rental_free_yn=" + rentalFreeY);
			}

			// 이용권 종류(대여/구매)가 지정된 경우 가격을 정해 바로 결제 요청
			int price = 0;
			boolean chargeFlag = false;
			// A set pass type skips every dialog and goes straight to requestToonCharge. Empty
			// flags count as "N".
			if (cartoonInfoReqData.getTester_yn().equalsIgnoreCase("N") && !TextUtils.isEmpty(cartoonInfoReqData.getPaymentPassType())) {
				if (cartoonInfoReqData.getPaymentPassType().equalsIgnoreCase("R")) {// 대여일경우
					if (next) {// 다음편일경우
						// Rental always sends chargeFlag true. Purchase leaves it false.
						chargeFlag = true;
						// The price stays 0 when a monthly fixed-buy plan or an existing rental,
						// purchase or free rental already covers the volume. Otherwise it is the
						// neighbour's rental price, for example 300 becomes "300".
						if (!(comicResMessage.getMonthlyYn().equalsIgnoreCase("Y") && fixBuy)
								&& !(TextUtils.isEmpty(comicResMessage.get_after_rental_yn()) ? "N" : comicResMessage.get_after_rental_yn()).equalsIgnoreCase("Y")
								&& !(TextUtils.isEmpty(comicResMessage.get_after_buys_yn()) ? "N" : comicResMessage.get_after_buys_yn()).equalsIgnoreCase("Y")
								&& !(TextUtils.isEmpty(comicResMessage.get_after_rental_free_yn()) ? "N" : comicResMessage.get_after_rental_free_yn()).equalsIgnoreCase("Y")) {
							price = comicResMessage.get_after_rental_price();
						}
					} else {
						chargeFlag = true;
						if (!(comicResMessage.getMonthlyYn().equalsIgnoreCase("Y") && fixBuy)
								&& !(TextUtils.isEmpty(comicResMessage.get_befor_rental_yn()) ? "N" : comicResMessage.get_befor_rental_yn()).equalsIgnoreCase("Y")
								&& !(TextUtils.isEmpty(comicResMessage.get_befor_buys_yn()) ? "N" : comicResMessage.get_befor_buys_yn()).equalsIgnoreCase("Y")
								&& !(TextUtils.isEmpty(comicResMessage.get_befor_rental_free_yn()) ? "N" : comicResMessage.get_befor_rental_free_yn()).equalsIgnoreCase("Y")) {
							price = comicResMessage.get_befor_rental_price();
						}
					}

				} else {// 구매일경우
					if (next) {// 다음편일경우
						if (!(TextUtils.isEmpty(comicResMessage.get_after_rental_yn()) ? "N" : comicResMessage.get_after_rental_yn()).equalsIgnoreCase("Y")
								&& !(TextUtils.isEmpty(comicResMessage.get_after_buys_yn()) ? "N" : comicResMessage.get_after_buys_yn()).equalsIgnoreCase("Y")
								&& !(TextUtils.isEmpty(comicResMessage.get_after_buy_free_yn()) ? "N" : comicResMessage.get_after_buy_free_yn()).equalsIgnoreCase("Y")) {

							price = comicResMessage.get_after_buy_price();
						}
					} else {
						if (!(TextUtils.isEmpty(comicResMessage.get_befor_rental_yn()) ? "N" : comicResMessage.get_befor_rental_yn()).equalsIgnoreCase("Y")
								&& !(TextUtils.isEmpty(comicResMessage.get_befor_buys_yn()) ? "N" : comicResMessage.get_befor_buys_yn()).equalsIgnoreCase("Y")
								&& !(TextUtils.isEmpty(comicResMessage.get_befor_buy_free_yn()) ? "N" : comicResMessage.get_befor_buy_free_yn()).equalsIgnoreCase("Y")) {

							price = comicResMessage.get_befor_buy_price();
						}
					}

				}


				cartoonInfoReqData.setPrice(String.valueOf(price));

				requestToonCharge(next, chargeFlag, true);
				return;
			}


			// 월정액 회원
			if (comicResMessage.getMonthlyYn().equalsIgnoreCase("Y") && comicResMessage.get_fix_buy_type().equalsIgnoreCase("Y")) {
				// Monthly fixed-buy members on a tester view go straight to a charge request
				// without a dialog.
				if (!TextUtils.isEmpty(cartoonInfoReqData.getTester_yn()) && !cartoonInfoReqData.getTester_yn().equalsIgnoreCase("N")) {
					requestToonCharge(next, true, true);
					return;
				}

				showBeforeAfterFreeDialog(isTap, next, isRental, fixBuy, buyY, rentalY, buyFreeY, rentalFreeY);
				return;

			}
			// 비회원
			if (!isLogin()) {
				if (LogUtil.DEBUG)
					LogUtil.d("[ComicViewFileListActivity]", "procVolumePayment::" + "비회원 보기일 경우 : 무조건 1화가 된다");
				showBeforeAfterNoUserDialog(isTap, next, isRental);
				return;
			}

			// "U" is rewritten to "N" in the request data itself, so later requests also go out as
			// a regular member.
			if (cartoonInfoReqData.getTester_yn().equalsIgnoreCase("U")) {
				cartoonInfoReqData.setTester_yn("N");
			}
			// 일반 회원  유저 본인 일경우
			if (TextUtils.isEmpty(cartoonInfoReqData.getTester_yn()) || cartoonInfoReqData.getTester_yn().equalsIgnoreCase("N")) {
				if (LogUtil.DEBUG)
					LogUtil.d("[ComicViewFileListActivity]", "procVolumePayment::" + "일반적인 다음권 보기");
				if (LogUtil.DEBUG)
					LogUtil.d("[ComicViewFileListActivity]", "procVolumePayment::" + "어떤 상태이던 대화상자 없이 바로 이전/다음 컨텐츠를 보여줘야 함");

				// A volume that is already fixed-bought, bought or rented opens without asking for
				// payment.
				if (fixBuy ||
						buyY ||
						rentalY) {// 현재 보고 있는 컨텐츠가 대화 상자가 없이도 나와야함
					showBeforeAfterFreeDialog(isTap, next, isRental, fixBuy, buyY, rentalY, buyFreeY, rentalFreeY);
				} else {// 현재 보고 있는 컨텐츠가 공짜가 아니므로

					showBeforeAfterPaymentSelectableDialog(isTap, next, isRental, buyFreeY, rentalFreeY);
				}
			} else {

				if (cartoonInfoReqData.getTester_yn().equalsIgnoreCase("Y")) {
					if (LogUtil.DEBUG)
						LogUtil.d("[ComicViewFileListActivity]", "procVolumePayment::" + "미리보기일 경우 : 같은 화로 표기");
					showBeforeAfterTasterDialog(isTap, next, isRental);
				} else if (cartoonInfoReqData.getTester_yn().equalsIgnoreCase("P")) {
					if (LogUtil.DEBUG)
						LogUtil.d("[ComicViewFileListActivity]", "procVolumePayment::" + "체험판일 경우 : 무조건 1화가 된다");
					showBeforeAfterTasterDialog(isTap, next, isRental);


				}


			}
		}


	}
}

}
