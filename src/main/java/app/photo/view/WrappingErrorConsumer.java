/*
 * A shared RxJava Consumer that casts its argument to Throwable and rethrows it wrapped in
 * IllegalArgumentException.
 */
package app.photo.view;

import io.reactivex.functions.Consumer;

public final class WrappingErrorConsumer implements Consumer<Object> {
    public static final WrappingErrorConsumer INSTANCE = new WrappingErrorConsumer();

    @Override
    public final void accept(Object obj) {
        Throwable p0 = (Throwable) obj;
        throw new IllegalArgumentException(p0);
    }

    private WrappingErrorConsumer() {
    }
}
