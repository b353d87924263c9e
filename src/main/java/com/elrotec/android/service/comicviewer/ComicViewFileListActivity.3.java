package com.elrotec.android.service.comicviewer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import com.elrotec.android.service.comicviewer.data.CartoonInfoReqData;
import com.elrotec.android.service.comicviewer.message.ComicResMessage;
import com.elrotec.android.service.comicviewer.ui.view.ComicViewerMenuView;
import com.elrotec.android.service.comicviewer.util.FileSaveThread20170417;
import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.elrotec.android.service.comicviewer.util.StringUtils;
import com.elrotec.android.service.toon365.util.CommonUtil;
import com.elrotec.android.singlecartoon.ui.view.OnTitleViewListener;
import com.oblelor.master.R;
import com.zz.dev.team.dialog.BeforeAfterPaymentSelectableDialog;

/**
 * Comic viewer screen that shows the dialogs offered at a volume boundary for moving to the next
 * or previous volume, either free or paid.
 */
public class ComicViewFileListActivity  extends AppCompatActivity implements FileSaveThread20170417.FileSaveListener, OnTitleViewListener, ComicViewerMenuView.OnComicMenuViewListener {

    private BeforeAfterPaymentSelectableDialog baPaymentSelectableDialog;
    private CartoonInfoReqData cartoonInfoReqData;
    private Context context;
    /**
     * Must be loaded before any dialog method runs, since every one of them reads it unguarded.
     */
    private ComicResMessage comicResMessage;



    /**
     * Shown when there is no next volume. It shows the current volume with a close-labelled button
     * and offers no purchase.
     */
    private void showLastNoPageNoAfter() {
        if (LogUtil.DEBUG) LogUtil.d("[ComicViewFileListActivity]", "showLastNoPageNoAfter::START");

        // Only one selection dialog is on screen at a time, and the field always refers to the one
        // shown last.
        if (baPaymentSelectableDialog != null) {
            baPaymentSelectableDialog.dismiss();
            baPaymentSelectableDialog = null;
        }

        BeforeAfterPaymentSelectableDialog.Builder builder =
                new BeforeAfterPaymentSelectableDialog.Builder(this,
                        new BeforeAfterPaymentSelectableDialog.OnClickView () {
                            @Override
                            public void onClickClose() {
                            }

                            @Override
                            public void onClickOK(boolean selected_rental, boolean selected_one_price) {
                                if (LogUtil.DEBUG) LogUtil.d("[ComicViewFileListActivity]", "showLastNoPageNoAfter::onClickOK::");
                                // The field is not cleared here, and the next show call dismisses
                                // it again.
                                baPaymentSelectableDialog.dismiss();
                            }

                            @Override
                            public void onClickThumbnail() {
                                baPaymentSelectableDialog.dismiss();
                                moveDetailPageMainActivity();
                            }

                            @Override
                            public void onClickRegiteReview() {
                                // getReview() must be a plain integer string, or parseInt throws
                                // NumberFormatException.
                                onKeyCallReviewListener(comicResMessage.gettIdx(), Integer.parseInt(comicResMessage.getReview()));
                            }
                        }, true, "C", comicResMessage.gettIdx(), "A", true, true, "닫기", comicResMessage.getActiveYN());

        String title = comicResMessage.getTitle();
        String sum_vstar = comicResMessage.getVstar();
        String sum_review = "(" + comicResMessage.getReview() + ")";

        // Current volume plus the last character of the title sub, e.g. "3" and a title sub ending
        // "화" give "3화" followed by the no-next-volume message.
        String top_title = Integer.valueOf(comicResMessage.getVolumeNum()) + comicResMessage.getTitleSub().substring(comicResMessage.getTitleSub().length() - 1) + " " + getString(R.string.message_no_next_volume);

        String tumbnail_path = comicResMessage.getThumbnailUrl();

        builder.setTopTitle(top_title)
                .setContentTitle(title)
                .setVstar(sum_vstar)
                .setReviewCount(sum_review)
                .setThumbnailPath(tumbnail_path)
                .setContentInfoLine1("");
        baPaymentSelectableDialog = builder.build();
        // The dialog cannot be closed with Back or an outside tap, only through its buttons.
        baPaymentSelectableDialog.setCancelable(false);
        baPaymentSelectableDialog.show();

    }



