// Stand-in for the StartApp SDK (not served by any registry): only the members this app calls;
// a blank ad has an empty title and image url and no rating.
package com.startapp.sdk.ads.nativead;

import android.view.View;

import java.util.List;

public class NativeAdDetails {

    private final String title;
    private final String imageUrl;
    private final float rating;
    private final boolean app;

    public NativeAdDetails(String title, String imageUrl, float rating, boolean app) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.rating = rating;
        this.app = app;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public float getRating() {
        return rating;
    }

    public boolean isApp() {
        return app;
    }

    /** A blank ad has nothing to open: its views get no click action. */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    @Override
    public String toString() {
        return "NativeAdDetails{title=" + title + ", imageUrl=" + imageUrl + ", rating=" + rating
                + ", app=" + app + "}";
    }
}
