/*
 * Holds an ordered list of ValidityRecord objects, encodes them as one DER SEQUENCE and lets
 * callers iterate over them. Both constructors fill the same internal array, and the iterator
 * walks that array directly.
 */
package app.crypto.asn1;

import java.util.Iterator;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.util.Arrays;
import org.bouncycastle.asn1.DERSequence;

public class RecordSequence extends ASN1Object implements Iterable {

    private final ASN1Encodable[] records;

    private RecordSequence(ASN1Sequence sequence) {
        records = new ASN1Encodable[sequence.size()];
        for (int i = 0; i != records.length; i++) {
            // Each element is converted here, so iteration yields ValidityRecord objects; an
            // element that is not a valid record makes parsing fail.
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
    public ASN1Primitive toASN1Primitive() {
        return new DERSequence(records);
    }

    @Override
    public Iterator iterator() {
        return new Arrays.Iterator(records);
    }

    public RecordSequence(ValidityRecord[] recList) {
        records = new ASN1Encodable[recList.length];
        // Copies the caller's array, so later writes to it do not change this sequence.
        System.arraycopy(recList, 0, records, 0, recList.length);
    }
}
