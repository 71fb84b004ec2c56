/*
 * Pairs an algorithm identifier with key bytes stored as an OCTET STRING and converts that pair to
 * and from a two-element DER SEQUENCE. getInstance passes an existing instance through, maps null
 * to null and parses anything else; the write order in toASN1Primitive matches the read order in
 * the private constructor.
 */
package app.crypto.asn1;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.util.Arrays;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1OctetString;

public class KeyBlobInfo extends ASN1Object {

    private final AlgorithmIdentifier algorithm;
    /**
     * Held in encoded form so toASN1Primitive can add it unchanged; getKeyData unwraps the octets
     * on each call.
     */
    private final ASN1OctetString keyBytes;

    private KeyBlobInfo(ASN1Sequence sequence) {
        algorithm = AlgorithmIdentifier.getInstance(sequence.getObjectAt(0));
        // Only positions 0 and 1 are read; any further elements are ignored.
        keyBytes = ASN1OctetString.getInstance(sequence.getObjectAt(1));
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
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector vector = new ASN1EncodableVector(2);

        vector.add(algorithm);
        vector.add(keyBytes);

        return new DERSequence(vector);
    }

    public byte[] getKeyData() {
        return Arrays.clone(keyBytes.getOctets());
    }

    public AlgorithmIdentifier getAlgorithm() {
        return algorithm;
    }

    /**
     * Key data passes through Arrays.h here and again in getKeyData, so both directions are
     * treated alike.
     */
    public KeyBlobInfo(AlgorithmIdentifier algorithm, byte[] keyData) {
        this.algorithm = algorithm;
        this.keyBytes = new DEROctetString(Arrays.clone(keyData));
    }
}
