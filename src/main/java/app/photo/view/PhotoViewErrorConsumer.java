/*
 * A shared RxJava Consumer that casts its argument to Throwable and hands it to
 * PhotoViewActivity.rethrowError.
 */
package app.photo.view;

import quadanix.app.btssugafashion.presentation.main.PhotoViewActivity;

import io.reactivex.functions.Consumer;

public final class PhotoViewErrorConsumer implements Consumer<Object> {
    public static final PhotoViewErrorConsumer INSTANCE = new PhotoViewErrorConsumer();

    @Override
    public final void accept(Object obj) {
        Throwable p0 = (Throwable) obj;
        PhotoViewActivity.rethrowError(p0);
        // If rethrowError returns normally, throw null ends the call with a NullPointerException.
        throw null;
    }

    private PhotoViewErrorConsumer() {
    }
}
