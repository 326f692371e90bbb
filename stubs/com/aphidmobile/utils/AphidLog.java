// Stand-in for com.aphidmobile.utils.AphidLog (the Aphid flip view library), not the real
// library. Only format, which the app calls.
package com.aphidmobile.utils;

public class AphidLog {

	private AphidLog() {
	}

	public static String format(String format, Object... args) {
		return String.format(format, args);
	}
}
