/*
 * Contract for objects that report a name through getName.
 */
package encoding.asn1;

public interface Named {

	String getName();
}
