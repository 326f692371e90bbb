// Stand-in for com.google.android.gms.common.GooglePlayServicesUtil (Google Play services), not
// the real library. Services always count as present.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {

	private GooglePlayServicesUtil() {
	}

	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}
}
