package com.renvarel.jcinfo.cache;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.renvarel.jcinfo.utility.NetHelper;

import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;

/**
 * 异步加载图片: a drawable from memory or the file cache at once; otherwise null is returned, the
 * image is loaded and cached in the background, and the callback gets it (null when it can't be
 * loaded) on the main thread.
 */
public class AsyncImageLoader {

	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, String imageUrl);
	}

	private HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();
	private ImageCacher imageCacher;
	private Handler handler = new Handler(Looper.getMainLooper());

	public AsyncImageLoader(Context context) {
		imageCacher = new ImageCacher(context);
	}

	public Drawable loadDrawable(final ImageCacher.EnumImageType type, final String imageUrl, final ImageCallback imageCallback) {
		SoftReference<Drawable> reference = imageCache.get(imageUrl);
		if (reference != null && reference.get() != null)
			return reference.get();
		Drawable drawable = imageCacher.GetImage(type, imageUrl);
		if (drawable != null) {
			imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
			return drawable;
		}
		new Thread() {
			public void run() {
				Drawable loaded = null;
				try {
					imageCacher.SaveImage(type, imageUrl, NetHelper.readInputStream(new URL(imageUrl).openStream()));
					loaded = imageCacher.GetImage(type, imageUrl);
				} catch (Exception e) {
					Log.e("AsyncImageLoader", imageUrl + " -- " + e);
				}
				final Drawable result = loaded;
				handler.post(new Runnable() {
					public void run() {
						if (result != null)
							imageCache.put(imageUrl, new SoftReference<Drawable>(result));
						imageCallback.imageLoaded(result, imageUrl);
					}
				});
			}
		}.start();
		return null;
	}
}
