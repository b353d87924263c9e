/*
 * Shows one RecommendData as a grid cell with a thumbnail, a tinted badge holding either the icon
 * title or a free-count label, and the book title. The overload of onBindView that takes a Handler
 * stores the item and handler, and onClick later reads both, so a tap only does something once a
 * bind has run. The image loader is a process-wide singleton, and whichever holder is constructed
 * first configures it. Exceptions during binding and clicks are logged rather than thrown, so a
 * failed step leaves the rest of the cell as it was.
 */
package com.elrotec.android.service.comicviewer.adapter.recycleview.viewholder;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrotec.android.service.comicviewer.message.RecommendData;
import com.elrotec.android.service.comicviewer.util.LogUtil;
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

/**
 * Grid cell for a RecommendData. Taps go to the handler passed at bind time, as what
 * HANDLER_VIEW_GO for recommended items and HANDLER_LIST_DETAIL_GO for others, unless the item
 * opens the viewer directly.
 */
public class MyLibraryGridViewHolder extends BaseViewHolder<RecommendData> implements View.OnClickListener {

    private static final String TAG = "MyLibraryGridViewHolder";
    /**
     * Kept so onClick can reach the Context needed to open the viewer.
     */
    private View itemView;

    /**
     * Item from the latest bind, read by onClick; null until the first bind.
     */
    private RecommendData item;

    /**
     * Receiver of tap messages, replaced on every bind; when it is null, taps that need it send
     * nothing.
     */
    private Handler callBackHandler;

    // 그리드 타입

    private ImageView imgThumnail;
    private RelativeLayout layoutFreeVolume;
    private TextView textFreeVolume;
    private TextView textBookTitle;

    // imageLoader
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * Inflates the grid cell without attaching it to the parent, because the RecyclerView attaches
     * it, and forces full-width, wrap-height layout params.
     */
    public static MyLibraryGridViewHolder newInstance(ViewGroup parent)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_grid_mystudy, parent, false);
        v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new MyLibraryGridViewHolder(v);
    }

    public MyLibraryGridViewHolder(View itemView) {

        super(itemView);

        this.itemView = itemView;

        imgThumnail = itemView.findViewById(R.id.img_thumnail);
        layoutFreeVolume = itemView.findViewById(R.id.layout_free_volume);
        textFreeVolume = itemView.findViewById(R.id.text_free_volume);
        textBookTitle = itemView.findViewById(R.id.text_book_title);

        itemView.setOnClickListener(this);

        // Initialises the shared ImageLoader only once per process, with LIFO queueing so the most
        // recently requested thumbnails load first, and Md5-named disc cache files. The list
        // holder runs the same check, so whichever holder is built first sets the configuration.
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

        // The 120 placeholder shows while loading and for empty URIs; images are downsampled by
        // powers of two, decoded as RGB_565 and cached both in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.mystudy_thumnail120)
                .showImageForEmptyUri(R.drawable.mystudy_thumnail120)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    public void onBindView(RecommendData data, Handler handler)
    {
        try {

            this.item = data;
            callBackHandler = handler;

            // Both branches set the badge colour, recommended items translucent green and others
            // translucent black, so a recycled cell never keeps the previous item's tint.
            if(data.getRecommend())
            {
                layoutFreeVolume.setBackgroundColor(Color.parseColor("#aa298f3c"));
            }
            else
            {
                layoutFreeVolume.setBackgroundColor(Color.parseColor("#aa000000"));
            }

            // 이미지
            try {

                // Image errors are caught by this inner block so that the badge text and title
                // below still get bound.
                if(!TextUtils.isEmpty(data.getImg_url())) {
                    imageLoader.displayImage(data.getImg_url(), imgThumnail, options);
                }
                else
                {
                    // Cancels any load still running for the item this recycled cell showed
                    // before, so it cannot overwrite the placeholder set next.
                    imageLoader.cancelDisplayTask(imgThumnail);
                    imgThumnail.setImageResource(R.drawable.mystudy_thumnail120);
                }
            }
            catch (Exception e){

                LogUtil.e(TAG, e.toString());
            }

            // 무료권수, 미리보기
            if(data.getRecommend()) {
                textFreeVolume.setText(data.getIcon_title());
            }
            else {

                // The unit depends on cont_gubun: "TOON" gets 회 and anything else 권, so free_count
                // "12" with "TOON" gives "총 12 회".
                String str = "총 " + data.getFree_count();

                if("TOON".equals(data.getCont_gubun()))
                    str += " 회";
                else
                    str += " 권";

                textFreeVolume.setText(str);
            }

            // 제목
            textBookTitle.setText(data.getTitle());

        }
        catch (Exception e)
        {
            // Any failure is only logged; views not yet reached keep the contents of the
            // previously bound item.
            LogUtil.e(TAG, e.toString());
        }
    }


    /**
     * Has no effect; cells are filled only through the overload that also takes the handler.
     */
    @Override
    public void onBindView(RecommendData data) {

    }

    @Override
    public void onClick(View view) {

        try {

            if(BuildConfig.LOGING)
                LogUtil.d("onClick item = " + item.toString());

            if(item == null)
                return;

            // Recommended items go to the handler as HANDLER_VIEW_GO with the item as obj;
            // obtainMessage returns a pooled Message already targeted at that handler.
            if(item.getRecommend()) {

                if(callBackHandler != null) {

                    Message msg = callBackHandler.obtainMessage();
                    msg.what = MyLibraryFragment.HANDLER_VIEW_GO;
                    msg.obj = item;
                    callBackHandler.sendMessage(msg);
                }
            }
            else {

                // Only a free count of exactly "1" opens the viewer here. Any other value,
                // including null, is sent to the handler as HANDLER_LIST_DETAIL_GO.
                if(item.getFree_count() != null && item.getFree_count().equals("1")) {

                    CommonUtil.showComicNovelViewer(itemView.getContext(), item);
                }
                else {

                    if (callBackHandler != null) {

                        Message msg = callBackHandler.obtainMessage();
                        msg.what = MyLibraryFragment.HANDLER_LIST_DETAIL_GO;
                        msg.obj = item;
                        callBackHandler.sendMessage(msg);
                    }
                }
            }
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, e.toString());
        }
    }
}
