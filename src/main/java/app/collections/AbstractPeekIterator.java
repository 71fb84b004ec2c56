/*
 * Lets a subclass produce elements lazily. Its computeNext must either call setNext with the next
 * element or call markDone, and hasNext and next call it only when needed. The state field moves
 * from 0 to 1 after setNext and back to 0 once next hands out the value. State 2 ends iteration,
 * and state 3 marks a computeNext that did neither. Elements are read-only, so remove always
 * throws.
 */
package app.collections;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public abstract class AbstractPeekIterator implements Iterator, KMappedMarker {
    private Object nextValue;
    // 0 = not computed, 1 = value ready, 2 = done, 3 = failed
    private int state = 0;

    protected abstract void computeNext();

    /**
     * FAILED is set before computeNext runs, so a computeNext that calls neither setNext nor
     * markDone leaves state 3. This call then returns false, and a later hasNext throws.
     */
    private final boolean tryComputeNext() {
        this.state = 3;
        computeNext();
        return this.state == 1;
    }

    protected final void markDone() {
        this.state = 2;
    }

    protected final void setNext(Object next) {
        this.nextValue = next;
        this.state = 1;
    }

    @Override // java.util.Iterator
    public boolean hasNext() {
        boolean tryToComputeNext;
        int i = this.state;
        if (i != 0) {
            if (i == 1) {
                tryToComputeNext = true;
            } else if (i == 2) {
                tryToComputeNext = false;
            } else {
                throw new IllegalArgumentException("hasNext called when the iterator is in the FAILED state.");
            }
        } else {
            tryToComputeNext = tryComputeNext();
        }
        return tryToComputeNext;
    }

    @Override // java.util.Iterator
    public Object next() {
        // A value already fetched by hasNext is returned directly, and resetting to 0 makes the
        // following call compute a fresh element.
        if (this.state == 1) {
            this.state = 0;
            return this.nextValue;
        }
        // The short-circuit stops computeNext from running again after markDone. In state 3, next
        // retries computeNext instead of throwing the IllegalArgumentException that hasNext
        // raises.
        if (this.state == 2 || !tryComputeNext()) {
            throw new NoSuchElementException();
        }
        this.state = 0;
        return this.nextValue;
    }

    @Override // java.util.Iterator
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
