package encoding.asn1;

import java.io.IOException;

import org.bouncycastle.asn1.n_2;

public interface Asn1Parsable {

	/**
	 * Parsing failure surfaces as a checked IOException.
	 */
	n_2 toAsn1Object() throws IOException;
}
