/*
 * Holds a serial number, an algorithm identifier, a validity window as two GeneralizedTime values,
 * a RecordSequence of ValidityRecord entries and an optional text label. toASN1Primitive writes
 * them in that order as five elements, or six when the label is set, and the private constructor
 * reads them back by position; SignedEntry picks this type for any payload sequence that is not
 * two elements long.
 */
package app.crypto.asn1;

import java.math.BigInteger;
import java.util.Date;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.DERGeneralizedTime;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.ASN1GeneralizedTime;
import org.bouncycastle.asn1.ASN1Integer;

/**
 * Container holding time-bounded records.
 * Serialized as:
 * SEQUENCE {
 *     serialNumber  INTEGER,
 *     algorithm,
 *     notBefore,
 *     notAfter,
 *     records       RecordSequence,
 *     label         OPTIONAL
 * }
 */
public class TimedRecordContainer extends ASN1Object {

    /**
     * Has no getter; the public constructor always sets it to 1, so only a parsed container can
     * hold another value.
     */
    private final BigInteger serialNumber;
    private final AlgorithmIdentifier algorithm;
    private final ASN1GeneralizedTime notBefore;
    private final ASN1GeneralizedTime notAfter;
    private final RecordSequence records;
    private final String label;

    private TimedRecordContainer(ASN1Sequence sequence) {
        serialNumber = ASN1Integer.getInstance(sequence.getObjectAt(0)).getValue();
        algorithm = AlgorithmIdentifier.getInstance(sequence.getObjectAt(1));
        notBefore = ASN1GeneralizedTime.getInstance(sequence.getObjectAt(2));
        notAfter = ASN1GeneralizedTime.getInstance(sequence.getObjectAt(3));
        records = RecordSequence.getInstance(sequence.getObjectAt(4));
        // Only a count of exactly six yields a label: five gives null, and a seven-element
        // sequence also gives null with its extra elements unread.
        label = sequence.size() == 6 ? DERUTF8String.getInstance(sequence.getObjectAt(5)).getString() : null;
    }

    public static TimedRecordContainer getInstance(Object obj) {
        if (obj instanceof TimedRecordContainer) {
            return (TimedRecordContainer) obj;
        }
        if (obj != null) {
            return new TimedRecordContainer(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector vector = new ASN1EncodableVector(6);

        vector.add(new ASN1Integer(serialNumber));
        vector.add(algorithm);
        vector.add(notBefore);
        vector.add(notAfter);
        vector.add(records);

        String label = this.label;
        // A null label is left out rather than encoded empty, which keeps the five-or-six element
        // count the parser relies on.
        if (label != null) {
            vector.add(new DERUTF8String(label));
        }

        return new DERSequence(vector);
    }

    public ASN1GeneralizedTime getNotBefore() {
        return notBefore;
    }

    public AlgorithmIdentifier getAlgorithm() {
        return algorithm;
    }

    public ASN1GeneralizedTime getNotAfter() {
        return notAfter;
    }

    public RecordSequence getRecords() {
        return records;
    }

    public TimedRecordContainer(
        AlgorithmIdentifier algorithm,
        Date notBefore,
        Date notAfter,
        RecordSequence records,
        String label
    ) {
        this.serialNumber = BigInteger.valueOf(1L);
        this.algorithm = algorithm;
        // Dates are turned into DERGeneralizedTime once here; the getters return these ASN.1
        // objects, not Date.
        this.notBefore = new DERGeneralizedTime(notBefore);
        this.notAfter = new DERGeneralizedTime(notAfter);
        this.records = records;
        this.label = label;
    }
}
