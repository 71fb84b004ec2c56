/*
 * Declares an empty abstract subclass of RideMapper that adds no members.
 */
package app.collections;

public abstract class AbstractLinkedList extends RideMapper {
}
