package app.ui.ads;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public final class LoggedErrorHandler implements Consumer<Object> {
    public static final LoggedErrorHandler INSTANCE = new LoggedErrorHandler();

    @Override
    public final void accept(Object obj) {
        // The error goes to Timber.e and nothing is rethrown here.
        Throwable p0 = (Throwable) obj;
        Timber.e(p0);
    }

    private LoggedErrorHandler() {
    }
}
