package app.ui.ads;

import i.a.u.b;

import r.a.a;

public final class LoggedErrorConsumer implements b {
    public static final LoggedErrorConsumer INSTANCE = new LoggedErrorConsumer();

    @Override
    public final void d(Object obj) {
        // The error goes to a.d_4.d and nothing is rethrown here.
        Throwable p0 = (Throwable) obj;
        a.d_4.d(p0);
    }

    private LoggedErrorConsumer() {
    }
}
