// Stand-in for com.google.android.gms.ads.AdListener (Google Play services ads), not the real
// library. Only the callbacks the app overrides; both do nothing by default.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
