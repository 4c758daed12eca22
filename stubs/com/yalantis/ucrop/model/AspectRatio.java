// Stand-in for the uCrop library (not served by any registry): only the members this app calls
// (the constructor) plus the ratio the crop screen reads; x:y is width:height as given.
package com.yalantis.ucrop.model;

public class AspectRatio {

    private final String title;
    private final float x;
    private final float y;

    public AspectRatio(String title, float x, float y) {
        this.title = title;
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
