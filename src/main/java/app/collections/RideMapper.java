package app.collections;

/**
 * The base that AbstractLinkedList extends. It declares nothing: no caller uses a member of it.
 */
public abstract class RideMapper {
}
