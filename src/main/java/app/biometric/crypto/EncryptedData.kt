/*
 * Holds GCM ciphertext with the IV it needs. Equality, hashing and toString use the arrays'
 * contents, so two instances holding equal bytes compare equal, which plain array references would
 * not give.
 */
package app.biometric.crypto

class EncryptedData(val cipherText: ByteArray, val initializationVector: ByteArray) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EncryptedData) return false

        if (!cipherText.contentEquals(other.cipherText)) return false
        return initializationVector.contentEquals(other.initializationVector)
    }

    override fun hashCode(): Int {
        var result = cipherText.contentHashCode()
        result = 31 * result + initializationVector.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "EncryptedData(cipherText=${cipherText.contentToString()}, initializationVector=${initializationVector.contentToString()})"
    }
}
