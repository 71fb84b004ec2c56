/*
 * Moves a Completable's terminal signal onto a scheduler. subscribeActual wraps the downstream in
 * a DelayObserver and subscribes it to the source on the caller's thread. On completion or error
 * the observer schedules itself and swaps the upstream handle in its AtomicReference for the
 * scheduled task, so dispose cancels whichever handle is current. run then delivers the stored
 * error, or completion, to the downstream on the scheduler's thread.
 */
package app.rx;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

public final class CompletableDelegateSubscriber extends io.reactivex.Completable {

    final CompletableSource source;

    final Scheduler scheduler;

    public CompletableDelegateSubscriber(CompletableSource source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        source.subscribe(new DelayObserver(observer, scheduler));
    }

    static final class DelayObserver extends AtomicReference<Disposable>
            implements CompletableObserver, Disposable, Runnable {

        private static final long serialVersionUID = 8571289934935992137L;

        final CompletableObserver downstream;

        final Scheduler scheduler;

        /**
         * Written by onError before scheduling and read in run. It stays null on the completion
         * path, which is how run picks the signal to send.
         */
        Throwable error;

        DelayObserver(CompletableObserver downstream, Scheduler scheduler) {
            this.downstream = downstream;
            this.scheduler = scheduler;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Downstream receives this holder only when DisposableHelper.setOnce accepts the upstream handle.
            if (DisposableHelper.setOnce(this, d)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void onError(Throwable e) {
            // Stored before this is handed to scheduler.scheduleDirect, because run reads the field.
            error = e;
            // DisposableHelper.replace does not dispose the old upstream handle, and if this
            // observer is already disposed it disposes the newly scheduled task instead.
            DisposableHelper.replace(this, scheduler.scheduleDirect(this));
        }

        @Override
        public void onComplete() {
            DisposableHelper.replace(this, scheduler.scheduleDirect(this));
        }

        @Override
        public void run() {
            Throwable ex = error;
            if (ex != null) {
                // Cleared before signalling so the throwable is not kept after delivery.
                error = null;
                downstream.onError(ex);
            } else {
                downstream.onComplete();
            }
        }
    }
}
