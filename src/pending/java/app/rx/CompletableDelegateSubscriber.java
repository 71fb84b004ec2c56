package app.rx;

import java.util.concurrent.atomic.AtomicReference;

import rh.c_2;
import rh.d_2;
import rh.m_2;

public final class CompletableDelegateSubscriber extends rh.b_2 {

    final d_2 source;

    final m_2 scheduler;

    public CompletableDelegateSubscriber(d_2 source, m_2 scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void d(c_2 observer) {
        // Each subscription wraps its observer in a fresh DelayObserver.
        source.a(new DelayObserver(observer, scheduler));
    }

    static final class DelayObserver extends AtomicReference<vh.b_2>
            implements c_2, vh.b_2, Runnable {

        private static final long serialVersionUID = 8571289934935992137L;

        final c_2 downstream;

        final m_2 scheduler;

        Throwable error;

        DelayObserver(c_2 downstream, m_2 scheduler) {
            this.downstream = downstream;
            this.scheduler = scheduler;
        }

        @Override
        public void a(vh.b_2 d) {
            // Downstream receives this holder only when xh.b_2.h accepts the upstream handle.
            if (xh.b_2.h(this, d)) {
                downstream.a(this);
            }
        }

        @Override
        public void dispose() {
            xh.b_2.a(this);
        }

        @Override
        public void onError(Throwable e) {
            // Stored before this is handed to scheduler.b, because run reads the field.
            error = e;
            xh.b_2.d(this, scheduler.b(this));
        }

        @Override
        public void onComplete() {
            xh.b_2.d(this, scheduler.b(this));
        }

        @Override
        public void run() {
            // A non-null error wins over completion and is cleared before delivery, so the field
            // no longer holds it.
            Throwable ex = error;
            if (ex != null) {
                error = null;
                downstream.onError(ex);
            } else {
                downstream.onComplete();
            }
        }
    }
}
