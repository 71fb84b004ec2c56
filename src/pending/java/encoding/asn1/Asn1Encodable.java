package encoding.asn1;

import org.bouncycastle.asn1.n_2;

public interface Asn1Encodable {

	/**
	 * Equality, hashing and encoding in AbstractAsn1Encodable all rely on this value.
	 */
	n_2 toAsn1Primitive();
}
