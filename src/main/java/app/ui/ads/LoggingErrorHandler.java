package app.ui.ads;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public final class LoggingErrorHandler implements Consumer<Object> {
    public static final LoggingErrorHandler INSTANCE = new LoggingErrorHandler();

    @Override
    public final void accept(Object obj) {
        // The error goes to Timber.e and nothing is rethrown here.
        Throwable p0 = (Throwable) obj;
        Timber.e(p0);
    }

    private LoggingErrorHandler() {
    }
}
