/*
 * Declares an empty public abstract subclass of AbstractMapBase.
 */
package app.collections;

public abstract class AbstractStringMap extends AbstractMapBase {
}
