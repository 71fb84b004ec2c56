/*
 * Describes one record: a serial number, an issuer name, a validity window, signature bytes and an
 * optional label, encoded as a DER SEQUENCE of five or six elements. RecordSequence builds one of
 * these per element it parses. Signature bytes are cloned on the way in and on the way out, so no
 * caller array aliases the stored octets.
 */
package app.crypto.asn1;

import java.math.BigInteger;
import java.util.Date;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.util.Arrays;
import org.bouncycastle.asn1.DERGeneralizedTime;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.ASN1GeneralizedTime;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class ValidityRecord extends ASN1Object {

    private final BigInteger serialNumber;
    /**
     * Kept as a plain String and wrapped in a new DERUTF8String on each encoding.
     */
    private final String issuerName;
    private final ASN1GeneralizedTime notBefore;
    private final ASN1GeneralizedTime notAfter;
    private final ASN1OctetString signature;
    private final String label;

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
        this.notBefore = new DERGeneralizedTime(notBefore);
        this.notAfter = new DERGeneralizedTime(notAfter);
        // Cloning means a caller that reuses or wipes its array afterwards leaves the record
        // unchanged.
        this.signature = new DEROctetString(Arrays.clone(signature));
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
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector vector = new ASN1EncodableVector(6);

        // This order must match the parser's positions 0 to 5; swapping two lines would make the
        // parser's getInstance calls meet the wrong types.
        vector.add(new ASN1Integer(serialNumber));
        vector.add(new DERUTF8String(issuerName));
        vector.add(notBefore);
        vector.add(notAfter);
        vector.add(signature);

        String label = this.label;
        // Omitting a null label keeps the count at five, which is how the parser tells there is
        // none.
        if (label != null) {
            vector.add(new DERUTF8String(label));
        }

        return new DERSequence(vector);
    }

    public ASN1GeneralizedTime getNotBefore() {
        return notBefore;
    }

    public byte[] getSignatureBytes() {
        return Arrays.clone(signature.getOctets());
    }

    public String getIssuerName() {
        return issuerName;
    }

    public ASN1GeneralizedTime getNotAfter() {
        return notAfter;
    }

    public BigInteger getSerialNumber() {
        return serialNumber;
    }

    private ValidityRecord(ASN1Sequence sequence) {
        serialNumber = ASN1Integer.getInstance(sequence.getObjectAt(0)).getValue();
        issuerName = DERUTF8String.getInstance(sequence.getObjectAt(1)).getString();
        notBefore = ASN1GeneralizedTime.getInstance(sequence.getObjectAt(2));
        notAfter = ASN1GeneralizedTime.getInstance(sequence.getObjectAt(3));
        signature = ASN1OctetString.getInstance(sequence.getObjectAt(4));
        // Exactly six elements means a label; five, or seven and more, leave it null.
        label = sequence.size() == 6 ? DERUTF8String.getInstance(sequence.getObjectAt(5)).getString() : null;
    }
}
