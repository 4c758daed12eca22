// Stand-in for the StartApp SDK (not served by any registry): only the members this app calls;
// init keeps the app id; loads fail before init, and answer "no fill" unless a test sets fill = true.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {

    /** The test switch: true makes every StartApp load fill with a blank ad. */
    public static boolean fill = false;

    private static volatile String appId;

    public static void init(Context context, String appId, boolean returnAdsEnabled) {
        StartAppSDK.appId = appId;
    }

    /** Whether a load now gets an ad: the SDK is initialised with an app id and fill is on. */
    public static boolean willFill() {
        return appId != null && !appId.isEmpty() && fill;
    }
}
