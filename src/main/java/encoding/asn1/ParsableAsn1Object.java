/*
 * Marker type that combines Asn1Encodable with Asn1Parsable and declares nothing further.
 */
package encoding.asn1;

public interface ParsableAsn1Object extends Asn1Encodable, Asn1Parsable {
}
