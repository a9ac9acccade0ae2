// Stand-in for the AdWhirl ad service's configuration. Not rebuilt: it fetches no configuration; the
// call is recorded in the log under the tag "AdWhirl".
package com.adwhirl;

import android.util.Log;

public class AdWhirlManager {
    public static void setConfigExpireTimeout(long timeoutMillis) {
        Log.i("AdWhirl", "setConfigExpireTimeout " + timeoutMillis);
    }
}
