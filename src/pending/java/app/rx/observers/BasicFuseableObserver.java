package app.rx.observers;

import io.reactivex.exceptions.Exceptions;

import rh.l_2;

public abstract class BasicFuseableObserver implements l_2, zh.a_2 {
    protected boolean done;
    protected final l_2 downstream;
    protected zh.a_2 queue;
    protected int sourceMode;
    protected vh.b_2 upstream;

    public BasicFuseableObserver(l_2 downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void a(vh.b_2 disposable) {
        // Nothing below runs unless xh.b_2.n accepts the new disposable.
        if (xh.b_2.n(this.upstream, disposable)) {
            this.upstream = disposable;
            // The queue is cached only when the upstream also implements zh.a_2. Otherwise it
            // stays null.
            if (disposable instanceof zh.a_2) {
                this.queue = (zh.a_2) disposable;
            }
            // When a subclass returns false, neither the downstream call nor onStart runs.
            if (beforeDownstream()) {
                this.downstream.a(this);
                onStart();
            }
        }
    }

    /**
     * Valid only after a() has cached a queue.
     */
    public void clear() {
        this.queue.clear();
    }

    protected void onStart() {
    }

    public void dispose() {
        this.upstream.dispose();
    }

    protected boolean beforeDownstream() {
        return true;
    }

    /**
     * The upstream is disposed before onError, so onError runs once the upstream is already
     * disposed.
     */
    protected final void fail(Throwable error) {
        Exceptions.b(error);
        this.upstream.dispose();
        onError(error);
    }

    // Returns 0 when the upstream queue is missing or fusion is refused.
    protected final int requestFusion(int mode) {
        zh.a_2 fusedQueue = this.queue;
        // Bit 4 in mode always refuses fusion.
        if (fusedQueue == null || (mode & 4) != 0) {
            return 0;
        }
        int fusedMode = fusedQueue.c(mode);
        // A refused result of 0 leaves the previous sourceMode unchanged.
        if (fusedMode != 0) {
            this.sourceMode = fusedMode;
        }
        return fusedMode;
    }

    public boolean isEmpty() {
        return this.queue.isEmpty();
    }

    /**
     * This is only a consumer-side queue; offering into it always throws.
     */
    public final boolean offer(Object obj) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    public void onComplete() {
        // The done flag lets only the first terminal event reach downstream.
        if (!this.done) {
            this.done = true;
            this.downstream.onComplete();
        }
    }

    public void onError(Throwable error) {
        // An error after termination goes to Jh.a_2.p, never to downstream.
        if (this.done) {
            Jh.a_2.p(error);
            return;
        }
        this.done = true;
        this.downstream.onError(error);
    }
}
