/*
 * Joins encoding and parsing, and adds a getter for an InputStream.
 */
package encoding.asn1;

import java.io.InputStream;

public interface Asn1InputStreamable extends Asn1Encodable, Asn1Parsable {

	InputStream getInputStream();
}
