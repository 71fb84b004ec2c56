package app.security.crypto

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import android.util.Base64
import androidx.biometric.BiometricPrompt
import app.fare.display.logError
import logging.Logger
import app.preferences.PreferenceStorage
import io.cyvenor.tada.rider.R
import java.security.KeyStore
import java.security.UnrecoverableKeyException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import kotlin.text.Charsets

/**
 * class for biometric and cipher generation
 */
class BiometricCipherManager() {
    private val keySize = 256
    private val keyStoreProvider = "AndroidKeyStore"
    /**
     * A different alias points to a different key entry, so data stored under this one would be
     * unreadable.
     */
    private val keyAlias = "TADA_BIOMETRIC_KEY"
    /**
     * Existing keys keep the modes they were generated with, so these must stay in step with the
     * stored key.
     */
    private val blockMode = KeyProperties.BLOCK_MODE_GCM
    private val paddingMode = KeyProperties.ENCRYPTION_PADDING_NONE
    private val algorithm = KeyProperties.KEY_ALGORITHM_AES

    /**
     * @return PromptInfo for biometric prompt information
     */
    fun createPromptInfo(context: Context): BiometricPrompt.PromptInfo {
        return BiometricPrompt.PromptInfo.Builder()
            .setTitle(context.getString(R.string.biometric_authentication))
            .setDescription(context.getString(R.string.biometric_authentication_description))
            .setConfirmationRequired(false)
            .setNegativeButtonText(context.getString(R.string.cancel))
            .build()
    }

    /**
     * Initialize cipher for decryption.
     * @return Initialized cipher for decryption, or null if decryption is not possible.
     */
    fun initDecryptCipher(initVector: String?): Cipher? {
        // GCM decryption needs the IV saved at encryption, so without one there is nothing to
        // decrypt.
        if (initVector == null) {
            return null
        }

        val cipher = createCipher()
        val secretKey = getOrCreateSecretKey() ?: return null
        val iv = Base64.decode(initVector, Base64.DEFAULT)
        return try {
            // 128 is the GCM tag length in bits, and it must match the tag the encrypting cipher
            // produced.
            cipher.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(128, iv))
            cipher
        } catch (e: KeyPermanentlyInvalidatedException) {
            // Key permanently invalidated, decryption not possible.
            null
        }
    }

    /**
     * Initialize cipher for encryption.
     * @return Initialized cipher for encryption, or null if no key can be had.
     */
    fun initEncryptCipher(): Cipher? {
        val cipher = createCipher()
        val secretKey = getOrCreateSecretKey() ?: return null
        try {
            // No IV is passed, so the provider picks a fresh one; encrypt reads it back from
            // cipher.iv.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        } catch (e: KeyPermanentlyInvalidatedException) {
            // Key permanently invalidated, delete and recreate.
            val keyStore = KeyStore.getInstance(keyStoreProvider)
            keyStore.load(null)
            // Once this entry is deleted, getOrCreateSecretKey generates a new key, and data
            // encrypted under the old key can no longer be decrypted.
            keyStore.deleteEntry(keyAlias)

            // Recreate the secret key and initialize the cipher.
            cipher.init(Cipher.ENCRYPT_MODE, getOrCreateSecretKey() ?: return null)
        }
        return cipher
    }

    /**
     * Create a Cipher instance.
     * @return Cipher instance for encryption/decryption.
     */
    private fun createCipher(): Cipher {
        return Cipher.getInstance("${algorithm}/${blockMode}/${paddingMode}")
    }

    /**
     * Get or create a secret key for encryption.
     * @return SecretKey for encryption, or null if it can't be recovered or generated.
     */
    fun getOrCreateSecretKey(): SecretKey? {
        val keyStore = KeyStore.getInstance(keyStoreProvider)
        keyStore.load(null)
        return try {
            val key = keyStore.getKey(keyAlias, null)
            if (key != null) {
                // A non-secret entry under this alias yields null, not a new key.
                return key as? SecretKey
            }
            // No stored key yet: generate a new one
            KeyGenParameterSpec.Builder(
                keyAlias,
                KeyProperties.PURPOSE_ENCRYPT
                        or KeyProperties.PURPOSE_DECRYPT
            ).run {
                setBlockModes(blockMode)
                setEncryptionPaddings(paddingMode)
                setKeySize(keySize)
                // The key needs user authentication for each use, and new biometric enrollment
                // invalidates it, which shows up as KeyPermanentlyInvalidatedException in the init
                // methods.
                setUserAuthenticationRequired(true)
                val spec = build()
                val keyGenerator = KeyGenerator.getInstance(algorithm, keyStoreProvider)
                var secretKey: SecretKey? = null
                try {
                    // On any failure here secretKey stays null, and callers get null instead of an
                    // exception.
                    keyGenerator.init(spec)
                    secretKey = keyGenerator.generateKey()
                } catch (_: Exception) {
                }

                secretKey
            }
        } catch (e: UnrecoverableKeyException) {
            // The stored key can't be recovered.
            return null
        }
    }

    /**
     * Encrypt or decrypt text based on the provided CryptoObject.
     * @param cryptoObject The CryptoObject used for encryption/decryption.
     * @param plainText The plaintext to encrypt (optional).
     * @param cipherTextBase64 The ciphertext to decrypt (optional).
     * @return The encrypted or decrypted text.
     */
    fun encryptOrDecrypt(
        cryptoObject: BiometricPrompt.CryptoObject?,
        plainText: String? = null,
        cipherTextBase64: String? = null,
        pref: PreferenceStorage? = null
    ): String? {
        try {
            val cipher = cryptoObject?.cipher
            if (cipher != null) {
                // Non-blank plain text selects encryption even if cipherTextBase64 is also given;
                // blank or null text falls through to decryption.
                val encryptedData = if (plainText != null && plainText.isNotBlank()) {
                    val enData = encrypt(plainText, cipher)
                    // The IV is stored alongside the ciphertext because decryption needs both.
                    pref?.initializationVector = Base64.encodeToString(enData.initializationVector, Base64.DEFAULT)
                    Base64.encodeToString(enData.cipherText, Base64.DEFAULT)
                } else if (cipherTextBase64 != null) {
                    val cipherText = Base64.decode(cipherTextBase64, Base64.DEFAULT)
                    decrypt(cipherText, cipher)
                } else {
                    return null
                }

                Logger.debug("asdf check cipher data")
                return encryptedData
            }
        } catch (e: Exception) {
            logError(e)
        }

        return null
    }

    /**
     * Encrypt text.
     * @param text The plaintext to encrypt.
     * @param cipher The cipher used for encryption.
     * @return EncryptedData containing ciphertext and IV.
     */
    private fun encrypt(text: String, cipher: Cipher): EncryptedData {
        val ciphertext = cipher.doFinal(text.toByteArray(Charsets.UTF_8))
        val iv = cipher.iv
        return EncryptedData(ciphertext, iv)
    }

    /**
     * Decrypt ciphertext.
     * @param ciphertext The ciphertext to decrypt.
     * @param cipher The cipher used for decryption.
     * @return The decrypted plaintext.
     */
    private fun decrypt(ciphertext: ByteArray, cipher: Cipher): String {
        val decrypted = cipher.doFinal(ciphertext)
        return String(decrypted, Charsets.UTF_8)
    }
}
