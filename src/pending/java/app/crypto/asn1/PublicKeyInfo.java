package app.crypto.asn1;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.T_2;
import org.bouncycastle.asn1.X_2;
import org.bouncycastle.asn1.l_2;

/**
 * ASN.1 representation of a key entry:
 * SEQUENCE {
 *     algorithm,
 *     keyData
 * }
 */
public class PublicKeyInfo extends Wi.c_2 {

    private final wj.b_2 algorithm;
    private final l_2 keyBits;

    /**
     * The algorithm is read from index 0 and the key bits from index 1. Elements beyond the second
     * are not checked.
     */
    private PublicKeyInfo(ASN1Sequence sequence) {
        algorithm = wj.b_2.l(sequence.getObjectAt(0));
        keyBits = l_2.u(sequence.getObjectAt(1));
    }

    /**
     * An already-parsed value is returned as is, and null gives null. Anything else is parsed as a
     * sequence.
     */
    public static PublicKeyInfo getInstance(Object obj) {
        if (obj instanceof PublicKeyInfo) {
            return (PublicKeyInfo) obj;
        }
        if (obj != null) {
            return new PublicKeyInfo(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    @Override
    public ASN1Primitive c() {
        // The order must match the parsing constructor: algorithm first, then key bits.
        ASN1EncodableVector vector = new ASN1EncodableVector(2);

        vector.add(algorithm);
        vector.add(keyBits);

        return new X_2(vector);
    }

    public l_2 getKeyBits() {
        return keyBits;
    }

    public wj.b_2 getAlgorithm() {
        return algorithm;
    }

    public PublicKeyInfo(wj.b_2 algorithm, byte[] keyData) {
        this.algorithm = algorithm;
        keyBits = new T_2(keyData);
    }
}
