package com.fennotix.facebookshare;

import android.content.Intent;
import android.util.Log;

/**
 * Facebook share hook: PhotoUtilsManip hands it every activity result.
 */
public class FacebookShareManip {
	static final String TAG = "FacebookShare";

	/**
	 * Only logs the call; the request code, result and data are not read.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult enter.");
	}
}
