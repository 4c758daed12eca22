package app.ui.ads;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public final class LoggedErrorConsumer implements Consumer<Object> {
    public static final LoggedErrorConsumer INSTANCE = new LoggedErrorConsumer();

    @Override
    public final void accept(Object obj) {
        // The error goes to Timber.e and nothing is rethrown here.
        Throwable p0 = (Throwable) obj;
        Timber.e(p0);
    }

    private LoggedErrorConsumer() {
    }
}
