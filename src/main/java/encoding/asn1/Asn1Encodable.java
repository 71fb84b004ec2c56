/*
 * Minimal contract for anything that can be turned into a Bouncy Castle ASN.1 primitive.
 */
package encoding.asn1;

import org.bouncycastle.asn1.ASN1Primitive;

public interface Asn1Encodable {

	ASN1Primitive toAsn1Primitive();
}
