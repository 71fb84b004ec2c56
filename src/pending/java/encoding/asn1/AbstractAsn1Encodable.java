package encoding.asn1;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import org.bouncycastle.asn1.m_2;
import org.bouncycastle.asn1.n_2;

public abstract class AbstractAsn1Encodable implements Asn1Encodable, Gk.d_2 {

	@Override
	public abstract n_2 toAsn1Primitive();

	@Override
	public byte[] getEncoded() {
		// The whole encoding is buffered in memory before the bytes are returned.
		ByteArrayOutputStream bOut = new ByteArrayOutputStream();

		writeEncoded(bOut);

		return bOut.toByteArray();
	}

	public byte[] getEncodedWithEncoding(String encoding) {
		ByteArrayOutputStream baosStream = new ByteArrayOutputStream();

		writeEncodedWithEncoding(baosStream, encoding);

		return baosStream.toByteArray();
	}

	public void writeEncoded(OutputStream output) {
		m_2.a(output).s(this);
	}

	public void writeEncodedWithEncoding(OutputStream output, String encoding) {
		m_2.b(output, encoding).s(this);
	}

	/**
	 * Hash and equality both come from toAsn1Primitive, which keeps them consistent.
	 */
	@Override
	public int hashCode() {
		return toAsn1Primitive().hashCode();
	}

	@Override
	public boolean equals(Object o) {
		if(this == o) {
			return true;
		}

		// Accepts any Asn1Encodable, not only subclasses, so two different classes compare equal
		// when their primitives match.
		if(!(o instanceof Asn1Encodable)) {
			return false;
		}

		Asn1Encodable other = (Asn1Encodable) o;

		return this.toAsn1Primitive().p(other.toAsn1Primitive());
	}
}
