/*
 * Exposes one static coroutine mutex, which every caller of getSharedMutex gets.
 */
package app.data;

public abstract class SharedLock {
    /**
     * Passing false creates the mutex unlocked.
     */
    private static final kotlinx.coroutines.sync.Mutex sharedMutex = kotlinx.coroutines.sync.MutexKt.Mutex(false);

    public static final kotlinx.coroutines.sync.Mutex getSharedMutex() {
        return sharedMutex;
    }
}
