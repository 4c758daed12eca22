package app.ui.ads;

import i.a.u.b;

import java.util.List;

public final class NoOpListConsumer implements b {
    public static final NoOpListConsumer INSTANCE = new NoOpListConsumer();

    @Override
    public final void d(Object obj) {
        // The list is ignored; non-List input fails the cast with ClassCastException.
        List p0 = (List) obj;
    }

    private NoOpListConsumer() {
    }
}
