package app.data.repository;

import i.a.u.a;

/**
 * Shared stateless instance whose run does nothing, so it can be reused anywhere.
 */
public final class NoOpRunnable implements a {
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    @Override
    public final void run() {
    }

    private NoOpRunnable() {
    }
}
