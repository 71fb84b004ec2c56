package app.rx.observers;

import io.reactivex.exceptions.Exceptions;

import rh.l_2;

public final class SubscriptionObserver implements l_2, vh.b_2 {
    final wh.a_2 onDisposeAction;
    final wh.c_2 onSubscribeConsumer;
    final l_2 downstream;
    vh.b_2 upstream;

    public SubscriptionObserver(l_2 downstream, wh.c_2 consumer, wh.a_2 action) {
        this.downstream = downstream;
        this.onSubscribeConsumer = consumer;
        this.onDisposeAction = action;
    }

    public void a(vh.b_2 disposable) {
        // The consumer sees the disposable before the usual xh.b_2.n check runs.
        try {
            this.onSubscribeConsumer.accept(disposable);
        } catch (Throwable error) {
            Exceptions.b(error);
            // On failure the incoming disposable is disposed and upstream is pinned to DISPOSED,
            // so later terminal events are dropped.
            disposable.dispose();
            this.upstream = xh.b_2.DISPOSED;
            // The error and downstream go to xh.c_2.d instead of downstream.a.
            xh.c_2.d(error, this.downstream);
            return;
        }
        if (xh.b_2.n(this.upstream, disposable)) {
            this.upstream = disposable;
            this.downstream.a(this);
        }
    }

    public void b(Object obj) {
        // Values pass through unchecked, even after dispose.
        this.downstream.b(obj);
    }

    public void onComplete() {
        vh.b_2 current = this.upstream;
        xh.b_2 disposed = xh.b_2.DISPOSED;
        // DISPOSED marks termination or disposal, so only the first terminal event is forwarded.
        if (current != disposed) {
            this.upstream = disposed;
            this.downstream.onComplete();
        }
    }

    public void onError(Throwable error) {
        vh.b_2 current = this.upstream;
        xh.b_2 disposed = xh.b_2.DISPOSED;
        if (current != disposed) {
            this.upstream = disposed;
            this.downstream.onError(error);
            return;
        }
        // An error after termination goes to Jh.a_2.p instead of downstream.
        Jh.a_2.p(error);
    }

    public void dispose() {
        vh.b_2 disposable = this.upstream;
        xh.b_2 disposed = xh.b_2.DISPOSED;
        if (disposable != disposed) {
            // DISPOSED is set before the action runs, so a dispose() call made inside the action
            // does nothing.
            this.upstream = disposed;
            try {
                this.onDisposeAction.run();
            } catch (Throwable error) {
                Exceptions.b(error);
                Jh.a_2.p(error);
            }
            // The upstream is disposed even when the action throws.
            disposable.dispose();
        }
    }
}
