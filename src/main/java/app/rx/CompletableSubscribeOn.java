/*
 * Subscribes to a Completable on a scheduler thread. subscribeActual hands the downstream a
 * SubscribeOnObserver, schedules that observer and stores the scheduled task in its
 * SequentialDisposable. When run executes, the observer subscribes itself to the source and then
 * passes completion and error straight through. The upstream handle sits in the observer's own
 * reference and the scheduled work in task, so dispose cancels both.
 */
package app.rx;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import io.reactivex.internal.disposables.SequentialDisposable;

public final class CompletableSubscribeOn extends io.reactivex.Completable {

    final CompletableSource source;

    final Scheduler scheduler;

    public CompletableSubscribeOn(CompletableSource source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        SubscribeOnObserver parent = new SubscribeOnObserver(observer, source);

        // Downstream gets the parent before scheduler.scheduleDirect is called, so it already holds a
        // disposable.
        observer.onSubscribe(parent);

        Disposable f = scheduler.scheduleDirect(parent);

        // If the downstream disposed before this point, task is already disposed, and replace
        // disposes the scheduled work as well.
        parent.task.replace(f);
    }

    static final class SubscribeOnObserver extends AtomicReference<Disposable> implements CompletableObserver, Disposable, Runnable {

        private static final long serialVersionUID = 7000911171163930287L;

        final CompletableObserver downstream;

        final CompletableSource source;

        /**
         * Holds the scheduled run apart from the AtomicReference, so the scheduled work and the
         * upstream handle can each be cancelled.
         */
        final SequentialDisposable task;

        SubscribeOnObserver(CompletableObserver downstream, CompletableSource source) {
            this.downstream = downstream;
            this.source = source;
            task = new SequentialDisposable();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Not forwarded, because downstream already received this observer in subscribeActual.
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public void onError(Throwable e) {
            // Signals are forwarded on whatever thread the source uses; only the subscription is
            // moved onto the scheduler.
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
            task.dispose();
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void run() {
            // The source is subscribed only here inside run, not on the thread that called subscribeActual.
            source.subscribe(this);
        }
    }
}
