/*
 * Pairs a payload with an ObjectStoreIntegrityCheck and encodes them as a two-element DER
 * SEQUENCE. The public constructor accepts only a PublicKeyInfo payload, but parsing can also
 * produce a TimedRecordContainer, so getPayload returns ASN1Encodable and callers must test its
 * type.
 */
package app.crypto.asn1;

import org.bouncycastle.asn1.bc.ObjectStoreIntegrityCheck;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;

public class SignedEntry extends ASN1Object {

    private final ASN1Encodable payload;
    private final ObjectStoreIntegrityCheck signature;

    public SignedEntry(PublicKeyInfo payload, ObjectStoreIntegrityCheck signature) {
        this.payload = payload;
        this.signature = signature;
    }

    public static SignedEntry getInstance(Object obj) {
        if (obj instanceof SignedEntry) {
            return (SignedEntry) obj;
        }
        if (obj != null) {
            return new SignedEntry(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector vector = new ASN1EncodableVector(2);

        vector.add(payload);
        vector.add(signature);

        return new DERSequence(vector);
    }

    public ObjectStoreIntegrityCheck getSignature() {
        return signature;
    }

    public ASN1Encodable getPayload() {
        return payload;
    }

    private SignedEntry(ASN1Sequence sequence) {
        // Checking the count first turns a short or padded outer sequence into
        // IllegalArgumentException before any element is read.
        if (sequence.size() != 2) {
            throw new IllegalArgumentException("malformed sequence");
        }

        ASN1Encodable firstElement = sequence.getObjectAt(0);
        // a two-element payload is a key entry, anything else a timed record container
        if (!(firstElement instanceof PublicKeyInfo) && !(firstElement instanceof TimedRecordContainer)) {
            ASN1Sequence nested = ASN1Sequence.getInstance(firstElement);

            // A TimedRecordContainer encodes five or six elements, so a count of 2 never belongs
            // to one.
            if (nested.size() == 2) {
                firstElement = PublicKeyInfo.getInstance(nested);
            } else {
                firstElement = TimedRecordContainer.getInstance(nested);
            }
        }

        this.payload = firstElement;
        this.signature = ObjectStoreIntegrityCheck.getInstance(sequence.getObjectAt(1));
    }
}
