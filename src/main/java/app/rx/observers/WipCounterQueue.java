/*
 * Abstract QueueDisposable that is also an AtomicInteger for subclasses to use; offer always
 * throws UnsupportedOperationException.
 */
package app.rx.observers;

import io.reactivex.internal.fuseable.QueueDisposable;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class WipCounterQueue extends AtomicInteger implements QueueDisposable {
    private static final long serialVersionUID = -1001730202384742097L;

    @Override
    public final boolean offer(Object obj) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
