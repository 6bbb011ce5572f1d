/*
 * Declares the native call that reports an ad state as platform, status-kind and state codes.
 */
package com.fennotix.admob;

import android.app.Activity;

public class AdmobListener {
	static final String TAG = "Admob";
	private Activity m_activity;
	
	public AdmobListener(Activity activity) {
		m_activity = activity;
	}
	
	public static native void nativeNotifyAdState(int platType, int statType, int state);
}