    /**
     * Sets the top title, info line and thumbnail shared by the free and paid dialogs, based on
     * direction, boundary page and tester_yn.
     */
    private void createBeforeAfterDialogTopNTumbnailLayout(BeforeAfterPaymentSelectableDialog.Builder builder, boolean isFirstPage, boolean isNext, boolean isPaidCartoon) {
        String title = comicResMessage.getTitle();
        String sum_vstar = comicResMessage.getVstar();
        String sum_review = "(" + comicResMessage.getReview() + ")";

        String titleSub;
        // tester_yn N or U, in any case, shows the real title sub. P shows the trial label, and
        // any other value shows the preview label. tester_yn must be non-null here.
        if (!cartoonInfoReqData.getTester_yn().equalsIgnoreCase("n") && !cartoonInfoReqData.getTester_yn().equalsIgnoreCase("U")) {
            if (cartoonInfoReqData.getTester_yn().equalsIgnoreCase("P"))
                titleSub = "체험판 ";
            else
                titleSub = "미리보기 ";
        } else
            titleSub = comicResMessage.getTitleSub();


        // With isFirstPage set, the title announces the boundary page together with titleSub.
        // Otherwise it asks whether to move to the next or previous volume.
        String top_title = isNext ? (isFirstPage ?
                titleSub + " 마지막 페이지입니다." :
                "다음편을 보시겠습니까?") :
                (isFirstPage ?
                        titleSub + " 첫 페이지입니다." :
                        "이전편을 보시겠습니까?");

        String info_line2 = "";
        String tumbnail_path = "";
        String volume = "";
        if (isNext) {
            if (TextUtils.isEmpty(cartoonInfoReqData.getTester_yn()) || cartoonInfoReqData.getTester_yn().equalsIgnoreCase("N") || cartoonInfoReqData.getTester_yn().equalsIgnoreCase("U") ) {

                // The parentheses make this arithmetic before concatenation: volume "3" with a
                // title sub ending in "화" gives "4화", not "31화". getVolumeNum() must parse as an
                // integer and getTitleSub() must be non-empty, or this throws.
                volume = (Integer.valueOf(comicResMessage.getVolumeNum()) + 1) + comicResMessage.getTitleSub().substring(comicResMessage.getTitleSub().length() - 1);
            }else if (cartoonInfoReqData.getTester_yn().equalsIgnoreCase("Y")) {

                // For tester Y the current volume number is shown, not the next one.
                volume = Integer.valueOf(comicResMessage.getVolumeNum()) + comicResMessage.getTitleSub().substring(comicResMessage.getTitleSub().length() - 1);
            }else if (cartoonInfoReqData.getTester_yn().equalsIgnoreCase("P")) {

                // For tester P the next volume is always shown as volume 1 with the same suffix.
                volume = "1" + comicResMessage.getTitleSub().substring(comicResMessage.getTitleSub().length() - 1);
            }else {
                volume = "";
            }
            tumbnail_path = comicResMessage.getAfter_thumbnail();

        } else {

            // No tester branching in the previous direction: volume "3" with suffix "화" gives
            // "2화".
            volume = (Integer.valueOf(comicResMessage.getVolumeNum()) - 1) + comicResMessage.getTitleSub().substring(comicResMessage.getTitleSub().length() - 1);

            tumbnail_path = comicResMessage.getBefor_thumnail();
        }

        // The next volume appears in the info line only when getAfterVolume() is true or tester_yn
        // is Y or P. Otherwise the top title and thumbnail are replaced with the current volume
        // and the no-next-volume message, whatever isNext is.
        if (comicResMessage.getAfterVolume() || cartoonInfoReqData.getTester_yn().equalsIgnoreCase("Y") || cartoonInfoReqData.getTester_yn().equalsIgnoreCase("P")){
            info_line2 = volume;
        }else {
            // no following volume: show the current one with a notice instead
            info_line2 = "";
            top_title = Integer.valueOf(comicResMessage.getVolumeNum()) + comicResMessage.getTitleSub().substring(comicResMessage.getTitleSub().length() - 1) + " " + getString(R.string.message_no_next_volume);
            tumbnail_path = comicResMessage.getThumbnailUrl();
        }

        builder.setTopTitle(top_title)
                .setContentTitle(title)
                .setContentInfoLine1(info_line2)
                .setVstar(sum_vstar)
                .setReviewCount(sum_review)
                .setThumbnailPath(tumbnail_path);
    }

