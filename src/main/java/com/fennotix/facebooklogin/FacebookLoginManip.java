package com.fennotix.facebooklogin;

import android.content.Intent;
import android.util.Log;

/**
 * Facebook login hook: PhotoUtilsManip hands it every activity result.
 */
public class FacebookLoginManip {
	static final String TAG = "FacebookLogin";

	/**
	 * Only logs the call; the request code, result and data are not read.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult enter.");
	}
}
