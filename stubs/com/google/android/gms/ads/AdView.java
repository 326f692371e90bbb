// Stand-in for com.google.android.gms.ads.AdView (Google Play services ads), not the real library.
// Only the members the app calls. An ad is requested and never filled: loadAd records the request
// and posts onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL) to the listener on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	private AdListener adListener;
	private AdRequest lastRequest;
	private boolean destroyed;

	public AdView(Context context) {
		super(context);
	}

	/** Used when the view is inflated from a layout; ad attributes there are ignored. */
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	/**
	 * Records the request and reports "no fill" later on the main thread, to the listener set by
	 * then (the app sets it after calling loadAd).
	 */
	public void loadAd(AdRequest request) {
		lastRequest = request;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && adListener != null) {
					adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
				}
			}
		});
	}

	/** Stand-in only: the request last passed to loadAd, or null if none was made. */
	public AdRequest getLastRequest() {
		return lastRequest;
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
		destroyed = true;
	}
}
