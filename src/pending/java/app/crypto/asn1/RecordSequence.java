package app.crypto.asn1;

import java.util.Iterator;

import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.X_2;

public class RecordSequence extends Wi.c_2 implements Iterable {

    private final Wi.b_2[] records;

    /**
     * Every element is parsed as a ValidityRecord, keeping its encoded order.
     */
    private RecordSequence(ASN1Sequence sequence) {
        records = new Wi.b_2[sequence.size()];
        for (int i = 0; i != records.length; i++) {
            records[i] = ValidityRecord.getInstance(sequence.getObjectAt(i));
        }
    }

    public static RecordSequence getInstance(Object obj) {
        if (obj instanceof RecordSequence) {
            return (RecordSequence) obj;
        }
        if (obj != null) {
            return new RecordSequence(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    @Override
    public ASN1Primitive c() {
        // Encodes the records in stored order as one SEQUENCE.
        return new X_2(records);
    }

    @Override
    public Iterator iterator() {
        return new Gk.a_2.a_3(records);
    }

    /**
     * This copy stops later changes to the caller's array from reaching this sequence. A null
     * array throws NullPointerException.
     */
    public RecordSequence(ValidityRecord[] recList) {
        records = new Wi.b_2[recList.length];
        System.arraycopy(recList, 0, records, 0, recList.length);
    }
}
