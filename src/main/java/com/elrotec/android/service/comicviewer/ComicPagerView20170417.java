/*
 * A RelativeLayout page that shows one comic image in a zoomable image view and passes its taps on
 * to the hosting ComicViewFileListActivity, which the context must be, since it is cast to that
 * type. init inflates the layout, registers the view as tap listener, and sets up Universal Image
 * Loader options with memory and disk caching and a placeholder. initComicPageView stores the
 * index. For a non-negative index, it shows the placeholder and then tries three image sources in
 * turn: the memory cache, the activity's local file, then a network load. The adapter uses the
 * isAdd flag to track whether this view is already a child of the pager.
 */
package com.elrotec.android.service.comicviewer;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrotec.android.service.comicviewer.ui.view.ComicZoomImageView20170417;
import com.elrotec.android.service.comicviewer.util.FileSaveThread20170417;
import com.elrotec.android.service.comicviewer.util.StringUtils;
import com.elrotec.android.singlecartoon.util.LogUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.oblelor.master.R;

import java.util.List;

public class ComicPagerView20170417 extends RelativeLayout implements ComicZoomImageView20170417.OnComicZoomImageViewListener {

    public static final String TAG = ComicPagerView20170417.class.getSimpleName();
    /**
     * Its tap callbacks come back to this class, registered in init.
     */
    private ComicZoomImageView20170417 comicImageView;

    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    private int imgIndex;
    private Context context;

    private String localFilePath;

    private FileSaveThread20170417 fileSaveThread;

    /**
     * Set by the pager adapter when it attaches this view. Nothing here resets it.
     */
    private boolean isAdd = false;

    /**
     * Shows the bound image index as text.
     */
    private TextView test;

    public ComicPagerView20170417(Context context) {
        super(context);
        init(context);
    }

    public ComicPagerView20170417(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void init(Context context) {
        this.context =  context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated children go into this layout and findViewById is
        // searched from here.
        View v = inflater.inflate(R.layout.view_comic_pager, this, true);

        comicImageView = (ComicZoomImageView20170417)v.findViewById(R.id.comic_image);
        comicImageView.setOnTapListener(this);

        test = (TextView) v.findViewById(R.id.text_test);

        // Shared instance, kept only for the getter and setter. Image loading here does not use
        // it.
        fileSaveThread = FileSaveThread20170417.getInstance();

        // ImageScaleType.NONE decodes at full size. RGB_565 uses 2 bytes per pixel instead of 4
        // for ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_img)
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .build();
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Exceptions are printed and swallowed, so a failed bind leaves the placeholder showing.
     */
    public void initComicPageView(int imgIndex, String imgUrl, String localFilePath) {
        try {
            this.imgIndex = imgIndex;
            if (this.imgIndex >= 0) {
                test.setText(""+imgIndex);
                // Shows the placeholder first, so that a recycled view does not keep the previous
                // page's image while the new one loads.
                comicImageView.setImageResource(R.drawable.default_img);
                setImageView(comicImageView, imgUrl, imgIndex, localFilePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public FileSaveThread20170417 getFileSaveThread() {
        return fileSaveThread;
    }

    public void setFileSaveThread(FileSaveThread20170417 fileSaveThread) {
        this.fileSaveThread = fileSaveThread;
    }

    public int getImgIndex() {
        return imgIndex;
    }

    public void setImgIndex(int imgIndex) {
        this.imgIndex = imgIndex;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    private void setImageView(final ComicZoomImageView20170417 image, String url, int imgIdx, String localFilePath) {

        try {
            if (!TextUtils.isEmpty(url)) {
                // Looks in the shared memory cache for any bitmap decoded from this URI. The first
                // match is used.
                List<Bitmap> cache = MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache());
                // Cancels any load still pending for this view, so that an earlier page's image
                // cannot arrive after rebinding.
                imageLoader.cancelDisplayTask(image);
                if (cache.size() > 0) {
                    image.setImageBitmap(cache.get(0));
                } else if (! ((ComicViewFileListActivity)context).getTasterYn().equalsIgnoreCase("P") && ((ComicViewFileListActivity) context).isFileExists(imgIdx)) {
                    // use the locally stored page when available
                    Bitmap localImage =  ((ComicViewFileListActivity) context).getComicByteBitmap(imgIdx, -1);
                    // The local bitmap comes from the activity with -1 as its second argument. If
                    // it is null, the code falls back to the network.
                    if (localImage != null) {
                        image.setImageBitmap(localImage);
                    } else {
                        if (!TextUtils.isEmpty(url)) {
                            // This network fallback has no listener, so the resize runs only once,
                            // below, on the drawable present at that moment.
                            imageLoader.displayImage(url, image, options);
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(url)) {
                        imageLoader.displayImage(url, image , options, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                            }
                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            }
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // Resizes again once the asynchronous load finishes, because the
                                // call below sees only the placeholder.
                                resizeImageViewHeight(image);
                            }
                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                            }
                        });
                    }
                }
                // Runs at once on whatever drawable is set now: the cached bitmap, the local
                // bitmap or the placeholder.
                resizeImageViewHeight(image);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Portrait fills the screen. Landscape keeps the aspect ratio at screen width, for example
     * width 1920 with an 800x1200 image gives ceil(1920*1200/800) = 2880. The layout params are
     * changed in place.
     */
    private void resizeImageViewHeight(ImageView image) {
        if (image.getDrawable() != null ) {
            Drawable d = image.getDrawable();
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)image.getLayoutParams();
            int orientation = context.getResources().getConfiguration().orientation;
            if (Configuration.ORIENTATION_PORTRAIT == orientation) {
                p.width = StringUtils.getScreenWidth(context);
                p.height = StringUtils.getScreenHeight(context);

            } else {
                p.width = StringUtils.getScreenWidth(context);
                p.height =  (int)Math.ceil( ((float) p.width * d.getIntrinsicHeight() / d.getIntrinsicWidth()) );
            }
            image.invalidate();
        }
    }

    @Override
    public void onTapNext() {
        LogUtil.log("onTapNext()~~~~~~~~~~~~~~~~~~~~~~~");
        ((ComicViewFileListActivity)context).onTapNext();
    }

    @Override
    public void onTapPrev() {
        LogUtil.log("onTapPrev()~~~~~~~~~~~~~~~~~~~~~~~");
        ((ComicViewFileListActivity)context).onTapPrev();
    }

    @Override
    public void onTapMenu() {
        ((ComicViewFileListActivity)context).setTitleBarAndMenuBarAnimation();
    }
}
