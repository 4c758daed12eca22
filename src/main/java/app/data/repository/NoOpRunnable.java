/*
 * A single shared RxJava Action whose run does nothing, for callbacks needing no work.
 */
package app.data.repository;

import io.reactivex.functions.Action;

public final class NoOpRunnable implements Action {
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    @Override
    public final void run() {
    }

    private NoOpRunnable() {
    }
}
