/*
 * Forwards account, role and payment events to the TalkingDataAppCpa calls through static methods
 * that share one stored activity and two ids. setActivity has to run before init, because init
 * hands the stored activity to the library and would pass null otherwise. Each event method writes
 * a debug log line, then passes its arguments on unchanged.
 */
package com.fennotix.ad_tracking;

import android.app.Activity;
import android.util.Log;

import com.tendcloud.appcpa.TalkingDataAppCpa;

public class ad_tracking {

    private static final String TAG = "fennotix.ad_tracking";

    /**
     * Static state shared by the whole class; init is the only reader.
     */
    static Activity m_activity = null;
    static String m_app_id = null;
    static String m_channel_id = null;

    public static void setActivity(  Activity activity ) {
        m_activity = activity;
    }

    public static void init( String app_id, String channel_id ) {
        m_app_id = app_id;
        m_channel_id = channel_id;

        // Reads m_activity at this moment, so a later setActivity call has no effect on this
        // registration.
        TalkingDataAppCpa.init(m_activity, m_app_id, m_channel_id);
    }

    public static void onAccountRegister( String userid ) {
        Log.d( TAG, "onAccountRegister enter");

        // 注册成功后调用
        TalkingDataAppCpa.onRegister(userid);
    }

    public static void onAccountLogin( String userid ) {
        Log.d( TAG, "onAccountLogin enter");

        // 实现用户登陆开发接口
        TalkingDataAppCpa.onLogin(userid);
    }

    public static void onCreateRole( String role_name ) {
        Log.d( TAG, "onCreateRole enter");

        //角色创建成功后调用
        TalkingDataAppCpa.onCreateRole(role_name);
    }

    /**
     * The price is an int, passed as is with no conversion or check.
     */
    public static void onPay( String account_id, String orderId, int totalPriceCent, String currencyType, String chargetId ) {
        Log.d( TAG, "onPay enter");

        //充值成功调用
        TalkingDataAppCpa.onPay(account_id, orderId, totalPriceCent, currencyType, chargetId);
    }
}
