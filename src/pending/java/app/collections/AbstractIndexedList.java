/*
 * Declares an empty package-private abstract subclass of AbstractVectorBase.
 */
package app.collections;

abstract class AbstractIndexedList extends AbstractVectorBase {
}
