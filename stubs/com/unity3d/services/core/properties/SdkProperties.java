// Stand-in for the Unity Ads SDK (not served by any registry): only the members this app calls;
// UnityAds.initialize marks the SDK initialized here.
package com.unity3d.services.core.properties;

public class SdkProperties {

    private static volatile boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setInitialized(boolean value) {
        initialized = value;
    }
}
