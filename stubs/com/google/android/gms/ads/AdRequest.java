// Stand-in for com.google.android.gms.ads.AdRequest (Google Play services ads), not the real
// library. Only the members the app calls; a request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

	/** The error code the stand-in AdView always reports: no ad to show. */
	public static final int ERROR_CODE_NO_FILL = 3;

	private AdRequest() {
	}

	public static final class Builder {

		public Builder() {
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
