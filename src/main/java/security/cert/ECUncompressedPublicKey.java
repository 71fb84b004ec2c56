/*
 * Public key type that offers one extra byte encoding through getUEncoding.
 */
package security.cert;

import java.security.Key;
import java.security.PublicKey;

public interface ECUncompressedPublicKey extends Key, PublicKey {

    byte[] getUEncoding();
}
