/*
 * Declares an empty public abstract subclass of AbstractCacheBase.
 */
package app.collections;

public abstract class AbstractWeakCache extends AbstractCacheBase {
}
