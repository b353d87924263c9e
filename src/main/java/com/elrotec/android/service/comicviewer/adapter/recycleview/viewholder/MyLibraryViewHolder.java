/*
 * Binds one MyLibraryData as a list row in one of two modes chosen on each bind. In normal mode
 * the date is shown, and a thumbnail tap asks whether to leave for the item's detail page. In edit
 * mode a delete checkbox and the content size are shown instead. The checkbox writes its state
 * back into the bound data, so selections live in the data objects and not in the recycled views.
 * Row taps reach onClick, which sends recommended items to the handler, toggles the checkbox in
 * edit mode, or opens the viewer. Like the grid holder, it shares, and may initialise, the
 * ImageLoader singleton.
 */
package com.elrotec.android.service.comicviewer.adapter.recycleview.viewholder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrotec.android.service.comicviewer.message.RecommendData;
import com.elrotec.android.service.comicviewer.object.data.MyLibraryData;
import com.elrotec.android.service.comicviewer.util.AndroidUtil;
import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.elrotec.android.service.comicviewer.util.StringUtils;
import com.elrotec.android.service.toon365.MyLibraryActivity;
import com.elrotec.android.service.toon365.fragment.MyLibraryFragment;
import com.elrotec.android.service.toon365.util.CommonUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.oblelor.master.BuildConfig;
import com.oblelor.master.R;

public class MyLibraryViewHolder extends BaseViewHolder<MyLibraryData> implements View.OnClickListener {

    private static final String TAG = "MyLibraryViewHolder";
    /**
     * Kept for its Context, which supplies dialogs, string resources and the activity that
     * receives the detail-page result.
     */
    private View itemView;

    /**
     * Item from the last bind; onClick reads it, and the checkbox and thumbnail listeners capture
     * the same data.
     */
    private MyLibraryData item;

    private Handler callBackHandler;

    /**
     * Delete selector that is visible only in edit mode; onClick uses that visibility to tell the
     * two modes apart.
     */
    private CheckBox rowChekboxDel;
    private ImageView imgThumnail;
    private RelativeLayout layoutFreeVoiume;
    private TextView textFreeVolume;
    private TextView rowTextTitle;
    private TextView rowTextWriter;
    private TextView rowTextSubtitle;
    private TextView rowTextDate;
    private TextView rowTextContentSize;

