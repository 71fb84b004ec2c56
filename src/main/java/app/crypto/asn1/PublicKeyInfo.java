/*
 * Pairs an algorithm identifier with key bytes held as an OCTET STRING, encoded as a two-element
 * DER SEQUENCE. SignedEntry parses any two-element payload sequence into this type. Unlike
 * KeyBlobInfo, nothing here clones the bytes: the constructor hands keyData straight to
 * DEROctetString and getKeyBits returns the stored octet string object.
 */
package app.crypto.asn1;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1OctetString;

/**
 * ASN.1 representation of a key entry:
 * SEQUENCE {
 *     algorithm,
 *     keyData
 * }
 */
public class PublicKeyInfo extends ASN1Object {

    private final AlgorithmIdentifier algorithm;
    private final ASN1OctetString keyBits;

    private PublicKeyInfo(ASN1Sequence sequence) {
        algorithm = AlgorithmIdentifier.getInstance(sequence.getObjectAt(0));
        // Reads positions 0 and 1 only, matching the write order in toASN1Primitive.
        keyBits = ASN1OctetString.getInstance(sequence.getObjectAt(1));
    }

    public static PublicKeyInfo getInstance(Object obj) {
        if (obj instanceof PublicKeyInfo) {
            return (PublicKeyInfo) obj;
        }
        if (obj != null) {
            // Input that ASN1Sequence.getInstance cannot read as a sequence makes this throw
            // instead of returning null.
            return new PublicKeyInfo(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector vector = new ASN1EncodableVector(2);

        vector.add(algorithm);
        vector.add(keyBits);

        return new DERSequence(vector);
    }

    public ASN1OctetString getKeyBits() {
        return keyBits;
    }

    public AlgorithmIdentifier getAlgorithm() {
        return algorithm;
    }

    public PublicKeyInfo(AlgorithmIdentifier algorithm, byte[] keyData) {
        this.algorithm = algorithm;
        keyBits = new DEROctetString(keyData);
    }
}
