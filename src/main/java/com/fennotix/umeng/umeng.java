/*
 * Wraps Umeng analytics: init passes the app and channel ids, onPause and onResume forward
 * lifecycle events, and the send methods record named events. Attributes build up in one static
 * map through appendArg until clearArgs empties it. Both argument-sending methods send whatever
 * the map holds at that moment, so callers clear it between events. setActivity must run first,
 * since each call passes m_activity.
 */
package com.fennotix.umeng;

import android.app.Activity;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;

public class umeng {
    private final static String TAG = "umeng";
    static Activity m_activity;
    static String m_app_id;
    static String m_channel_id;
    /**
     * Shared by every argument event; appending an existing key replaces its value.
     */
    static HashMap<String, String> m_umeng_args = new HashMap<>();

    public static void setActivity(Activity activity) {
        m_activity = activity;
    }

    public static void init(String app_id, String channel_id) {
        m_app_id = app_id;
        m_channel_id = channel_id;
        UMConfigure.init(m_activity, m_app_id, m_channel_id, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    public static void onPause() {
        MobclickAgent.onPause(m_activity);
    }

    public static void onResume() {
        MobclickAgent.onResume(m_activity);
    }

    public static void sendEventToUmeng(String event) {
        Log.d(TAG, "sendEventToUmeng event =" + event);
        MobclickAgent.onEvent(m_activity, event);
    }

    public static void sendArgsEventToUmeng(String event) {
        Log.d(TAG, "sendArgsEventToUmeng event =" + event);
        MobclickAgent.onEvent(m_activity, event, m_umeng_args);
    }

    public static void sendArgsCounterEventToUmeng(String event, int counter) {
        Log.d(TAG, "sendArgsCounterEventToUmeng event =" + event + "counter=" + counter);
        // counter is sent as the event's numeric value, alongside the current attributes.
        MobclickAgent.onEventValue(m_activity, event, m_umeng_args, counter);
    }

    public static void clearArgs() {
        Log.d(TAG, "clearArgs");
        m_umeng_args.clear();
    }

    public static void appendArg(String key, String value) {
        Log.d(TAG, "appendArg =" + key + "value=" + value);
        m_umeng_args.put(key, value);
    }

    public static int argCount() {
        Log.d(TAG, "argCount =" + m_umeng_args.size());
        return m_umeng_args.size();
    }

}
