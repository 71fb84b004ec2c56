package app.rx;

import java.util.concurrent.atomic.AtomicReference;

import rh.c_2;
import rh.d_2;
import rh.m_2;

import xh.e_2;

public final class CompletableSubscribeOn extends rh.b_2 {

    final d_2 source;

    final m_2 scheduler;

    public CompletableSubscribeOn(d_2 source, m_2 scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void d(c_2 observer) {
        SubscribeOnObserver parent = new SubscribeOnObserver(observer, source);

        // Downstream gets the parent before scheduler.b is called, so it already holds a
        // disposable.
        observer.a(parent);

        vh.b_2 f = scheduler.b(parent);

        // The scheduler's handle is kept in task so that dispose reaches it too.
        parent.task.b(f);
    }

    static final class SubscribeOnObserver extends AtomicReference<vh.b_2> implements c_2, vh.b_2, Runnable {

        private static final long serialVersionUID = 7000911171163930287L;

        final c_2 downstream;

        final d_2 source;

        final e_2 task;

        SubscribeOnObserver(c_2 downstream, d_2 source) {
            this.downstream = downstream;
            this.source = source;
            task = new e_2();
        }

        @Override
        public void a(vh.b_2 d) {
            // Not forwarded, because downstream already received this observer in d.
            xh.b_2.h(this, d);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            xh.b_2.a(this);
            task.dispose();
        }

        @Override
        public void run() {
            // The source is subscribed only here inside run, not on the thread that called d.
            source.a(this);
        }
    }
}
