package app.rx.observers;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;

import java.util.concurrent.atomic.AtomicReference;

import rh.l_2;

/**
 * The AtomicReference slot holds the upstream disposable. isDisposed compares it with DISPOSED.
 */
public final class LambdaObserver extends AtomicReference implements l_2, vh.b_2 {
    private static final long serialVersionUID = -7251123623727029452L;
    final wh.a_2 onCompleteAction;
    final wh.c_2 onErrorConsumer;
    final wh.c_2 onNextConsumer;
    final wh.c_2 onSubscribeConsumer;

    public LambdaObserver(wh.c_2 onNext, wh.c_2 onError, wh.a_2 onComplete, wh.c_2 onSubscribe) {
        this.onNextConsumer = onNext;
        this.onErrorConsumer = onError;
        this.onCompleteAction = onComplete;
        this.onSubscribeConsumer = onSubscribe;
    }

    public void a(vh.b_2 disposable) {
        if (xh.b_2.h(this, disposable)) {
            try {
                // The subscribe callback receives this observer, not the raw upstream disposable.
                this.onSubscribeConsumer.accept(this);
            } catch (Throwable error) {
                Exceptions.b(error);
                // On failure the incoming disposable is disposed and the error goes through
                // onError.
                disposable.dispose();
                onError(error);
            }
        }
    }

    public void b(Object obj) {
        // Values arriving after disposal or termination are silently dropped.
        if (!isDisposed()) {
            try {
                this.onNextConsumer.accept(obj);
            } catch (Throwable error) {
                // On failure the current upstream is disposed before onError, so no further values
                // are delivered.
                Exceptions.b(error);
                ((vh.b_2) get()).dispose();
                onError(error);
            }
        }
    }

    public boolean isDisposed() {
        return get() == xh.b_2.DISPOSED;
    }

    public void dispose() {
        xh.b_2.a(this);
    }

    public void onComplete() {
        if (!isDisposed()) {
            // Marking DISPOSED first makes a re-entrant onError or onComplete from the action go
            // nowhere downstream.
            lazySet(xh.b_2.DISPOSED);
            try {
                this.onCompleteAction.run();
            } catch (Throwable error) {
                Exceptions.b(error);
                Jh.a_2.p(error);
            }
        }
    }

    public void onError(Throwable error) {
        if (!isDisposed()) {
            lazySet(xh.b_2.DISPOSED);
            try {
                this.onErrorConsumer.accept(error);
            } catch (Throwable callbackError) {
                Exceptions.b(callbackError);
                // Both the original error and the callback error are kept together in one
                // CompositeException.
                Jh.a_2.p(new CompositeException(error, callbackError));
            }
        } else {
            // An error after termination or disposal goes to Jh.a_2.p.
            Jh.a_2.p(error);
        }
    }
}
