/*
 * Holds the ciphertext and the IV the cipher produced it with.
 */
package app.security.crypto

data class EncryptedData(
    val cipherText: ByteArray,
    val initializationVector: ByteArray
)
