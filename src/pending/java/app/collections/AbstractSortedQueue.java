/*
 * Declares an empty package-private abstract subclass of AbstractQueueBase.
 */
package app.collections;

abstract class AbstractSortedQueue extends AbstractQueueBase {
}
