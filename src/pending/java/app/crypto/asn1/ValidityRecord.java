package app.crypto.asn1;

import java.math.BigInteger;
import java.util.Date;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.N_2;
import org.bouncycastle.asn1.T_2;
import org.bouncycastle.asn1.X_2;
import org.bouncycastle.asn1.b0_2;
import org.bouncycastle.asn1.g_2;
import org.bouncycastle.asn1.i_2;
import org.bouncycastle.asn1.l_2;

public class ValidityRecord extends Wi.c_2 {

    private final BigInteger serialNumber;
    private final String issuerName;
    private final g_2 notBefore;
    private final g_2 notAfter;
    private final l_2 signature;
    private final String label;

    /**
     * The dates are wrapped at construction. The label may be null and is then left out of the
     * encoding.
     */
    public ValidityRecord(
        BigInteger serialNumber,
        String issuerName,
        Date notBefore,
        Date notAfter,
        byte[] signature,
        String label
    ) {
        this.serialNumber = serialNumber;
        this.issuerName = issuerName;
        this.notBefore = new N_2(notBefore);
        this.notAfter = new N_2(notAfter);
        this.signature = new T_2(Gk.a_2.h(signature));
        this.label = label;
    }

    public static ValidityRecord getInstance(Object obj) {
        if (obj instanceof ValidityRecord) {
            return (ValidityRecord) obj;
        }
        if (obj != null) {
            return new ValidityRecord(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    @Override
    public ASN1Primitive c() {
        // Capacity 6 leaves room for the optional label. Without it, the sequence has five
        // elements.
        ASN1EncodableVector vector = new ASN1EncodableVector(6);

        vector.add(new i_2(serialNumber));
        vector.add(new b0_2(issuerName));
        vector.add(notBefore);
        vector.add(notAfter);
        vector.add(signature);

        // A null label is omitted rather than encoded as empty, which gives a five-element
        // sequence.
        String label = this.label;
        if (label != null) {
            vector.add(new b0_2(label));
        }

        return new X_2(vector);
    }

    public g_2 getNotBefore() {
        return notBefore;
    }

    public byte[] getSignatureBytes() {
        return Gk.a_2.h(signature.w());
    }

    public String getIssuerName() {
        return issuerName;
    }

    public g_2 getNotAfter() {
        return notAfter;
    }

    public BigInteger getSerialNumber() {
        return serialNumber;
    }

    /**
     * The layout is positional: 0 serial, 1 issuer, 2 and 3 times, 4 signature. The label is read
     * only when the size is exactly 6; any other size leaves it null.
     */
    private ValidityRecord(ASN1Sequence sequence) {
        serialNumber = i_2.u(sequence.getObjectAt(0)).x();
        issuerName = b0_2.u(sequence.getObjectAt(1)).d();
        notBefore = g_2.z(sequence.getObjectAt(2));
        notAfter = g_2.z(sequence.getObjectAt(3));
        signature = l_2.u(sequence.getObjectAt(4));
        label = sequence.size() == 6 ? b0_2.u(sequence.getObjectAt(5)).d() : null;
    }
}