    // imageLoader
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * Inflates the list row without attaching it and gives it full width and wrapped height.
     */
    public static MyLibraryViewHolder newInstance(ViewGroup parent)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list_library, parent, false);
        v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new MyLibraryViewHolder(v);
    }

    public MyLibraryViewHolder(View itemView) {

        super(itemView);

        this.itemView = itemView;

        rowChekboxDel = itemView.findViewById(R.id.row_chekbox_del);
        imgThumnail = itemView.findViewById(R.id.img_thumnail);
        layoutFreeVoiume = itemView.findViewById(R.id.layout_free_voiume);
        textFreeVolume = itemView.findViewById(R.id.text_free_volume);
        rowTextTitle = itemView.findViewById(R.id.row_text_title);
        rowTextWriter = itemView.findViewById(R.id.row_text_writer);
        rowTextSubtitle = itemView.findViewById(R.id.row_text_subtitle);
        rowTextDate = itemView.findViewById(R.id.row_text_date);
        rowTextContentSize = itemView.findViewById(R.id.row_text_content_size);

        itemView.setOnClickListener(this);

        // Same one-time setup of the shared ImageLoader as in the grid holder; only the first
        // holder built in the process applies its configuration.
        if(!ImageLoader.getInstance().isInited())
        {
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(itemView.getContext())
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .denyCacheImageMultipleSizesInMemory()
                    .discCacheFileNameGenerator(new Md5FileNameGenerator())
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build();
            ImageLoader.getInstance().init(config);
        }

        imageLoader = ImageLoader.getInstance();

        // Uses the 102 placeholder for loading and for empty URIs; the other settings match the
        // grid holder.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.mystudy_thumnail102)
                .showImageForEmptyUri(R.drawable.mystudy_thumnail102)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

    }

    public void onBindView(MyLibraryData data, boolean isEditMode, Handler handler)
    {
        try {
            this.item = data;
            callBackHandler = handler;

            // 체크 박스
            // 편집시에만 체크박스가 보이고, 그외에는 보이지 않는다.
            rowChekboxDel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                    // Captures the data passed to this bind, so each toggle updates that item's
                    // delChecked.
                    data.setDelChecked(b);
                }
            });

            // 썸네일 이미지
            // 편집 모드가 아닐 때만 썸네일을 클릭하면 상세 보기로 이동한다.
            if(isEditMode == false) {

                // Each branch sets every mode-dependent view, because a recycled holder may arrive
                // from the other mode.
                rowChekboxDel.setVisibility(View.GONE);
                rowTextDate.setVisibility(View.VISIBLE);

                imgThumnail.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Any network state other than UNKNOWN counts as available and leads to
                        // the confirm dialog; UNKNOWN shows the network-failure message instead.
                        if(AndroidUtil.getNetworkState(itemView.getContext()) != NetworkInfo.State.UNKNOWN) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(itemView.getContext());

                            dialog.setTitle(itemView.getContext().getString(R.string.dialog_default_title_text)).setMessage(itemView.getContext().getString(R.string.dialog_deatil_page_move))
                                    .setCancelable(false).setPositiveButton(itemView.getContext().getString(R.string.label_confirm), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // Type 0 formats the toon detail URL with tidx and any other
                                    // type formats the novel URL with cidx. The URL returns as
                                    // INTENT_GO_URL with result -1, which is Activity.RESULT_OK,
                                    // and the activity then finishes. The row's Context must be a
                                    // MyLibraryActivity, or the cast throws ClassCastException.
                                    if(data.getType() == 0) {

                                        String detailUrl = String.format(itemView.getContext().getString(R.string.url_detail_toon_view), String.valueOf(data.getTidx()));

                                        Intent intent = new Intent();
                                        intent.putExtra("INTENT_GO_URL", detailUrl);
                                        ((MyLibraryActivity) itemView.getContext()).setResult(-1, intent);
                                        ((MyLibraryActivity)itemView.getContext()).finish();
                                    }
                                    else {

                                        String detailUrl = String.format(itemView.getContext().getString(R.string.url_detail_novel_view), String.valueOf(data.getCidx()));

                                        Intent intent = new Intent();
                                        intent.putExtra("INTENT_GO_URL", detailUrl);
                                        ((MyLibraryActivity) itemView.getContext()).setResult(-1, intent);
                                        ((MyLibraryActivity)itemView.getContext()).finish();
                                    }
                                    dialog.dismiss();
                                }
                            }).setNegativeButton(itemView.getContext().getString(R.string.label_cancel), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.create();
                            dialog.show();
                        }
                        else {

                            AlertDialog.Builder dialog = new AlertDialog.Builder(itemView.getContext());

                            dialog.setTitle(itemView.getContext().getString(R.string.dialog_default_title_text)).setMessage(itemView.getContext().getString(R.string.dialog_network_fail))
                                    .setCancelable(false).setPositiveButton(itemView.getContext().getString(R.string.label_ok), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.create();
                            dialog.show();
                        }
                    }
                });
            }
            else {

                rowChekboxDel.setVisibility(View.VISIBLE);

                // Restores the stored selection; the listener set above writes the same value
                // back, so the data stays unchanged.
                rowChekboxDel.setChecked(data.isDelChecked());

                rowTextDate.setVisibility(View.GONE);

                // Removes the detail-page listener that a normal-mode bind may have left on this
                // recycled row.
                imgThumnail.setOnClickListener(null);
            }


            // 이미지
            if(!TextUtils.isEmpty(data.getVolume_img()) && data.getMagazineYn() != null && !data.getMagazineYn().equalsIgnoreCase("W")) {

                // Reached only when volume_img is non-empty and magazineYn is present and not W in
                // any letter case. Otherwise the thumbnail URL is used, and with neither, the
                // placeholder. A volume image with magazineYn "w" therefore still shows the
                // thumbnail.
                imageLoader.displayImage(data.getVolume_img(), imgThumnail, options);
            }
            else {

                if(!TextUtils.isEmpty(data.getThumbnailUrl()))
                    imageLoader.displayImage(data.getThumbnailUrl(), imgThumnail, options);
                else {
                    // Cancels a pending load for the row's previous item so that load cannot
                    // replace the placeholder.
                    imageLoader.cancelDisplayTask(imgThumnail);
                    imgThumnail.setImageResource(R.drawable.mystudy_thumnail102);
                }
            }

            // 제목
            if(data.getTitle() != null && !data.getTitle().equals("")) {
                rowTextTitle.setText(data.getTitle());
            }
            else {
                // Cleared instead of skipped, so a recycled row never keeps the previous title;
                // the subtitle below follows the same rule.
                rowTextTitle.setText("");
            }

            // 부제목
            if(data.getTitleSub() != null && !data.getTitleSub().equals("")) {

                if(data.getType() == 0) {
                    rowTextSubtitle.setText(data.getTitleSub());
                }
                else {

                    // Non-zero types put the volume number directly in front of the subtitle by
                    // string concatenation, with no separator.
                    rowTextSubtitle.setText(data.getVolumeNum() + data.getTitleSub());
                }
            }
            else {
                rowTextSubtitle.setText("");
            }

            // 콘텐츠 사이즈
            if(isEditMode) {
                // The stored directory-size text is shown only while editing.
                rowTextContentSize.setText(data.getStrDirSize());
                rowTextContentSize.setVisibility(View.VISIBLE);
            }
            else {
                rowTextContentSize.setVisibility(View.GONE);
            }

            // 작가 정보
            if(data.getType() == 0 && !TextUtils.isEmpty(data.getWriterImg())) {
                // Type 0 with a non-empty image writer shows both writers joined by " / "; every
                // other case shows only writerDoc.
                rowTextWriter.setText(data.getWriterDoc() + " / " + data.getWriterImg());
            }
            else {
                rowTextWriter.setText(data.getWriterDoc());
            }

            // 날짜
            if( data.getDownloadAppDate() != null && !data.getDownloadAppDate().equals("")) {

                try {

                    // If diffOfDate against 2200-01-01 00:00:00 returns zero or less, the row gets
                    // the no-limit label; otherwise it shows the retention label followed by the
                    // stored date.
                    if(StringUtils.diffOfDate(data.getDownloadAppDate(), "2200-01-01 00:00:00") <= 0) {
                        rowTextDate.setText("보관기한 제한없음");
                    }
                    else {
                        rowTextDate.setText("보관기한 " + data.getDownloadAppDate());
                    }
                } catch (Exception e) {
                    // A failure here affects only the date text; the rest of the bind continues.
                    e.printStackTrace();
                }
            }
            else {
                rowTextDate.setText("");
            }

            // Must stay after the subtitle and date steps because it overwrites both. Recommended
            // rows hide the date and replace the subtitle with the saved-contents count, the
            // content type and the free label. A normal-mode bind shows the date again on a
            // recycled row.
            if(data.getRecommend()){
                rowTextDate.setVisibility(View.GONE);
                rowTextSubtitle.setText(data.getTotalCountDBSaveContents() + data.getCont_type() + " 무료");
            }
        }
        catch (Exception e)
        {
            // Any other failure is only logged, and views not yet reached keep the previous item's
            // contents.
            LogUtil.e(TAG, e.toString());
        }
    }


    /**
     * Has no effect; rows are filled only through the overload that takes the edit flag and
     * handler.
     */
    @Override
    public void onBindView(MyLibraryData data) {

    }

    @Override
    public void onClick(View view) {

        try {

            if(BuildConfig.LOGING)
                LogUtil.d("onClick item = " + item.toString());

            if(item == null)
                return;

            if(item.getRecommend()) {

                if(callBackHandler != null) {

                    // Recommended rows are forwarded as what HANDLER_VIEW_GO carrying a RecommendData
                    // built from this item, the same message the grid holder sends.
                    Message msg = callBackHandler.obtainMessage();
                    msg.what = MyLibraryFragment.HANDLER_VIEW_GO;
                    msg.obj = new RecommendData(item);
                    callBackHandler.sendMessage(msg);
                }
            }
            else {

                // 체크 박스가 보이는 모드에서
                // 항목을 클릭하면 체크 상태를 바꾼다.
                if(rowChekboxDel.getVisibility() == View.VISIBLE) {
                    // Toggling fires the checkbox listener, so the bound data's delChecked
                    // follows; the return keeps edit-mode taps from opening the viewer.
                    rowChekboxDel.setChecked(!rowChekboxDel.isChecked());
                    return;
                }

                // Normal-mode taps on non-recommended rows open the viewer with the bound item.
                CommonUtil.showComicNovelViewer(itemView.getContext(), item);
            }
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, e.toString());
        }
    }
}
