/*
 * Public key that can also return its elliptic curve point as an encoded byte array.
 */
package security.cert;

import java.security.Key;
import java.security.PublicKey;

public interface ECPointPublicKey extends Key, PublicKey {

    byte[] getPointEncoding();
}
