package app.crypto.asn1;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.T_2;
import org.bouncycastle.asn1.X_2;
import org.bouncycastle.asn1.l_2;

public class KeyBlobInfo extends Wi.c_2 {

    private final wj.b_2 algorithm;
    private final l_2 keyBytes;

    /**
     * The layout is the same as PublicKeyInfo: algorithm at index 0, key data at index 1, and
     * extra elements unchecked.
     */
    private KeyBlobInfo(ASN1Sequence sequence) {
        algorithm = wj.b_2.l(sequence.getObjectAt(0));
        keyBytes = l_2.u(sequence.getObjectAt(1));
    }

    public static KeyBlobInfo getInstance(Object obj) {
        if (obj instanceof KeyBlobInfo) {
            return (KeyBlobInfo) obj;
        }
        if (obj != null) {
            return new KeyBlobInfo(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    @Override
    public ASN1Primitive c() {
        // The order must match the parsing constructor: algorithm first, then key data.
        ASN1EncodableVector vector = new ASN1EncodableVector(2);

        vector.add(algorithm);
        vector.add(keyBytes);

        return new X_2(vector);
    }

    public byte[] getKeyData() {
        return Gk.a_2.h(keyBytes.w());
    }

    public wj.b_2 getAlgorithm() {
        return algorithm;
    }

    /**
     * Key data passes through Gk.a_2.h here and again in getKeyData, so both directions are
     * treated alike.
     */
    public KeyBlobInfo(wj.b_2 algorithm, byte[] keyData) {
        this.algorithm = algorithm;
        this.keyBytes = new T_2(Gk.a_2.h(keyData));
    }
}
