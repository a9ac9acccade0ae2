// Stand-in for the ChartBoost ad service's client. Not rebuilt: it shows no ad and reaches no network;
// it records each call in the log under the tag "ChartBoost".
package com.chartboost.sdk;

import android.content.Context;
import android.util.Log;

public class ChartBoost {
    private static final String TAG = "ChartBoost";
    private static final ChartBoost sharedChartBoost = new ChartBoost();

    public static ChartBoost getSharedChartBoost(Context context) {
        Log.i(TAG, "getSharedChartBoost");
        return sharedChartBoost;
    }

    public void install() {
        Log.i(TAG, "install");
    }

    public void setAppId(String appId) {
        Log.i(TAG, "setAppId " + appId);
    }

    public void setAppSignature(String appSignature) {
        Log.i(TAG, "setAppSignature");
    }

    public void showMoreApps() {
        Log.i(TAG, "showMoreApps");
    }

    public void showInterstitial() {
        Log.i(TAG, "showInterstitial");
    }
}
