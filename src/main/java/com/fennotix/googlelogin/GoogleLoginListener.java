/*
 * Keeps the activity it is given and declares static native entry points that carry Google sign-in
 * results and ad state to native code.
 */
package com.fennotix.googlelogin;

import android.app.Activity;

public class GoogleLoginListener {
	private Activity m_activity;

	static final String TAG = "xxxxxxx GoogleLoginListener";

	public GoogleLoginListener(Activity a) {
		m_activity = a;
	}

	public native static void nativeNotifyLoginResult(String uuid, String google_id, String token, int result, String errinfo);
	public native static void nativeNotifyAdState(int adtype, int adstate, int errcode);
}
