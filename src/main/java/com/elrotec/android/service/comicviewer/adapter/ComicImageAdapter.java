/*
 * Binds comic page addresses to rows of zoomable page views for a ComicViewFileListActivity, which
 * must be the context given to the constructor. getView picks each page's bitmap in a fixed order:
 * the loader's memory cache, a page the activity holds for that position, a network load, or
 * nothing. After each bind the view is resized to the screen width. Taps on a page are passed on
 * to the activity.
 */
package com.elrotec.android.service.comicviewer.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elrotec.android.service.comicviewer.ComicViewFileListActivity;
import com.elrotec.android.service.comicviewer.ui.view.ComicZoomImageView;
import com.elrotec.android.service.comicviewer.util.FileSaveThread20170417;
import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.elrotec.android.service.comicviewer.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.oblelor.master.R;

import java.util.ArrayList;
import java.util.List;

public class ComicImageAdapter extends ArrayAdapter<String> implements ComicZoomImageView.OnComicZoomImageViewListener {
	private static final String TAG = "[ComicImageAdapter]";

    private LayoutInflater inflater;
	private Context context;
    private ArrayList<String> imgUrlList = new ArrayList<>();
    private FileSaveThread20170417 fileSaveThread;
	private String localFilePath;
    private boolean isWebtoon = false;

	/**
	 * Position bound by the previous getView call. It goes to the activity with the new position
	 * when a cached or stored page is shown, and is overwritten at the end of every bind.
	 */
	private int oldIndex = 0;
    private String tester_yn;
    private DisplayImageOptions options;
	private ImageLoader imageLoader;

	private static final int viewResourceId = R.layout.row_view_comic;

    public ComicImageAdapter(Context context, ArrayList<String> imgUrlList) {
        super(context, viewResourceId, imgUrlList);
    	
        this.context = context;
        this.imgUrlList = imgUrlList;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.fileSaveThread = FileSaveThread20170417.getInstance();

		// Loads show default_img until the bitmap arrives and keep the decoded size unscaled. They
		// decode at two bytes per pixel and are kept in both the memory and disk caches, so a
		// later bind of the same address can hit the memory lookup in getView.
		options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_img)
				.imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
		imageLoader = ImageLoader.getInstance();
    }
    
    public static class ViewHolder {
    	public ComicZoomImageView comicImage;
    };
    
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		final ViewHolder holder;
        if (v == null) {
            v = inflater.inflate(viewResourceId, null);
            holder = new ViewHolder();
            try {
				holder.comicImage = (ComicZoomImageView) v.findViewById(R.id.comic_image);
				holder.comicImage.setOnTapListener(this);
				v.setTag(holder);
			} catch (Exception e) {
			}
        } else {
        	holder = (ViewHolder) v.getTag();
        }

        // Even positions get a yellow background and odd ones red. The color is set on every bind,
        // so a recycled view never keeps the color of its former position.
        if (position % 2 == 0) {
			v.setBackgroundColor(Color.YELLOW);
        } else {
			v.setBackgroundColor(Color.RED);
        }

		String imgUrl = imgUrlList.get(position);

		try {
			List<Bitmap> cacheList =
					MemoryCacheUtils.findCachedBitmapsForImageUri(imgUrl, ImageLoader.getInstance().getMemoryCache());
			// Cancels any load the loader is still running for this recycled view, so a late
			// result for its former page cannot replace the bitmap set below.
			imageLoader.cancelDisplayTask(holder.comicImage);

			// Order of sources: a memory-cached bitmap first. Then, unless the activity's taster
			// flag is "P", the stored page for this position. Then a network load for a non-empty
			// address. With none of them, the view is cleared.
			if (cacheList.size() > 0) {
				holder.comicImage.setImageBitmap(cacheList.get(0));
				((ComicViewFileListActivity)context).byteToCache(position, oldIndex);
			} else if (!((ComicViewFileListActivity)context).getTasterYn().equalsIgnoreCase("P") && ((ComicViewFileListActivity)context).isFileExists(position)) {
				holder.comicImage.setImageBitmap(((ComicViewFileListActivity)context).getComicByteBitmap(position, oldIndex));
			} else if(!TextUtils.isEmpty(imgUrl)){
				imageLoader.displayImage(imgUrl, holder.comicImage, options, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						// Resizes once the loaded bitmap is in place, because the resize after the
						// branches ran while the placeholder was shown and so used the
						// placeholder's size.
						resizeImageViewHeight(holder.comicImage);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
			} else {
				holder.comicImage.setImageDrawable(null);
			}
			oldIndex = position;
			resizeImageViewHeight(holder.comicImage);
		} catch (Exception e) {
			e.printStackTrace();
		}

        return v;
	}

	public ArrayList<String> getImgUrlList() {
		return imgUrlList;
	}

	/**
	 * Replaces only this field. getCount and getItem read it, so they follow the new list, but the
	 * list ArrayAdapter received in the constructor is not touched.
	 */
	public void setImgUrlList(ArrayList<String> imgUrlList) {
		this.imgUrlList = imgUrlList;
	}

	@Override
	public int getCount() {
		return imgUrlList.size();
	}

	@Override
	public String getItem(int position) {
		return imgUrlList.get(position);
	}

	public String getLocalFilePath() {
		return localFilePath;
	}

	public void setLocalFilePath(String localFilePath) {
		this.localFilePath = localFilePath;
	}

	public boolean isWebtoon() {
		return isWebtoon;
	}

	public void setWebtoon(boolean isWebtoon) {
		this.isWebtoon = isWebtoon;
	}

	@Override
	public void onTapNext() {
		LogUtil.log("onTapNext()~~~~~~~~~~~~~~~~~~~~~~~");
		((ComicViewFileListActivity)context).onTapNext();
	}

 	@Override
	public void onTapPrev()  {
		LogUtil.log("onTapPrev()~~~~~~~~~~~~~~~~~~~~~~~");
		((ComicViewFileListActivity)context).onTapPrev();
	}

	@Override
	public void onTapMenu() {
		((ComicViewFileListActivity)context).setTitleBarAndMenuBarAnimation();
	}

	/**
	 * Portrait pages outside webtoon mode fill the screen. Otherwise the width is the screen width
	 * and the height keeps the drawable's aspect ratio, rounded up: a 1080-pixel screen and an
	 * 800x2400 drawable give ceil(1080*2400/800) = 3240. The parent must be a RelativeLayout,
	 * since the params are cast to that type.
	 */
	private void resizeImageViewHeight(ImageView iv) {
		if (iv.getDrawable() == null) {
			return;
		}
		Drawable dr = iv.getDrawable();
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) iv.getLayoutParams();

		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !isWebtoon) {
			p.width = StringUtils.getScreenWidth(context);
			p.height = StringUtils.getScreenHeight(context);
		} else {
			p.width = StringUtils.getScreenWidth(context);
			p.height = (int)Math.ceil(((float)p.width * dr.getIntrinsicHeight()) / dr.getIntrinsicWidth());
		}

        iv.invalidate();
	}

}
