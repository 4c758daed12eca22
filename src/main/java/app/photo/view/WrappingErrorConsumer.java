package app.photo.view;

import i.a.u.b;

public final class WrappingErrorConsumer implements b {
    public static final WrappingErrorConsumer INSTANCE = new WrappingErrorConsumer();

    @Override
    public final void d(Object obj) {
        // Any error is wrapped in IllegalArgumentException and thrown; non-Throwable input fails
        // the cast.
        Throwable p0 = (Throwable) obj;
        throw new IllegalArgumentException(p0);
    }

    private WrappingErrorConsumer() {
    }
}
