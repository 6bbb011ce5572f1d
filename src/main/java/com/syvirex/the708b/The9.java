/*
 * The game activity adds only log lines to T4Activity's onCreate, onPause, onResume and onDestroy,
 * each of which still calls the superclass.
 */
package com.syvirex.the708b;

import android.os.Bundle;
import android.util.Log;

import t4.common.T4Activity;

public class The9 extends T4Activity {
    static final String TAG = "T4Activity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "The9 onCreate complete");
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "The9::onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "The9::onResume");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "The9::onDestroy");
        super.onDestroy();
    }
}
