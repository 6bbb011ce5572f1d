/*
 * Holds an activity reference and declares one native callback, which needs its native library
 * loaded before any call.
 */
package com.fennotix.photoutils;

import android.app.Activity;

public class PhotoUtilsListener {
    private Activity m_activity;
    static final String TAG = "PhotoUtils";

    public PhotoUtilsListener(Activity activity) {
        m_activity = activity;
    }

    public static native void nativeNotifySendMsg(int productID, int callID, int index, String msg);
}
