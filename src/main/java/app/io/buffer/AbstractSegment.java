/*
 * Declares an abstract class with an empty body and no members.
 */
package app.io.buffer;

public abstract class AbstractSegment {
}
