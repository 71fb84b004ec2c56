/*
 * Empty interface with no methods; implementing it adds only a type, no behaviour.
 */
package app.base;

public interface MarkerInterface {
}