    /**
     * Dialog for a move that costs nothing. OK requests the volume with price 0 once the target is
     * available.
     */
    private void showBeforeAfterFreeDialog(boolean isFirstPage, boolean isNext, boolean isPaidCartoon, boolean IsPaidMonthly, boolean buys_yn, boolean isRenatlPaid, boolean buy_free_yn, boolean rental_free_yn) {
        if (LogUtil.DEBUG) LogUtil.d("[ComicViewFileListActivity]", "showBeforeAfterFreeDialog::START");

        if (baPaymentSelectableDialog != null) {
            baPaymentSelectableDialog.dismiss();
            baPaymentSelectableDialog = null;
        }

        // Button label becomes "다음편 보기" or "이전편 보기".
        String versionName = isNext ? "다음" : "이전";
        String versionButton = versionName.concat("편 보기");

        BeforeAfterPaymentSelectableDialog.Builder builder =
                new BeforeAfterPaymentSelectableDialog.Builder(this,
                        new BeforeAfterPaymentSelectableDialog.OnClickView () {

                            @Override
                            public void onClickClose() {
                            }

                            @Override
                            public void onClickOK(boolean selected_rental, boolean selected_one_price) {
                                if (LogUtil.DEBUG) LogUtil.d("[ComicViewFileListActivity]", "showBeforeAfterFreeDialog::onClickOK::");


                                // The check runs before the dialog is dismissed, so the dialog
                                // stays open behind the not-active alert when the move is refused.
                                if (!checkMoveContentAvailable(isNext)) {
                                    CommonUtil.noActiveAlert(ComicViewFileListActivity.this);
                                    return;
                                }else {
                                    if (baPaymentSelectableDialog != null) {
                                        baPaymentSelectableDialog.dismiss();
                                        baPaymentSelectableDialog = null;
                                    }
                                    // Free moves always send price "0", whatever prices the
                                    // message carries.
                                    cartoonInfoReqData.setPrice("0");
                                    // A monthly title with fixed buy type always goes the rental
                                    // way. Otherwise a free buy wins over a free rental, then an
                                    // owned purchase (buys_yn). The second argument picks rental
                                    // over buy, and the third is always true because this path
                                    // charges nothing.
                                    if (comicResMessage.getMonthlyYn().equalsIgnoreCase("Y") && comicResMessage.get_fix_buy_type().equalsIgnoreCase("Y")) {
                                        requestToonCharge(isNext, true, true);
                                    } else {
                                        if (buy_free_yn) {
                                            requestToonCharge(isNext, false, true);
                                        } else {
                                            if (rental_free_yn) {
                                                requestToonCharge(isNext, true, true);
                                            } else {
                                                if (buys_yn) {
                                                    requestToonCharge(isNext, false, true);
                                                } else {
                                                    requestToonCharge(isNext, true, true);
                                                }
                                            }
                                        }
                                    }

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
                        }, isNext, "C", comicResMessage.gettIdx(), comicResMessage.get_service_type(), isPaidCartoon, true, versionButton, comicResMessage.getActiveYN());

        // Fills the shared title, rating and thumbnail fields on the builder before build().
        createBeforeAfterDialogTopNTumbnailLayout(builder, isFirstPage, isNext, isPaidCartoon);

        baPaymentSelectableDialog = builder.build();
        baPaymentSelectableDialog.show();
    }

    /**
     * Dialog offering single or all-volume rental and purchase for the adjacent volume. OK
     * computes the price from the selection.
     */
    private void showBeforeAfterPaymentSelectableDialog(boolean isFirstPage, boolean isNext, boolean isPaidCartoon, boolean buy_free_yn, boolean rental_free_yn) {
        if (LogUtil.DEBUG) LogUtil.d("[ComicViewFileListActivity]", "showBeforeAfterPaymentSelectableDialog::START");
        if (baPaymentSelectableDialog != null) {
            baPaymentSelectableDialog.dismiss();
            baPaymentSelectableDialog = null;
        }

        BeforeAfterPaymentSelectableDialog.Builder builder =
                new BeforeAfterPaymentSelectableDialog.Builder(this,
                        new BeforeAfterPaymentSelectableDialog.OnClickView () {
                            @Override
                            public void onClickClose() {
                            }

                            @Override
                            public void onClickOK(boolean selected_rental, boolean selected_one_price) {
                                // Stays 0 when the chosen single item is marked free.
                                int price = 0;

                                if (LogUtil.DEBUG) LogUtil.d("[ComicViewFileListActivity]", "onClickOK::selected_rental = " + selected_rental + "//selected_one_price = " + selected_one_price);

                                    if (!checkMoveContentAvailable(isNext)) {
                                        CommonUtil.noActiveAlert(ComicViewFileListActivity.this);
                                        return;
                                    }

                                    if (baPaymentSelectableDialog != null) {
                                        baPaymentSelectableDialog.dismiss();
                                        baPaymentSelectableDialog = null;
                                    }

                                    // Of the four choices, not one-price means the all-volume
                                    // package rate. One-price means this single volume in the
                                    // direction of isNext. A free single choice leaves price at 0.
                                    if (selected_rental) {
                                        if (!selected_one_price)
                                            price = comicResMessage.get_rental_rate_price();
                                        else {
                                            if (!rental_free_yn) {
                                                if (isNext)
                                                    price = comicResMessage.get_after_rental_price();
                                                else
                                                    price = comicResMessage.get_befor_rental_price();
                                            }
                                        }
                                    } else {
                                        if (!selected_one_price)
                                            price = comicResMessage.get_buy_rate_price();
                                        else {
                                            if (!buy_free_yn) {
                                                if (isNext)
                                                    price = comicResMessage.get_after_buy_price();
                                                else
                                                    price = comicResMessage.get_befor_buy_price();
                                            }
                                        }
                                    }

                                    if (LogUtil.DEBUG) LogUtil.d("[ComicViewFileListActivity]", "onClickOK::price = " + price);

                                    // A negative price only shows an alert and sends no charge.
                                    // The selection dialog is already dismissed by now, so the
                                    // user has to open it again. This alert uses the context
                                    // field, which must be set before OK is tapped.
                                    if (price < 0) {
                                        AlertDialog.Builder builder;
                                        builder = new AlertDialog.Builder(context);

                                        builder.setTitle(context.getString(R.string.dialog_default_title_text))
                                                .setMessage(context.getString(R.string.dialog_minus_price_text))
                                                .setCancelable(false)
                                                .setPositiveButton(context.getString(R.string.label_ok),
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int whichButton) {

                                                                dialog.dismiss();
                                                            }
                                                        });
                                        builder.create();
                                        builder.show();

                                    } else {
                                        // The chosen price is stored as a decimal string before
                                        // the charge request reads cartoonInfoReqData.
                                        cartoonInfoReqData.setPrice(String.valueOf(price));
                                        requestToonCharge(isNext, selected_rental, selected_one_price);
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

                        }, isNext, "C", comicResMessage.gettIdx(), comicResMessage.get_service_type(), isPaidCartoon, false, null, comicResMessage.getActiveYN());

        createBeforeAfterDialogTopNTumbnailLayout(builder, isFirstPage, isNext, isPaidCartoon);

        String rentalDayText, rentalPrice, buyPrice;
        String rental_rate_text, rental_rate_price, buy_rate_text, buy_rate_price;
        if (isNext) {
            rentalPrice = StringUtils.transMoney(comicResMessage.get_after_rental_price()) + "원";
            buyPrice = StringUtils.transMoney(comicResMessage.get_after_buy_price()) + "원";
        } else {
            rentalPrice = StringUtils.transMoney(comicResMessage.get_befor_rental_price()) + "원";
            buyPrice = StringUtils.transMoney(comicResMessage.get_befor_buy_price()) + "원";
        }

        // Free items show "무료" in place of the formatted price. The charged price is still decided
        // in onClickOK.
        buyPrice = buy_free_yn ?
                "무료" :
                buyPrice;
        rentalPrice = rental_free_yn ?
                "무료" :
                rentalPrice;
        rentalDayText = "건당 | " + comicResMessage.get_rental_day() + "일";
        rental_rate_text = "전권(총" + comicResMessage.get_rental_rate_count() + ") | " + comicResMessage.get_all_rental_day() + "일";
        rental_rate_price = StringUtils.transMoney(comicResMessage.get_rental_rate_price()) + "원";
        // The discount is appended only when it is non-empty and not "0%", e.g. a rate of "10%"
        // gives "…원(10%할인)".
        if (!TextUtils.isEmpty(comicResMessage.get_rental_discount_rate()) && !comicResMessage.get_rental_discount_rate().equals("0%"))
            rental_rate_price = rental_rate_price+ "(" + comicResMessage.get_rental_discount_rate() + "할인" + ")";



        buy_rate_text =  "전권(총" + comicResMessage.get_buy_rate_count() + ")";
        buy_rate_price = StringUtils.transMoney(comicResMessage.get_buy_rate_price()) + "원";
        if (!TextUtils.isEmpty(comicResMessage.get_buy_discount_rate()) && !comicResMessage.get_buy_discount_rate().equals("0%"))
            buy_rate_price = buy_rate_price + "(" + comicResMessage.get_buy_discount_rate() + "할인" + ")";

        // The single-purchase row has no day count, unlike the rental row.
        builder.set_rental_one_price_text(rentalDayText)
                .set_rental_one_price_price(rentalPrice)
                .set_rental_all_price_text(rental_rate_text)
                .set_rental_all_price_price(rental_rate_price)
                .set_buy_one_price_text("건당")
                .set_buy_one_price_price(buyPrice)
                .set_buy_all_price_text(buy_rate_text)
                .set_buy_all_price_price(buy_rate_price)
                .setTasterYn(cartoonInfoReqData.getTester_yn());

        baPaymentSelectableDialog = builder.build();
        baPaymentSelectableDialog.show();
    }


}
