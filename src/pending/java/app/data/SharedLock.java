package app.data;

public abstract class SharedLock {
    /**
     * A single instance is created when the class loads, and every caller of getSharedMutex
     * receives that same instance.
     */
    private static final ri.a_2 sharedMutex = ri.c_2.b(false, 1, null);

    public static final ri.a_2 getSharedMutex() {
        return sharedMutex;
    }
}
