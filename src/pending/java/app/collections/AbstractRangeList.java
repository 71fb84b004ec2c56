/*
 * Declares an empty public abstract subclass of AbstractListBase.
 */
package app.collections;

public abstract class AbstractRangeList extends AbstractListBase {
}
