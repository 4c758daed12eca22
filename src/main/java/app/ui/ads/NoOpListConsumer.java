/*
 * A shared RxJava Consumer that casts each emitted value to List and then ignores it.
 */
package app.ui.ads;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class NoOpListConsumer implements Consumer<Object> {
    public static final NoOpListConsumer INSTANCE = new NoOpListConsumer();

    @Override
    public final void accept(Object obj) {
        List p0 = (List) obj;
    }

    private NoOpListConsumer() {
    }
}
