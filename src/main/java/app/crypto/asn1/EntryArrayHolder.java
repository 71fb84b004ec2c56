/*
 * Pairs an encrypted private key with an array of X.509 certificates and converts them to and from
 * a DER SEQUENCE whose second element is a nested SEQUENCE of the certificates. getInstance passes
 * an existing instance through, maps null to null, and parses anything else with the private
 * constructor.
 */
package app.crypto.asn1;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.pkcs.EncryptedPrivateKeyInfo;
import org.bouncycastle.asn1.DERSequence;

import org.bouncycastle.asn1.x509.Certificate;

/**
 * Container carrying an owner and an array of items.
 * Serialized as a SEQUENCE with two fields:
 *
 *   SEQUENCE {
 *       owner,
 *       items   SEQUENCE OF item
 *   }
 */
public class EntryArrayHolder extends ASN1Object {

    private final EncryptedPrivateKeyInfo owner;
    /**
     * Never shared with callers: the constructor and copyItems each copy the array, though the
     * Certificate objects inside are shared.
     */
    private final Certificate[] items;

    public EntryArrayHolder(EncryptedPrivateKeyInfo owner, Certificate[] items) {
        this.owner = owner;
        this.items = new Certificate[items.length];
        System.arraycopy(items, 0, this.items, 0, items.length);
    }

    public static EntryArrayHolder getInstance(Object obj) {
        if (obj instanceof EntryArrayHolder) {
            return (EntryArrayHolder) obj;
        }
        if (obj != null) {
            return new EntryArrayHolder(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector vector = new ASN1EncodableVector(2);

        vector.add(owner);
        // The nested DERSequence is what the parser reads back at position 1; an empty array
        // round-trips as an empty SEQUENCE.
        vector.add(new DERSequence(items));

        return new DERSequence(vector);
    }

    public Certificate[] copyItems() {
        Certificate[] copy = new Certificate[items.length];
        System.arraycopy(items, 0, copy, 0, items.length);
        return copy;
    }

    public EncryptedPrivateKeyInfo getOwner() {
        return owner;
    }

    private EntryArrayHolder(ASN1Sequence sequence) {
        owner = EncryptedPrivateKeyInfo.getInstance(sequence.getObjectAt(0));

        // Elements after the second are never read.
        ASN1Sequence itemSequence = ASN1Sequence.getInstance(sequence.getObjectAt(1));
        items = new Certificate[itemSequence.size()];
        for (int i = 0; i != items.length; i++) {
            items[i] = Certificate.getInstance(itemSequence.getObjectAt(i));
        }
    }
}
