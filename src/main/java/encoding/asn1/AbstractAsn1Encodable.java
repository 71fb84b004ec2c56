/*
 * Base for objects that can be expressed as a Bouncy Castle ASN.1 primitive. Subclasses supply
 * toAsn1Primitive, and this class derives the byte encodings, stream writing, equality and hashing
 * from that single method.
 */
package encoding.asn1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.bouncycastle.asn1.ASN1OutputStream;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.util.Encodable;

public abstract class AbstractAsn1Encodable implements Asn1Encodable, Encodable {

	@Override
	public abstract ASN1Primitive toAsn1Primitive();

	@Override
	public byte[] getEncoded() throws IOException {
		ByteArrayOutputStream bOut = new ByteArrayOutputStream();

		// Goes through writeEncoded, so the byte and stream forms share one default encoding path.
		writeEncoded(bOut);

		return bOut.toByteArray();
	}

	public byte[] getEncodedWithEncoding(String encoding) throws IOException {
		ByteArrayOutputStream baosStream = new ByteArrayOutputStream();

		writeEncodedWithEncoding(baosStream, encoding);

		return baosStream.toByteArray();
	}

	public void writeEncoded(OutputStream output) throws IOException {
		ASN1OutputStream.create(output).writeObject(toAsn1Primitive());
	}

	public void writeEncodedWithEncoding(OutputStream output, String encoding) throws IOException {
		// The encoding name, such as DER or DL, is handed to ASN1OutputStream.create and selects
		// the output form.
		ASN1OutputStream.create(output, encoding).writeObject(toAsn1Primitive());
	}

	@Override
	public int hashCode() {
		// Hashes the freshly built primitive, which keeps hashCode consistent with equals below.
		return toAsn1Primitive().hashCode();
	}

	@Override
	public boolean equals(Object o) {
		if(this == o) {
			return true;
		}

		// Any Asn1Encodable can compare equal, not only subclasses, so two unrelated classes with
		// the same primitive are equal.
		if(!(o instanceof Asn1Encodable)) {
			return false;
		}

		Asn1Encodable other = (Asn1Encodable) o;

		return this.toAsn1Primitive().equals(other.toAsn1Primitive());
	}
}
