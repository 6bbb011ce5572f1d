/*
 * Declares the native call that loadBanner uses to pass a banner's name and its assigned id.
 */
package com.fennotix.adsutils;

import android.app.Activity;

public class AdsUtilsListener {
	static final String TAG = "FacebookAds";
	private Activity m_activity;
	
	public AdsUtilsListener(Activity activity) {
		m_activity = activity;
	}
	
	public static native void nativeSavePlayerAttr(String attr_name, int attr_value);
}
