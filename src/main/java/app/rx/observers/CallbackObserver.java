/*
 * Completable observer that runs one of two callbacks on termination and keeps the upstream
 * Disposable in its own AtomicReference slot. onSubscribe sets that slot once, dispose swaps in
 * DISPOSED, and both terminal methods mark it DISPOSED after their callback. Used as a Consumer,
 * it wraps an error in OnErrorNotImplementedException and reports it to RxJavaPlugins.
 */
package app.rx.observers;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.exceptions.OnErrorNotImplementedException;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackObserver extends AtomicReference implements CompletableObserver, Disposable, Consumer {
    private static final long serialVersionUID = -4361286194466301354L;
    final Action onCompleteAction;
    final Consumer onErrorConsumer;

    public CallbackObserver(Consumer consumer, Action action) {
        this.onErrorConsumer = consumer;
        this.onCompleteAction = action;
    }

    @Override
    public void accept(Object obj) {
        reportUnhandledError((Throwable) obj);
    }

    public void reportUnhandledError(Throwable error) {
        RxJavaPlugins.onError(new OnErrorNotImplementedException(error));
    }

    public void onSubscribe(Disposable disposable) {
        // setOnce keeps the first disposable; if one is already present, DisposableHelper disposes
        // the new one and reports it.
        DisposableHelper.setOnce(this, disposable);
    }

    public void dispose() {
        DisposableHelper.dispose(this);
    }

    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    public void onComplete() {
        // An exception from the action is passed to RxJavaPlugins.onError and never rethrown.
        try {
            this.onCompleteAction.run();
        } catch (Throwable error) {
            Exceptions.throwIfFatal(error);
            RxJavaPlugins.onError(error);
        }
        // lazySet marks this observer terminated without disposing the upstream, which has already
        // finished.
        lazySet(DisposableHelper.DISPOSED);
    }

    public void onError(Throwable error) {
        try {
            // An exception from the error consumer is reported on its own, not combined with the
            // original error.
            this.onErrorConsumer.accept(error);
        } catch (Throwable callbackError) {
            Exceptions.throwIfFatal(callbackError);
            RxJavaPlugins.onError(callbackError);
        }
        lazySet(DisposableHelper.DISPOSED);
    }
}
