/*
 * Holds an attestation nonce as a value. Two params are equal only when they have exactly the same
 * runtime class and matching nonces, so a subclass instance never equals a plain one, and the hash
 * depends on the nonce alone.
 */
package google

import app.push.AttestParams

class GoogleAttestSafetyParams(val nonce: String): AttestParams() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (javaClass != other?.javaClass) return false

        other as GoogleAttestSafetyParams

        if (!nonce.contentEquals(other.nonce)) return false

        return true
    }

    override fun hashCode(): Int {
        return nonce.hashCode()
    }


    override fun toString(): String {
        return "GoogleAttestSafetyParams(nonce=$nonce)"
    }

}
