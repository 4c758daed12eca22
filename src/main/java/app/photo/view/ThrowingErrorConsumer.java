package app.photo.view;

import i.a.u.b;

public final class ThrowingErrorConsumer implements b {
    public static final ThrowingErrorConsumer INSTANCE = new ThrowingErrorConsumer();

    @Override
    public final void d(Object obj) {
        // Any error is wrapped in IllegalArgumentException and thrown; non-Throwable input fails
        // the cast.
        Throwable p0 = (Throwable) obj;
        throw new IllegalArgumentException(p0);
    }

    private ThrowingErrorConsumer() {
    }
}
