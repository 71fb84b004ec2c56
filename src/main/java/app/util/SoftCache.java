/*
 * Map whose values sit behind soft references, so the garbage collector may clear them under
 * memory pressure.
 */
package app.util;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public final class SoftCache {
    private final HashMap cache = new HashMap();

    /**
     * Returns null for unknown keys, cleared references and stored null values alike. A cleared
     * entry is removed only when it is looked up.
     */
    public final Object get(Object key) {
        SoftReference ref = (SoftReference) this.cache.get(key);
        if (ref == null) {
            return null;
        }
        Object temp = ref.get();
        if (temp == null) {
            this.cache.remove(key);
        }
        return temp;
    }

    public final void put(Object key, Object value) {
        this.cache.put(key, new SoftReference(value));
    }
}
