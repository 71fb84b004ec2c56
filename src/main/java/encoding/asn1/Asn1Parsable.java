/*
 * Contract for objects whose content parses into an ASN.1 primitive, which can fail with an
 * IOException.
 */
package encoding.asn1;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1Primitive;

public interface Asn1Parsable {

	ASN1Primitive toAsn1Object() throws IOException;
}
