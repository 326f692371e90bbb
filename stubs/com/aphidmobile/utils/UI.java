// Stand-in for com.aphidmobile.utils.UI (the Aphid flip view library), not the real library.
// Only findViewById, returning the view as the type the caller expects.
package com.aphidmobile.utils;

import android.app.Activity;
import android.view.View;

public class UI {

	private UI() {
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T findViewById(View parent, int id) {
		return (T) parent.findViewById(id);
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T findViewById(Activity activity, int id) {
		return (T) activity.findViewById(id);
	}
}
