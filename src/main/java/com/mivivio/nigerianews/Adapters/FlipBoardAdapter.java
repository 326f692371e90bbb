/*
 * Builds the pages of a flip view from a list of posts: each page shows a numbered title, a date,
 * an HTML description, a thumbnail, two buttons and an ad banner. Thumbnails are read from a file
 * cache first. On a miss, an AsyncImageTask downloads and downscales the image through getBitmap,
 * and an AsyncDrawable placed in the ImageView ties that view to its task so a recycled view can
 * cancel or ignore a stale download. When a download finishes, the task asks the
 * FlipViewController to refresh that page. The constructor picks the target thumbnail size from
 * the screen size class and stores it in a static field, which getBitmap reads on the worker
 * thread.
 */
package com.mivivio.nigerianews.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.aphidmobile.flip.FlipViewController;
import com.aphidmobile.utils.AphidLog;
import com.aphidmobile.utils.UI;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import de.keyboardsurfer.android.widget.crouton.Style;
import com.mivivio.nigerianews.Datatypes.PostData;
import com.mivivio.nigerianews.FileCache;
import com.mivivio.nigerianews.Global.GlobalConstants;
import com.mivivio.nigerianews.Global.GlobalMethods;
import com.mivivio.nigerianews.R;

import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class FlipBoardAdapter extends BaseAdapter {
	Activity _activity;
	/**
	 * cacheFile and currentBitmap are overwritten on every getView call and only hold values for
	 * the page being bound at that moment.
	 */
	File cacheFile;
	Bitmap currentBitmap;
	Context _con;
	FileCache fileCache;
	/**
	 * Google Play services availability code, read once in the constructor; getView requests ads
	 * only when it equals ConnectionResult.SUCCESS.
	 */
	int connectionStatus;
	/**
	 * Read once in the constructor; when false, getView neither touches the thumbnail nor starts
	 * any download.
	 */
	boolean bDownloadImages;
	private LayoutInflater inflater;
	FlipViewController _controller;
	/**
	 * Static, so every instance shares it and each constructor overwrites it; the static getBitmap
	 * reads it on worker threads as the smallest side to keep when downscaling.
	 */
	private static int iImageSize;
	private Bitmap placeholderBitmap;
	private ArrayList<PostData> _items;

	/**
	 * Thumbnail side lengths in pixels for each screen size class; the normal size is also the
	 * fallback.
	 */
	private static final int iNormalSize = 110;
	private static final int iLargeSize = 195;
	private static final int iSmallSize = 95;
	private static final int iXlargeSize = 245;

	public FlipBoardAdapter(Activity activity, Context context,
			ArrayList<PostData> rssItems, Handler mainHandler,
			FlipViewController controller) {

		inflater = LayoutInflater.from(context);
		_items = rssItems;
		_activity = activity;
		_con = context;

		// Preference read under the key exactly as written; it defaults to true, so images
		// download unless the setting was stored as false.
		bDownloadImages = PreferenceManager.getDefaultSharedPreferences(
				context).getBoolean(
						"checkboxDownLoadImage_\u039a\u0395\u03a5", true);

		_controller = controller;
		fileCache = new FileCache(_con, GlobalConstants.iFILECACHE_LISTS);
		// Each branch masks screenLayout down to its size class and compares it; a class not
		// listed here, such as undefined, falls through to the normal size of 110.
		if ((_con.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			iImageSize = iLargeSize;
		} else if ((_con.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			iImageSize = iNormalSize;
		} else if ((_con.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			iImageSize = iSmallSize;
		} else if ((_con.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			iImageSize = iXlargeSize;
		} else {
			iImageSize = iNormalSize;
		}

		// Checked only here, so a later change in Play services status is not seen by this
		// adapter.
		connectionStatus = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(context);

	}

	@Override
	public int getCount() {
		return _items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the PostData itself, while getItemId simply echoes the position.
		return _items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View layout = convertView;
		if (convertView == null) {
			// Inflates only when no recycled view is offered; a recycled view keeps the image and
			// ad state from the page it showed before.
			layout = inflater
					.inflate(R.layout.flipboard_preview, parent, false);
		}

		final PostData data = _items.get(position);

		try {
			// The title carries a page counter: position 2 in a list of 10 becomes "3 / 10 : "
			// followed by the title. Any exception leaves the field unchanged.
			if (data.getTitle() != null) {

				((TextView) UI.findViewById(layout, R.id.textViewTitle))
						.setText(AphidLog.format("%s : %s", (position + 1)
								+ " / " + _items.size(), data.getTitle()));
			}

		} catch (Exception we) {

		}

		try {

			if (data.getDate() != null) {

				((TextView) UI.findViewById(layout, R.id.textViewDate))
						.setText(AphidLog.format("%s", data.getDate()));
			}
		} catch (Exception we) {

		}

		// Falls back to the title when there is no long description; if HTML parsing throws, the
		// catch sets the same text unparsed.
		try {
			((TextView) UI.findViewById(layout, R.id.textViewTitleNew))
					.setText(Html.fromHtml(data.getDescBig() == null ? data
							.getTitle() : data.getDescBig()));
		} catch (Exception we) {
			((TextView) UI.findViewById(layout, R.id.textViewTitleNew))
					.setText(AphidLog.format("%s",
							data.getDescBig() == null ? data.getTitle() : data
									.getDescBig()));
		}

		TextView txtDesc = (TextView) layout
				.findViewById(R.id.textViewTitleNew);
		// MovementCheck keeps links in the description tappable while swallowing exceptions thrown
		// during touch handling.
		txtDesc.setMovementMethod(new MovementCheck());
		ImageView img = (ImageView) layout.findViewById(R.id.list_image);

		if (bDownloadImages) {

			// A task already bound to this view for the same page and the same image URL is still
			// useful, so it is kept and no second download is started. Any other bound task
			// belongs to content this view no longer shows, so it is cancelled.
			boolean shouldLoadBitmap = true;
			final AsyncImageTask task = AsyncDrawable
					.getTask(img);
			if (task != null) {

				if (task.getPageIndex() == position
						&& data.getImg() != null
						&& task.getImageName().equals(data.getImg())) {
					shouldLoadBitmap = false;
				} else {
					task.cancel(true);
				}
			}

			// The file cache is checked even when a matching task is running; a decodable cached
			// file is shown at once.
			cacheFile = fileCache.getFile(data.getImg());
			currentBitmap = GlobalMethods.decodeFile(cacheFile);
			if (currentBitmap != null) {
				img.setImageBitmap(currentBitmap);
			} else if (shouldLoadBitmap) {

				// The AsyncDrawable is installed before execute, so getTask on this view finds the
				// new task both here on the next bind and in onPostExecute.
				AsyncImageTask taskAsync = new AsyncImageTask(img,
						_controller, position, data.getImg());
				img.setImageDrawable(new AsyncDrawable(_con.getResources(),
						placeholderBitmap, taskAsync));
				taskAsync.execute(data.getImg());
			}
		}

		Button btnShowFullArticle = (Button) layout
				.findViewById(R.id.buttonShowLink);
		// Both buttons share one listener class, which tells them apart by view id.
		btnShowFullArticle.setOnClickListener(new GlobalClickListener(data));

		Button btnGoToSite = (Button) layout
				.findViewById(R.id.buttonGoToSite);
		btnGoToSite.setOnClickListener(new GlobalClickListener(data));

		final AdView adView = (AdView) layout.findViewById(R.id.adView);

		// An ad is requested only while the banner is GONE and Play services reported SUCCESS.
		// Once an ad loads, the banner becomes VISIBLE, so a recycled page with a shown ad does
		// not request again.
		if (adView.getVisibility() == View.GONE
				&& connectionStatus == ConnectionResult.SUCCESS) {

			AdRequest adRequest = new AdRequest.Builder().build();
			try {
				adView.loadAd(adRequest);
				adView.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						// Display your ad when loaded
						adView.setVisibility(View.VISIBLE);
					}

					@Override
					public void onAdFailedToLoad(int i) {
						// Handle ad failed to load
						if (adView.getVisibility() != View.VISIBLE) {
							adView.setVisibility(View.GONE);
						}
					}
				});

			} catch (NullPointerException w) {
			} catch (Exception e) {
			}

		} else if (connectionStatus == ConnectionResult.SERVICE_MISSING
				|| connectionStatus == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {

		}

		return layout;
	}

	// Binding backing bitmap instance, but also task reference. AsyncDrawable
	// is just a wrapper - it is not used outside of this adapter implementation
	private static final class AsyncDrawable extends BitmapDrawable {

		/**
		 * Held weakly so the drawable does not keep a finished or cancelled task reachable.
		 */
		private final WeakReference<AsyncImageTask> taskRef;

		public AsyncDrawable(Resources res, Bitmap bitmap,
				AsyncImageTask task) {
			super(res, bitmap);
			taskRef = new WeakReference<AsyncImageTask>(task);
		}

		/**
		 * Returns the task bound to the view's current drawable. It returns null when the drawable
		 * is any other kind, such as the plain bitmap set after a completed load, or when the task
		 * has been collected.
		 */
		public static AsyncImageTask getTask(ImageView imageView) {
			final Drawable drawable = imageView.getDrawable();
			if (drawable instanceof AsyncDrawable) {
				return ((AsyncDrawable) drawable).taskRef.get();
			} else {
				return null;
			}
		}
	}

	/**
	 * Downloads one page's thumbnail off the UI thread. It holds the view and controller weakly,
	 * and remembers the page index and URL so getView can tell whether a running task still
	 * matches a view.
	 */
	private static final class AsyncImageTask extends
			AsyncTask<String, Void, Bitmap> {

		private final WeakReference<ImageView> imageViewRef;
		private final WeakReference<FlipViewController> controllerRef;
		private final int pageIndex;
		private final String imageName;

		public AsyncImageTask(ImageView imageView,
				FlipViewController controller, int pageIndex, String imageName) {
			imageViewRef = new WeakReference<ImageView>(imageView);
			controllerRef = new WeakReference<FlipViewController>(controller);
			this.pageIndex = pageIndex;
			this.imageName = imageName;
		}

		public int getPageIndex() {
			return pageIndex;
		}

		public String getImageName() {
			return imageName;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			// params[0] is the same URL that getView stored as imageName.
			return getBitmap(params[0]);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// The result is applied only if the task was not cancelled, the view still exists, and
			// the view's drawable still points at this task; a view rebound to another page
			// carries a different task and ignores this result. A null bitmap from a failed
			// download still replaces the placeholder.
			if (!isCancelled()) {

				final ImageView imageView = imageViewRef.get();
				if (imageView != null) {
					final AsyncImageTask task = AsyncDrawable
							.getTask(imageView);
					if (this == task) {

						imageView.setImageBitmap(bitmap);

						final FlipViewController controller = controllerRef
								.get();
						if (controller != null) {

							// Makes the flip view pick up the new image for that page.
							controller.refreshPage(pageIndex);
						}
					}

				}

			}
		}
	}

	// Downloads the image and scales it to reduce memory consumption
	public static Bitmap getBitmap(String url) {
		// Stays null on any caught failure, including OutOfMemoryError, and that null is what the
		// caller receives.
		Bitmap bmp = null;

		try {

			HttpGet httpRequest = new HttpGet(url);
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient.execute(httpRequest);

			HttpEntity entity = response.getEntity();
			// Buffering the whole body in memory lets it be read more than once (bounds pass, then
			// decode) and lets the connection manager be shut down right after.
			BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(
					entity);
			httpclient.getConnectionManager().shutdown();
			InputStream instream = bufHttpEntity.getContent();
			BitmapFactory.Options optionsBounds = new BitmapFactory.Options();
			optionsBounds.inJustDecodeBounds = true;
			// A bounds-only decode always returns null; without a width the image is decoded whole.
			BitmapFactory.decodeStream(instream, null, optionsBounds);
			if (optionsBounds.outWidth <= 0) {

				bmp = BitmapFactory.decodeStream(new FlushedInputStream(
						bufHttpEntity.getContent()));
			} else {

				// Halves both sides while both halves stay at least REQUIRED_SIZE. For a 1000x800
				// image and 110: 500x400 (scale 2), then 250x200 (scale 4), then 100 < 110 stops,
				// so inSampleSize is 4 and the bitmap decodes at about 250x200. An image under
				// twice the size on either side keeps scale 1.
				final int REQUIRED_SIZE = iImageSize;
				int width_tmp = optionsBounds.outWidth, height_tmp = optionsBounds.outHeight;
				int scale = 1;
				while (true) {
					if (width_tmp / 2 < REQUIRED_SIZE
							|| height_tmp / 2 < REQUIRED_SIZE) {
						break;
					}
					width_tmp /= 2;
					height_tmp /= 2;
					scale *= 2;
				}

				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = scale;
				// A fresh stream from the buffered entity, because the bounds pass consumed the
				// first one.
				instream = bufHttpEntity.getContent();
				bmp = BitmapFactory.decodeStream(instream, null, options);
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return bmp;

	}

	/**
	 * skip keeps going until n bytes are skipped or the stream ends. When the wrapped stream skips
	 * 0 bytes, reading a single byte forces progress. For example, with n=10 and an underlying
	 * skip of 4 then 0, one byte is read (total 5) and the loop asks for the remaining 5.
	 */
	static class FlushedInputStream extends FilterInputStream {
		public FlushedInputStream(InputStream inputStream) {
			super(inputStream);
		}

		@Override
		public long skip(long n) throws IOException {
			long totalBytesSkipped = 0L;
			while (totalBytesSkipped < n) {
				long bytesSkipped = in.skip(n - totalBytesSkipped);
				if (bytesSkipped == 0L) {
					int b = read();
					if (b < 0) {
						break; // we reached EOF
					} else {
						bytesSkipped = 1;
					}
				}
				totalBytesSkipped += bytesSkipped;
			}
			return totalBytesSkipped;
		}
	}

	private class GlobalClickListener implements View.OnClickListener {

		/**
		 * The post bound to the page when getView created this listener.
		 */
		PostData _data;

		public GlobalClickListener(PostData data) {
			_data = data;
		}

		@Override
		public void onClick(View v) {

			if (v.getId() == R.id.buttonGoToSite) {
				GlobalMethods.openBrowser(_data.getLink(),
						_activity);
			} else if (v.getId() == R.id.buttonShowLink) {

				// open the article in the internal web view

				try {
					// Opens the article in the app's web view using the activity's base context. A
					// NullPointerException from this call becomes an alert crouton, shown only
					// when the base context is non-null.
					GlobalMethods.openWebView(_data.getLink(), _data.getImageLogo(),
							_data.getTitle(), _activity.getBaseContext(), true);
				} catch (NullPointerException e) {

					if (_activity.getBaseContext() != null)
						GlobalMethods.showTheCrouton(_activity, _activity.getBaseContext()
								.getString(R.string.ErrorOccuredTryAgain),
								Style.ALERT);
				}
			}
		}

	}

	private class MovementCheck extends LinkMovementMethod {
		@Override
		public boolean onTouchEvent(TextView widget, Spannable buffer,
				MotionEvent event) {

			// If the superclass's link handling throws, the exception is dropped and the event is
			// reported as consumed.
			boolean val = true;

			try {

				val = super.onTouchEvent(widget, buffer, event);
			} catch (Exception e) {

			}

			return val;

		}
	}
}
