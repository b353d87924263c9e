package com.elrotec.android.service.comicviewer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elrotec.android.service.comicviewer.data.CartoonInfoReqData;
import com.elrotec.android.service.comicviewer.data.PaymentResMessageDeserializer;
import com.elrotec.android.service.comicviewer.message.ComicResMessage;
import com.elrotec.android.service.comicviewer.message.PaymentResMessage;
import com.elrotec.android.service.comicviewer.message.Toon365ViewResMessage;
import com.elrotec.android.service.comicviewer.net.NetworkThread;
import com.elrotec.android.service.comicviewer.ui.LoadingDialog;
import com.elrotec.android.service.comicviewer.ui.view.ComicScrollFlingListView;
import com.elrotec.android.service.comicviewer.ui.view.ComicViewerMenuView;
import com.elrotec.android.service.comicviewer.util.FileSaveThread20170417;
import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.elrotec.android.service.toon365.Toon365App;
import com.elrotec.android.service.toon365.Toon365MainActivity;
import com.elrotec.android.singlecartoon.ui.view.OnTitleViewListener;
import com.oblelor.master.R;
import java.lang.ref.WeakReference;
import java.util.TimerTask;

/**
 * The viewer screen receives file-save progress, title-bar events and menu events, and drives the
 * payment and comic-view requests through its handlers.
 */
public class ComicViewFileListActivity extends AppCompatActivity implements FileSaveThread20170417.FileSaveListener, OnTitleViewListener, ComicViewerMenuView.OnComicMenuViewListener {

    private NetworkThread         networkThread;

    private Toon365ViewResMessage toon365ViewResMessage;
    private ComicResMessage       comicResMessage;
    private PaymentResMessage     paymentResMessage;

    private int comicStartIndex;

    private CartoonInfoReqData cartoonInfoReqData;

    private ComicPagerAdapter20170417 comicPagerAdapter;

    private FileSaveThread20170417 fileSaveThread;

    private ComicScrollFlingListView listview;

    private SwipeViewPager20170417 viewpager;

    private boolean isOneDownPercent100;

    Handler comicMessageHandler;

    Handler handler;

    public CallBackHandler paymentHandler;

    // 결제 콜백핸들러
    public static class CallBackHandler extends Handler {

        /**
         * The activity is held weakly, so messages still queued after it finishes do not keep it
         * reachable.
         */
        private final WeakReference<ComicViewFileListActivity> main;
        /**
         * This flag is passed to the buy/rental checks when a 107 payment is retried. It starts as
         * true.
         */
        private boolean next;

        /**
         * The constructor is private, so only this activity can create the payment handler.
         */
        private CallBackHandler(ComicViewFileListActivity main) {
            this.next = true;
            this.main = new WeakReference<ComicViewFileListActivity>(main);
        }

        void setNext(boolean next) {
            this.next = next;
        }

