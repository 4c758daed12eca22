// Stand-in for the StfalconImageViewer library (not served by any registry): only the members this
// app calls; the callback that loads an image into the viewer's ImageView.
package com.stfalcon.imageviewer.loader;

import android.widget.ImageView;

public interface ImageLoader<T> {
    void loadImage(ImageView imageView, T image);
}
