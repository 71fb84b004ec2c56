/*
 * Marker type that combines Asn1Encodable with Asn1Parsable and adds no members.
 */
package encoding.asn1;

public interface ParsableAsn1Encodable extends Asn1Encodable, Asn1Parsable {

}
