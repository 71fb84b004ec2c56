/*
 * Base for observers that sit between an upstream source and a downstream Observer, handing itself
 * downstream as the Disposable and queue. onSubscribe validates and stores the upstream, caches it
 * as a queue when it supports fusion, and then lets a subclass veto through beforeDownstream
 * before it subscribes downstream and calls onStart. The done flag makes onComplete and onError
 * terminal once, and the queue methods delegate to the cached upstream queue.
 */
package app.rx.observers;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.fuseable.QueueDisposable;
import io.reactivex.plugins.RxJavaPlugins;

public abstract class BasicFuseableObserver implements Observer, QueueDisposable {
    /**
     * Set by the first terminal signal; after that, later onComplete calls are ignored.
     */
    protected boolean done;
    protected final Observer downstream;
    protected QueueDisposable queue;
    /**
     * Fusion mode that the upstream granted in transitiveBoundaryFusion; stays 0 until a non-zero
     * mode is granted.
     */
    protected int sourceMode;
    protected Disposable upstream;

    public BasicFuseableObserver(Observer downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // Nothing below runs unless DisposableHelper.validate accepts the new disposable.
        if (DisposableHelper.validate(this.upstream, disposable)) {
            this.upstream = disposable;
            // The queue is cached only when the upstream also implements QueueDisposable. Otherwise it
            // stays null.
            if (disposable instanceof QueueDisposable) {
                this.queue = (QueueDisposable) disposable;
            }
            if (beforeDownstream()) {
                this.downstream.onSubscribe(this);
                onStart();
            }
        }
    }

    /**
     * clear, isEmpty and dispose assume onSubscribe has run; clear and isEmpty also need an
     * upstream that supports fusion, because otherwise queue is null.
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
     * Fatal errors are rethrown first; otherwise the upstream is disposed before onError runs, so
     * the source is stopped before downstream is told.
     */
    protected final void fail(Throwable error) {
        Exceptions.throwIfFatal(error);
        this.upstream.dispose();
        onError(error);
    }

    // Returns 0 when the upstream queue is missing or fusion is refused.
    protected final int transitiveBoundaryFusion(int mode) {
        QueueDisposable fusedQueue = this.queue;
        // Mode bit 4 is QueueFuseable.BOUNDARY; for example, mode 6 (2|4) returns 0 without asking
        // upstream, while mode 2 is passed on and, if granted, stored in sourceMode.
        if (fusedQueue == null || (mode & 4) != 0) {
            return 0;
        }
        int fusedMode = fusedQueue.requestFusion(mode);
        if (fusedMode != 0) {
            this.sourceMode = fusedMode;
        }
        return fusedMode;
    }

    public boolean isEmpty() {
        return this.queue.isEmpty();
    }

    /**
     * Offering items into this observer is unsupported; items reach it only from upstream.
     */
    public final boolean offer(Object obj) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    public void onComplete() {
        if (!this.done) {
            this.done = true;
            this.downstream.onComplete();
        }
    }

    public void onError(Throwable error) {
        // An error after termination goes to RxJavaPlugins.onError, never to downstream.
        if (this.done) {
            RxJavaPlugins.onError(error);
            return;
        }
        this.done = true;
        this.downstream.onError(error);
    }
}
