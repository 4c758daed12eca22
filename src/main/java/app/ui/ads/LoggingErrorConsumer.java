package app.ui.ads;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public final class LoggingErrorConsumer implements Consumer<Object> {
    public static final LoggingErrorConsumer INSTANCE = new LoggingErrorConsumer();

    @Override
    public final void accept(Object obj) {
        // The error goes to Timber.e and nothing is rethrown here.
        Throwable p0 = (Throwable) obj;
        Timber.e(p0);
    }

    private LoggingErrorConsumer() {
    }
}
