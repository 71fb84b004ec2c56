package app.crypto.asn1;

import java.math.BigInteger;
import java.util.Date;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.N_2;
import org.bouncycastle.asn1.X_2;
import org.bouncycastle.asn1.b0_2;
import org.bouncycastle.asn1.g_2;
import org.bouncycastle.asn1.i_2;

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
public class TimedRecordContainer extends Wi.c_2 {

    private final BigInteger serialNumber;
    private final wj.b_2 algorithm;
    private final g_2 notBefore;
    private final g_2 notAfter;
    private final RecordSequence records;
    private final String label;

    /**
     * At least five elements are needed. The label at index 5 is read only when the size is
     * exactly 6.
     */
    private TimedRecordContainer(ASN1Sequence sequence) {
        serialNumber = i_2.u(sequence.getObjectAt(0)).x();
        algorithm = wj.b_2.l(sequence.getObjectAt(1));
        notBefore = g_2.z(sequence.getObjectAt(2));
        notAfter = g_2.z(sequence.getObjectAt(3));
        records = RecordSequence.getInstance(sequence.getObjectAt(4));
        label = sequence.size() == 6 ? b0_2.u(sequence.getObjectAt(5)).d() : null;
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
    public ASN1Primitive c() {
        // The order must match the parsing constructor. The records are encoded as their own
        // nested sequence.
        ASN1EncodableVector vector = new ASN1EncodableVector(6);

        vector.add(new i_2(serialNumber));
        vector.add(algorithm);
        vector.add(notBefore);
        vector.add(notAfter);
        vector.add(records);

        // A null label is omitted, which gives a five-element sequence.
        String label = this.label;
        if (label != null) {
            vector.add(new b0_2(label));
        }

        return new X_2(vector);
    }

    public g_2 getNotBefore() {
        return notBefore;
    }

    public wj.b_2 getAlgorithm() {
        return algorithm;
    }

    public g_2 getNotAfter() {
        return notAfter;
    }

    public RecordSequence getRecords() {
        return records;
    }

    /**
     * The label may be null and is then left out of the encoding.
     */
    public TimedRecordContainer(
        wj.b_2 algorithm,
        Date notBefore,
        Date notAfter,
        RecordSequence records,
        String label
    ) {
        // New containers always get serial 1, while parsed ones keep their encoded serial.
        this.serialNumber = BigInteger.valueOf(1L);
        this.algorithm = algorithm;
        this.notBefore = new N_2(notBefore);
        this.notAfter = new N_2(notAfter);
        this.records = records;
        this.label = label;
    }
}
