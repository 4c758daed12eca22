// Stand-in for the AdMob SDK (not served by any registry): only the members this app calls.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
