package app.rx.observers;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.exceptions.OnErrorNotImplementedException;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The AtomicReference slot holds the upstream disposable, or DISPOSED once terminated.
 */
public final class CallbackObserver extends AtomicReference implements rh.c_2, vh.b_2, wh.c_2 {
    private static final long serialVersionUID = -4361286194466301354L;
    final wh.a_2 onCompleteAction;
    final wh.c_2 onErrorConsumer;

    public CallbackObserver(wh.c_2 consumer, wh.a_2 action) {
        this.onErrorConsumer = consumer;
        this.onCompleteAction = action;
    }

    @Override
    public void accept(Object obj) {
        // The argument is cast to Throwable; any other type throws ClassCastException.
        reportUnhandledError((Throwable) obj);
    }

    public void reportUnhandledError(Throwable error) {
        Jh.a_2.p(new OnErrorNotImplementedException(error));
    }

    public void a(vh.b_2 disposable) {
        xh.b_2.h(this, disposable);
    }

    public void dispose() {
        xh.b_2.a(this);
    }

    public void onComplete() {
        // An exception from the action is passed to Jh.a_2.p and never rethrown.
        try {
            this.onCompleteAction.run();
        } catch (Throwable error) {
            Exceptions.b(error);
            Jh.a_2.p(error);
        }
        // This marks the observer DISPOSED only after the callback has run, even when the callback
        // throws.
        lazySet(xh.b_2.DISPOSED);
    }

    public void onError(Throwable error) {
        try {
            this.onErrorConsumer.accept(error);
        } catch (Throwable callbackError) {
            Exceptions.b(callbackError);
            Jh.a_2.p(callbackError);
        }
        // Errors from the consumer are reported separately, and the observer still ends DISPOSED.
        lazySet(xh.b_2.DISPOSED);
    }
}
