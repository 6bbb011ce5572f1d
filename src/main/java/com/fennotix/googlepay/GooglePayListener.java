/*
 * Relays purchase and product-price results to native code. Each notify method logs its arguments
 * and then posts the native call to the activity's GL thread with runOnGLThread. The native
 * handlers therefore run on that thread, not on the caller's. notifyResult is the form without
 * receipt data: it passes empty strings for the receipt, transaction data and signature that
 * notifySuccessResult forwards.
 */
package com.fennotix.googlepay;

import android.util.Log;

import t4.common.T4Activity;

public class GooglePayListener {
	private T4Activity m_activity;

	static final String TAG = "xxxxxxx GooglePayListener";

	public GooglePayListener(T4Activity a) {
		m_activity = a;
	}

	public void destory() {
	}

	/**
	 * The parameters are final so the posted Runnable can capture them and use them later on the
	 * GL thread.
	 */
	public void notifySuccessResult(final int result, final int service_result, final String error_msg, final String receipt, final String trans_data, final String signature)
	{
		Log.e(TAG, "notifyResult: result=" + result + ", service_result=" + service_result + ", error_msg=" + error_msg);
		m_activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				nativeNotifyPayResult(result, service_result, error_msg, receipt, trans_data, signature);
			}
		});
	}

	public void notifyResult(final int result, final int service_result, final String error_msg)
	{
		Log.e(TAG, "notifyResult: result=" + result + ", service_result=" + service_result + ", error_msg=" + error_msg);
		m_activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				// Empty strings, not nulls, fill the receipt, transaction and signature slots.
				nativeNotifyPayResult(result, service_result, error_msg, "", "", "");
			}
		});
	}

	public void notifyProductInfoResult(final int product_id, final String price)
	{
		Log.e(TAG, "notifyProductInfoResult: product_id=" + product_id + ", price=" + price);
		m_activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				nativeNotifyProductInfoResult(product_id, price);
			}
		});
	}

	/**
	 * These natives are instance methods, so the native side receives this listener object on each
	 * call.
	 */
	private native void nativeNotifyPayResult(int result, int service_result, String error_msg, String receipt, String trans_data, String signature);
	private native void nativeNotifyProductInfoResult(int product_id, String price);
}
