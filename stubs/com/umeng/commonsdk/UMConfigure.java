// Stand-in for Umeng's UMConfigure: the served jar (com.umeng.umsdk:common 9.4.4) fails the JVM's
// bytecode verification under Robolectric and Umeng's servers can't be reached. Logs the setup.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    static final String TAG = "UMConfigure";
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.d(TAG, "init appKey=" + appKey + " channel=" + channel + " deviceType=" + deviceType + " pushSecret=" + pushSecret);
    }
}
