package com.drabetia.dictionary.dutch;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * One Volley request queue and image loader for the whole process (native ad icons). The queue is
 * made on the first getImageLoader(), so screens that never show an icon start no threads.
 */
public class MySingleton {
	private static MySingleton mInstance;
	private final Context mCtx;
	private RequestQueue mRequestQueue;
	private ImageLoader mImageLoader;

	private MySingleton(Context context) {
		// Holds the application context, so the singleton keeps no activity alive.
		mCtx = context.getApplicationContext();
	}

	/**
	 * Only the first caller's context is used; later contexts are ignored.
	 */
	public static synchronized MySingleton getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new MySingleton(context);
		}
		return mInstance;
	}

	public synchronized ImageLoader getImageLoader() {
		if (mImageLoader == null) {
			// Volley's queue starts its worker threads here, on the first call only.
			mRequestQueue = Volley.newRequestQueue(mCtx);
			mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
				// The LruCache counts entries by default, so at most 20 bitmaps stay cached.
				private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

				@Override
				public Bitmap getBitmap(String url) {
					return cache.get(url);
				}

				@Override
				public void putBitmap(String url, Bitmap bitmap) {
					cache.put(url, bitmap);
				}
			});
		}
		return mImageLoader;
	}
}
