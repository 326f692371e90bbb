package com.mivivio.nigerianews;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.mivivio.nigerianews.Global.GlobalConstants;
import com.mivivio.nigerianews.Global.GlobalMethods;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads list thumbnails off the main thread. A url is looked up in the memory cache, then in the
 * lists' FileCache, then fetched over HTTP; a fetched image is written to the FileCache only while
 * storing images is on.
 */
public class ImageLoader {

	/**
	 * Shared by every loader, so the many list adapters do not each start their own threads.
	 */
	private static final ExecutorService executorService = Executors.newFixedThreadPool(3);

	private static final int stub_id = R.drawable.ic_launcher;

	private MemoryCache memoryCache;
	private FileCache fileCache;
	private boolean bStoreImages;
	private Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * The url each ImageView was last asked to show; a late result for an older url is dropped.
	 */
	private Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());

	public ImageLoader(Context context, boolean storeImages, MemoryCache memCache) {
		fileCache = new FileCache(context, GlobalConstants.iFILECACHE_LISTS);
		memoryCache = memCache;
		bStoreImages = storeImages;
	}

	public void setImageStoreOption(boolean storeImages) {
		bStoreImages = storeImages;
	}

	public MemoryCache getMemoryCache() {
		return memoryCache;
	}

	/**
	 * A null url (LazyAdapterDoubleRow's right cell may have no image) shows the stub.
	 */
	public void DisplayImage(String url, ImageView imageView) {
		imageViews.put(imageView, url);
		if (url == null) {
			imageView.setImageResource(stub_id);
			return;
		}
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageResource(stub_id);
			executorService.submit(new PhotoLoader(url, imageView));
		}
	}

	private Bitmap getBitmap(String url) {
		File f = fileCache.getFile(url);
		Bitmap b = GlobalMethods.decodeFile(f);
		if (b != null)
			return b;
		if (bStoreImages)
			return GlobalMethods.getBitmap(url, GlobalConstants.iIMAGESIZE_FOR_DOWNLOAD_SAVING, f);
		return GlobalMethods.getBitmap(url, GlobalConstants.iIMAGESIZE_FOR_DOWNLOAD_WITHOUT_SAVING, null);
	}

	private boolean imageViewReused(String url, ImageView imageView) {
		String tag = imageViews.get(imageView);
		return tag == null || !tag.equals(url);
	}

	private class PhotoLoader implements Runnable {
		String url;
		ImageView imageView;

		PhotoLoader(String u, ImageView i) {
			url = u;
			imageView = i;
		}

		@Override
		public void run() {
			if (imageViewReused(url, imageView))
				return;
			final Bitmap bmp = getBitmap(url);
			if (bmp != null)
				memoryCache.put(url, bmp);
			handler.post(new Runnable() {
				@Override
				public void run() {
					// The row may have been recycled for another item meanwhile.
					if (imageViewReused(url, imageView))
						return;
					if (bmp != null)
						imageView.setImageBitmap(bmp);
					else
						imageView.setImageResource(stub_id);
				}
			});
		}
	}
}
