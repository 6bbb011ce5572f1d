/*
 * Declares a native method that reports an ad state change and message to native code.
 */
package com.fennotix.facebookads;

public class FacebookAdsListener {
	public static native void nativeNotifyAdState(int platType, int statType, int state, String msg);
}
