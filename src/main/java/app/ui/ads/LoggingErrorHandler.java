package app.ui.ads;

import i.a.u.b;

import r.a.a;

public final class LoggingErrorHandler implements b {
    public static final LoggingErrorHandler INSTANCE = new LoggingErrorHandler();

    @Override
    public final void d(Object obj) {
        // The error goes to a.d_4.d and nothing is rethrown here.
        Throwable p0 = (Throwable) obj;
        a.d_4.d(p0);
    }

    private LoggingErrorHandler() {
    }
}
