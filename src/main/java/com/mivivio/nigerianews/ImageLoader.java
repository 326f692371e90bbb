package com.mivivio.nigerianews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.mivivio.nigerianews.Global.GlobalConstants;
import com.mivivio.nigerianews.Global.GlobalMethods;

import java.io.File;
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
		Bitmap bitmap = url == null ? null : memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		// A new stub each time, so a load can tell whether the view still shows its own stub.
		Drawable stub = imageView.getResources().getDrawable(stub_id);
		imageView.setImageDrawable(stub);
		if (url != null)
			executorService.submit(new PhotoLoader(url, imageView, stub));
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

	private class PhotoLoader implements Runnable {
		String url;
		ImageView imageView;
		Drawable stub;

		PhotoLoader(String u, ImageView i, Drawable d) {
			url = u;
			imageView = i;
			stub = d;
		}

		@Override
		public void run() {
			final Bitmap bmp = getBitmap(url);
			if (bmp == null)
				return;
			memoryCache.put(url, bmp);
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Only while the view still shows this load's stub: a recycled row has since
					// been given another image, or its item's logo by the adapter itself.
					if (imageView.getDrawable() == stub)
						imageView.setImageBitmap(bmp);
				}
			});
		}
	}
}
