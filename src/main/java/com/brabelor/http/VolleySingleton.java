/*
 * Keeps one Volley request queue and image loader for the process, built on the first getInstance
 * call from the application context, so none of them holds on to an activity. The image loader
 * looks up bitmaps by URL in an in-memory cache before fetching them.
 */
package com.brabelor.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * One Volley request queue and image loader for the whole SDK.
 */
public class VolleySingleton {

	private static VolleySingleton mInstance;
	private RequestQueue mRequestQueue;
	private ImageLoader mImageLoader;

	private VolleySingleton(Context context) {
		mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
		mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
			// LruCache counts entries here because sizeOf is not overridden, so it keeps 20
			// bitmaps of any size.
			private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(20);

			@Override
			public Bitmap getBitmap(String url) {
				return mCache.get(url);
			}

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				mCache.put(url, bitmap);
			}
		});
	}

	public static synchronized VolleySingleton getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new VolleySingleton(context);
		}
		return mInstance;
	}

	public ImageLoader getImageLoader() {
		return mImageLoader;
	}

	public <T> void addToRequestQueue(Request<T> req) {
		mRequestQueue.add(req);
	}
}