        // 콜백
        @Override
        public void handleMessage(final Message msg) {
            final ComicViewFileListActivity activity = this.main.get();
            switch (msg.what) {

                // 결제 성공
                case R.id.received_succeeded:
                    // msg.obj carries the raw JSON response. PaymentResMessage is read through its
                    // own deserializer, and the result is stored on the activity so the 107 dialog
                    // can later read its price and alt text.
                    String responseData = (String) msg.obj;
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.registerTypeAdapter(PaymentResMessage.class, new PaymentResMessageDeserializer());
                    Gson gson = gsonBuilder.create();
                    activity.paymentResMessage = gson.fromJson(responseData, PaymentResMessage.class);
                    // The loading dialog is hidden before either branch runs. The success path
                    // shows it again for the view request.
                    LoadingDialog.hide();
                    // A results value of "Y", in any case, counts as payment success. Any other
                    // value goes to the error-code switch.
                    if (activity.paymentResMessage.getResults().equalsIgnoreCase("Y")) {

                        if (LogUtil.DEBUG) {
                            LogUtil.d("[ComicViewFileListActivity]", "paymentHandler::activity.tasterYn = " + activity.cartoonInfoReqData.getTester_yn());
                        }

                        // 결제성공/미리보기에서 넘어왔을 경우
                        if (activity.cartoonInfoReqData.getTester_yn().equalsIgnoreCase("Y")) {
                            activity.cartoonInfoReqData.setTester_yn("N");

                            // Scroll mode keeps the list's first visible row. Page mode converts
                            // the pager item through getRealImageIndexReverse, because pager order
                            // can differ from image order.
                            if (activity.getComicControlTypeScrollAndConfigurationYn()) {
                                if (activity.listview != null) {
                                    // 미리보기에서 넘어왔을 경우에는 현재 화면의 맨 위 리스트를 기억함
                                    int mPosition = activity.listview.getFirstVisiblePosition();
                                    activity.comicStartIndex = mPosition;

                                    if (LogUtil.DEBUG) {
                                        LogUtil.d("[ComicViewFileListActivity]", "paymentHandler:://미리보기에서 넘어왔을때");
                                    }
                                }
                            } else {
                                if (activity.viewpager != null) {
                                    if (activity.comicPagerAdapter != null) {
                                        activity.comicStartIndex = activity.comicPagerAdapter.getRealImageIndexReverse(activity.viewpager.getCurrentItem());

                                        if (LogUtil.DEBUG) {
                                            LogUtil.d("[ComicViewFileListActivity]", "paymentHandler:://미리보기에서 넘어왔을때::else");
                                        }
                                    }
                                }
                            }

                            if (LogUtil.DEBUG) {
                                LogUtil.d("[ComicViewFileListActivity]", "paymentHandler comicStartIndex = " + activity.comicStartIndex);
                            }
                        }
                        // 끝경우에서 넘어왔을 경우 테스터 파라미터를 처음으로 설정함
                        else if (activity.cartoonInfoReqData.getTester_yn().equalsIgnoreCase("P")) {
                            activity.cartoonInfoReqData.setTester_yn("N");

                            // In scroll mode the list is moved to row 0 right away. Page mode only
                            // sets comicStartIndex here.
                            if (activity.getComicControlTypeScrollAndConfigurationYn()) {
                                if (activity.listview != null) {
                                    // 스크롤형태일 때는 그냥 0으로 설정함
                                    activity.comicStartIndex = 0;
                                    activity.listview.setSelection(activity.comicStartIndex);
                                }
                            } else {
                                if (activity.viewpager != null) {
                                    if (activity.comicPagerAdapter != null) {
                                        // 페이지형태일 때(스크롤 + 페이지의 경우가 있으므로 역순으로 설정함)
                                        activity.comicStartIndex = activity.comicPagerAdapter.getRealImageIndexReverse(0);
                                    }
                                }
                            }

                        }

                        // A toast is shown only when a pass type is set and the price is above
                        // zero. getPrice() must hold an integer string, because Integer.valueOf
                        // parses it. For example, price "300" with pass type "P" shows the
                        // purchase wording, and any other pass type shows the rental wording.
                        if (!TextUtils.isEmpty(activity.cartoonInfoReqData.getPaymentPassType()) && Integer.valueOf(activity.cartoonInfoReqData.getPrice()) > 0) {
                            String toastText = "";
                            if (activity.cartoonInfoReqData.getPaymentPassType().equalsIgnoreCase("P")) {

                                toastText = String.format(activity.getString(R.string.toast_payment_pass_payment_success), "구매", activity.cartoonInfoReqData.getPrice());
                            } else {
                                toastText = String.format(activity.getString(R.string.toast_payment_pass_payment_success), "대여", activity.cartoonInfoReqData.getPrice());
                            }

                            Toast.makeText(activity, toastText, Toast.LENGTH_SHORT).show();
                        }

                        // After a successful payment the comic view is requested again. Its
                        // response goes to comicMessageHandler, not back to this handler.
                        LoadingDialog.show(activity, true);
                        activity.networkThread = new NetworkThread();
                        activity.networkThread.setHandler(activity.comicMessageHandler);
                        // Logged-out users use the nouser endpoint. Both endpoints share the
                        // api_root_path base.
                        if (!activity.isLogin()) {
                            activity.networkThread.setReqUrl(activity.getString(R.string.api_root_path),
                                    activity.getString(R.string.api_comic_view_nouser_json));
                        } else {
                            activity.networkThread.setReqUrl(
                                    activity.getString(R.string.api_root_path),
                                    activity.getString(R.string.api_comic_view_json));
                        }
                        activity.networkThread.setUserAgent(Toon365App.getUserAgent());
                        activity.networkThread.setReqData(activity.cartoonInfoReqData);

                        // In debug builds the request URL and data are shown in a dialog before
                        // the request starts.
                        if (LogUtil.DEBUG) {
                            activity.showDialog(activity.networkThread.getReqUrl(), activity.networkThread.getReqData().toString());
                        }

                        activity.networkThread.start(activity);
                    }
                    // 결제성공 false일 경우
                    else {
                        // getMsgs() must be a numeric string, because Integer.parseInt parses it.
                        // Codes without their own case get the generic payment error toast.
                        switch (Integer.parseInt(activity.paymentResMessage.getMsgs())) {
                            case 100:
                                LogUtil.log("입력값 부족 100");
                                Toast.makeText(activity, R.string.error_payment_100, Toast.LENGTH_SHORT).show();
                                break;
                            case 101:
                                LogUtil.log("비밀번호, 회원인덱스 불일치 101");
                                Toast.makeText(activity, R.string.error_payment_101, Toast.LENGTH_SHORT).show();
                                break;
                            case 102:
                                LogUtil.log("아이디가 다름 102");
                                Toast.makeText(activity, R.string.error_payment_102, Toast.LENGTH_SHORT).show();
                                break;
                            case 103:
                                LogUtil.log("만화정보가 없음 103");
                                Toast.makeText(activity, R.string.error_payment_103, Toast.LENGTH_SHORT).show();
                                break;
                            case 104:
                                // Code 104 is handled like a success and the view is reloaded. Any
                                // tester value other than "N" is reset, and the current position
                                // is kept as in the "Y" branch, so a "P" value also keeps its
                                // place here.
                                if (activity.cartoonInfoReqData.getTester_yn().equalsIgnoreCase("N") == false) {
                                    activity.cartoonInfoReqData.setTester_yn("N");

                                    if (activity.getComicControlTypeScrollAndConfigurationYn()) {
                                        if (activity.listview != null) {
                                            // 스크롤형태일 때와 페이지형태일 때 구분함
                                            // 미리보기에서 넘어왔을 경우에는 현재 화면의 맨 위 리스트를 기억함
                                            int mPosition = activity.listview.getFirstVisiblePosition();
                                            activity.comicStartIndex = mPosition;
                                        }
                                    } else {
                                        if (activity.viewpager != null) {
                                            if (activity.comicPagerAdapter != null) {
                                                // 페이지형태일 때(스크롤 + 페이지의 경우가 있으므로 역순으로 설정함)
                                                activity.comicStartIndex = activity.comicPagerAdapter.getRealImageIndexReverse(activity.viewpager.getCurrentItem());
                                            }
                                        }
                                    }
                                }

                                LoadingDialog.show(activity, true);
                                LogUtil.log("이전/다음권 가져오자. 104");
                                activity.networkThread = new NetworkThread();
                                activity.networkThread.setHandler(activity.comicMessageHandler);
                                if (!activity.isLogin()) {
                                    activity.networkThread.setReqUrl(activity.getString(R.string.api_root_path),
                                            activity.getString(R.string.api_comic_view_nouser_json));
                                } else {
                                    activity.networkThread.setReqUrl(
                                            activity.getString(R.string.api_root_path),
                                            activity.getString(R.string.api_comic_view_json));
                                }
                                activity.networkThread.setUserAgent(Toon365App.getUserAgent());
                                activity.networkThread.setReqData(activity.cartoonInfoReqData);

                                if (LogUtil.DEBUG) {
                                    activity.showDialog(activity.networkThread.getReqUrl(), activity.networkThread.getReqData().toString());
                                }

                                activity.networkThread.start(activity);

                                break;
                            case 105:
                                LogUtil.log("짱만화 권수 정보가 없음 105");
                                Toast.makeText(activity, R.string.error_payment_105, Toast.LENGTH_SHORT).show();
                                break;
                            case 106:
                                LogUtil.log("보유머니 부족 106");
                                // Code 106 is insufficient balance. Confirm moves to the main
                                // activity with the current view message and finishes this one.
                                // Cancel only closes the dialog.
                                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                                dialog.setTitle(R.string.dialog_default_title_text);
                                dialog.setMessage(R.string.dialog_charge_point_page_move);
                                dialog.setPositiveButton(R.string.label_confirm, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                        Intent intent = new Intent(main.get(), Toon365MainActivity.class);
                                        intent.putExtra("toon365ViewResMessage", main.get().toon365ViewResMessage);
                                        main.get().startActivity(intent);
                                        main.get().finish();
                                    }
                                });
                                dialog.setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                dialog.show();
                                break;
                            case 107:
                                // Code 107 shows the server's alt text. On confirm, payment is
                                // retried at the server's price. The response comes back to
                                // paymentHandler, so it passes through this switch again.
                                AlertDialog.Builder dialog2 = new AlertDialog.Builder(activity);
                                dialog2.setTitle(R.string.dialog_default_title_text);
                                dialog2.setMessage(activity.paymentResMessage.getAlt());
                                dialog2.setPositiveButton(R.string.label_confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        activity.comicResMessage.isFixBuy();
                                        boolean isBuy = activity.comicResMessage.isBuyY(next);
                                        activity.comicResMessage.isRentalY(next);
                                        boolean isBuyFree = activity.comicResMessage.isBuyFreeY(next);
                                        boolean isRentalFree = activity.comicResMessage.isRentalFreeY(next);
                                        String uri;
                                        // URL precedence is buy-free, then rental-free, then buy,
                                        // and rental otherwise. The buy/rental checks use the
                                        // handler's next flag.
                                        if (isBuyFree) {
                                            uri = activity.comicResMessage.get_buy_charge_url();
                                        } else if (isRentalFree) {
                                            uri = activity.comicResMessage.get_rental_charge_url();
                                        } else if (isBuy) {
                                            uri = activity.comicResMessage.get_buy_charge_url();
                                        } else {
                                            uri = activity.comicResMessage.get_rental_charge_url();
                                        }
                                        // 가격 재설정
                                        activity.cartoonInfoReqData.setPrice(activity.paymentResMessage.getPrice());

                                        activity.networkThread = new NetworkThread();
                                        activity.networkThread.setHandler(activity.paymentHandler);
                                        activity.networkThread.setReqUrl(uri);
                                        activity.networkThread.setUserAgent(Toon365App.getUserAgent());
                                        activity.networkThread.setReqData(activity.cartoonInfoReqData);

                                        if (LogUtil.DEBUG) {
                                            activity.showDialog(activity.networkThread.getReqUrl(), activity.networkThread.getReqData().toString());
                                        }

                                        activity.networkThread.start(activity);
                                        dialog.dismiss();
                                    }
                                });
                                dialog2.setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog2.show();
                                break;
                            default:
                                LogUtil.log("기타");
                                Toast.makeText(activity, R.string.error_payment, Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;

                // A failed payment request only removes the loading dialog. No message is shown.
                case R.id.received_failed:
                    LoadingDialog.hide();
                    break;
            }

        }
    }

    // 자동뷰 쓰레드
    class AutoViewTimeTask extends TimerTask {

        @Override
        public void run() {
            // This runs on the timer thread. It only posts what = 0, so the auto-view work is done
            // by the handler.
            Message message = Message.obtain();
            message.what = 0;
            handler.sendMessage(message);
        }
    }

    // 자동다운로드 쓰레드
    class AutoDownloadTimeTask extends TimerTask {
        @Override
        public void run() {

            // Nothing is sent while no save thread exists or while it is still active. Once it is
            // idle, what = 10 is posted until isOneDownPercent100 becomes true. After that the
            // timer stops itself.
            if(fileSaveThread != null) {
                if (fileSaveThread.isActive()) {
                }
                else {
                    if(isOneDownPercent100 == false) {
                        Message message = Message.obtain();
                        message.what = 10;
                        handler.sendMessage(message);
                    }
                    else {
                        stopAutoDownloadTimer();
                    }
                }
            }
        }
    }
}
