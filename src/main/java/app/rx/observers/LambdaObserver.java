/*
 * Observer built from four callbacks that stores the upstream Disposable in itself as an
 * AtomicReference. The value DISPOSED stands for both disposal and termination, so onNext,
 * onComplete and onError act only while it is not set. When the onSubscribe or onNext callback
 * throws, the upstream is disposed and the error goes through onError to the error consumer.
 */
package app.rx.observers;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

public final class LambdaObserver extends AtomicReference implements Observer, Disposable {
    private static final long serialVersionUID = -7251123623727029452L;
    final Action onCompleteAction;
    final Consumer onErrorConsumer;
    final Consumer onNextConsumer;
    final Consumer onSubscribeConsumer;

    public LambdaObserver(Consumer onNext, Consumer onError, Action onComplete, Consumer onSubscribe) {
        this.onNextConsumer = onNext;
        this.onErrorConsumer = onError;
        this.onCompleteAction = onComplete;
        this.onSubscribeConsumer = onSubscribe;
    }

    public void onSubscribe(Disposable disposable) {
        // The subscribe callback runs only when setOnce accepts this as the first disposable.
        if (DisposableHelper.setOnce(this, disposable)) {
            try {
                this.onSubscribeConsumer.accept(this);
            } catch (Throwable error) {
                Exceptions.throwIfFatal(error);
                // Disposing the disposable directly stops the upstream but leaves the slot holding
                // it rather than DISPOSED, so onError still calls the error consumer.
                disposable.dispose();
                onError(error);
            }
        }
    }

    public void onNext(Object obj) {
        if (!isDisposed()) {
            try {
                this.onNextConsumer.accept(obj);
            } catch (Throwable error) {
                Exceptions.throwIfFatal(error);
                ((Disposable) get()).dispose();
                onError(error);
            }
        }
    }

    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    public void dispose() {
        DisposableHelper.dispose(this);
    }

    public void onComplete() {
        if (!isDisposed()) {
            // Marking DISPOSED before the action runs means a repeated or re-entrant terminal call
            // finds isDisposed true and runs no callback twice.
            lazySet(DisposableHelper.DISPOSED);
            try {
                this.onCompleteAction.run();
            } catch (Throwable error) {
                Exceptions.throwIfFatal(error);
                RxJavaPlugins.onError(error);
            }
        }
    }

    public void onError(Throwable error) {
        if (!isDisposed()) {
            lazySet(DisposableHelper.DISPOSED);
            try {
                this.onErrorConsumer.accept(error);
            } catch (Throwable callbackError) {
                Exceptions.throwIfFatal(callbackError);
                // The original error and the callback's error are reported together in one
                // CompositeException.
                RxJavaPlugins.onError(new CompositeException(error, callbackError));
            }
        } else {
            // An error after termination or disposal goes to RxJavaPlugins.onError.
            RxJavaPlugins.onError(error);
        }
    }
}
