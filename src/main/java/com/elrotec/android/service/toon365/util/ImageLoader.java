package com.elrotec.android.service.toon365.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * Loads thumbnails from URLs into ImageViews through the shared Universal Image Loader, with a
 * default image shown while loading, for an empty URL and on failure. Images are cached in memory
 * and on disk.
 */
public class ImageLoader {

	private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	private DisplayImageOptions options;
	private int imgOption;
	private int defaultImage;

	public ImageLoader(Context context) {
		// The Universal Image Loader is a process-wide singleton; whoever runs first configures it.
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
					.threadPriority(Thread.NORM_PRIORITY - 2)
					.denyCacheImageMultipleSizesInMemory()
					.discCacheFileNameGenerator(new Md5FileNameGenerator())
					.tasksProcessingOrder(QueueProcessingType.LIFO)
					.build();
			imageLoader.init(config);
		}
	}

	/**
	 * @param imgOption 1: thumbnail, decoded sampled down to the view size in RGB_565; any other
	 *                  value: decoded at full size in ARGB_8888
	 */
	public void setImgOption(int imgOption) {
		this.imgOption = imgOption;
		options = null;
	}

	public void setDefaultImage(int resId) {
		this.defaultImage = resId;
		options = null;
	}

	public void DisplayImage(String url, ImageView imageView) {
		if (options == null) {
			DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
					.showImageOnLoading(defaultImage)
					.showImageForEmptyUri(defaultImage)
					.showImageOnFail(defaultImage)
					.cacheInMemory(true)
					.cacheOnDisk(true);
			if (imgOption == 1) {
				builder.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565);
			} else {
				builder.imageScaleType(ImageScaleType.NONE).bitmapConfig(Bitmap.Config.ARGB_8888);
			}
			options = builder.build();
		}
		imageLoader.displayImage(url, imageView, options);
	}
}
