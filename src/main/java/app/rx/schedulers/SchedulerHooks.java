/*
 * Lets optional global hooks replace RxJava schedulers. createScheduler either calls its Callable
 * directly or hands it to callableHook. wrapScheduler either returns its input unchanged or passes
 * it through schedulerHook. Throwables from hooks or callables are rethrown unchecked through
 * Exceptions.propagate.
 */
package app.rx.schedulers;

import java.util.concurrent.Callable;

import io.reactivex.functions.Function;

import io.reactivex.Scheduler;

public abstract class SchedulerHooks {
    private static volatile Function callableHook;
    private static volatile Function schedulerHook;

    /**
     * propagate rethrows RuntimeException and Error as they are, and wraps any other throwable in
     * a RuntimeException.
     */
    static Object applyHook(Function hook, Object t) {
        try {
            return hook.apply(t);
        } catch (Throwable ex) {
            throw io.reactivex.exceptions.Exceptions.propagate(ex);
        }
    }

    /**
     * A null from the hook is rejected here. wrapScheduler, by contrast, returns whatever its hook
     * yields.
     */
    static Scheduler applyCallableHook(Function onSchedulerCallable, Callable variant) {
        Scheduler scheduler = (Scheduler) applyHook(onSchedulerCallable, variant);
        if (scheduler == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return scheduler;
    }

    /**
     * The NullPointerException thrown inside the try is caught and rethrown unchanged by
     * propagate, since it is already a RuntimeException.
     */
    static Scheduler callDefault(Callable callable) {
        try {
            Scheduler scheduler = (Scheduler) callable.call();
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return scheduler;
        } catch (Throwable ex) {
            throw io.reactivex.exceptions.Exceptions.propagate(ex);
        }
    }

    public static Scheduler createScheduler(Callable defaultScheduler) {
        if (defaultScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        // Reading the volatile field once into f keeps the null check and the call on the same
        // hook, even if the field changes meanwhile.
        Function f = callableHook;
        if (f == null) {
            return callDefault(defaultScheduler);
        }
        return applyCallableHook(f, defaultScheduler);
    }

    public static Scheduler wrapScheduler(Scheduler defaultScheduler) {
        if (defaultScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        Function f = schedulerHook;
        if (f == null) {
            return defaultScheduler;
        }
        return (Scheduler) applyHook(f, defaultScheduler);
    }
}
