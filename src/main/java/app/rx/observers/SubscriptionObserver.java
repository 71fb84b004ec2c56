/*
 * Pass-through Observer that lets a consumer see each subscription and runs an action on disposal,
 * forwarding onNext, onComplete and onError downstream. upstream holds the real Disposable until a
 * terminal signal or dispose replaces it with DISPOSED, so only the first of these reaches
 * downstream or runs the dispose action. Downstream receives this object as its Disposable.
 */
package app.rx.observers;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

public final class SubscriptionObserver implements Observer, Disposable {
    final Action onDisposeAction;
    final Consumer onSubscribeConsumer;
    final Observer downstream;
    /**
     * Null until onSubscribe; isDisposed calls a method on it, so it needs onSubscribe to have
     * run.
     */
    Disposable upstream;

    public SubscriptionObserver(Observer downstream, Consumer consumer, Action action) {
        this.downstream = downstream;
        this.onSubscribeConsumer = consumer;
        this.onDisposeAction = action;
    }

    public void onSubscribe(Disposable disposable) {
        // The consumer sees the disposable before the usual DisposableHelper.validate check runs.
        try {
            this.onSubscribeConsumer.accept(disposable);
        } catch (Throwable error) {
            Exceptions.throwIfFatal(error);
            // The rejected disposable is disposed and upstream is set to DISPOSED, so later
            // terminal signals and dispose calls do nothing.
            disposable.dispose();
            this.upstream = DisposableHelper.DISPOSED;
            // The error and downstream go to EmptyDisposable.error instead of downstream.onSubscribe.
            EmptyDisposable.error(error, this.downstream);
            return;
        }
        if (DisposableHelper.validate(this.upstream, disposable)) {
            this.upstream = disposable;
            this.downstream.onSubscribe(this);
        }
    }

    /**
     * Has no DISPOSED check; every item is forwarded, even after termination.
     */
    public void onNext(Object obj) {
        this.downstream.onNext(obj);
    }

    public void onComplete() {
        Disposable current = this.upstream;
        DisposableHelper disposed = DisposableHelper.DISPOSED;
        if (current != disposed) {
            this.upstream = disposed;
            this.downstream.onComplete();
        }
    }

    public void onError(Throwable error) {
        Disposable current = this.upstream;
        DisposableHelper disposed = DisposableHelper.DISPOSED;
        if (current != disposed) {
            this.upstream = disposed;
            this.downstream.onError(error);
            return;
        }
        // An error after termination goes to RxJavaPlugins.onError instead of downstream.
        RxJavaPlugins.onError(error);
    }

    public boolean isDisposed() {
        // After a terminal signal upstream is DISPOSED, whose isDisposed returns true.
        return this.upstream.isDisposed();
    }

    public void dispose() {
        Disposable disposable = this.upstream;
        DisposableHelper disposed = DisposableHelper.DISPOSED;
        if (disposable != disposed) {
            this.upstream = disposed;
            // The dispose action runs before the upstream is disposed, and an exception from it is
            // reported without stopping that disposal.
            try {
                this.onDisposeAction.run();
            } catch (Throwable error) {
                Exceptions.throwIfFatal(error);
                RxJavaPlugins.onError(error);
            }
            disposable.dispose();
        }
    }
}
