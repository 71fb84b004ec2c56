package app.rx.observers;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The inherited AtomicInteger value is the only state, and offer always throws.
 */
public abstract class WipCounterQueue extends AtomicInteger implements zh.a_2 {
    private static final long serialVersionUID = -1001730202384742097L;

    @Override
    public final boolean offer(Object obj) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
