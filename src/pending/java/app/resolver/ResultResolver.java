package app.resolver;

import Sh.d_2;

/**
 * Suspending lookup of a value by key; the continuation receives the result.
 */
public interface ResultResolver {
    /**
     * The key is passed through unchanged; nothing here checks it for null or empty.
     */
    Object resolve(String key, d_2 continuation);
}
