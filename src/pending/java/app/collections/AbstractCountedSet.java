/*
 * Declares an empty package-private abstract subclass of AbstractSetBase.
 */
package app.collections;

abstract class AbstractCountedSet extends AbstractSetBase {
}
