package app.photo.view;

import quadanix.app.btssugafashion.presentation.main.PhotoViewActivity;

import i.a.u.b;

public final class PhotoViewErrorConsumer implements b {
    public static final PhotoViewErrorConsumer INSTANCE = new PhotoViewErrorConsumer();

    @Override
    public final void d(Object obj) {
        // If rethrowError returns, throw null raises NullPointerException, so this never returns
        // normally.
        Throwable p0 = (Throwable) obj;
        PhotoViewActivity.rethrowError(p0);
        throw null;
    }

    private PhotoViewErrorConsumer() {
    }
}
