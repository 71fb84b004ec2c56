/*
 * Keeps an AES/GCM key in the Android keystore under one alias so that text can be encrypted or
 * decrypted only with a cipher the user has authenticated. A caller builds the prompt with
 * createPromptInfo and gets a cipher from initCipher, which fetches or generates the key through
 * getOrCreateSecretKey. The caller wraps that cipher in a CryptoObject for BiometricPrompt and, on
 * success, passes it to encryptOrDecrypt. Ciphertext and IV come back as Base64 strings, the IV
 * through a callback, so the caller must store both.
 */
package app.biometric.crypto

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import android.util.Base64
import androidx.biometric.BiometricPrompt
import io.cyvenor.tada.rider.R
import java.security.KeyStore
import java.security.UnrecoverableKeyException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

class BiometricCipher {

    //BLOCK ENCRYPTION CONFIGURATION
    private val keySize = 256
    private val keystoreProvider = "AndroidKeyStore"
    private val keyAlias = "TADA_BIOMETRIC_KEY"
    private val blockMode = KeyProperties.BLOCK_MODE_GCM
    private val encryptionPadding = KeyProperties.ENCRYPTION_PADDING_NONE
    private val algorithm = KeyProperties.KEY_ALGORITHM_AES

    /**
     * Feeds the whole input through doFinal and reads the result as UTF-8, the same encoding
     * encrypt uses.
     */
    private fun decrypt(bytes: ByteArray, cipher: Cipher) =
        cipher.doFinal(bytes).toString(Charsets.UTF_8)

    /**
     * cipher.iv is read here because in GCM encrypt mode the cipher picks the IV itself at init,
     * and it must be kept for later decryption.
     */
    private fun encrypt(text: String, cipher: Cipher) =
        EncryptedData(
            cipherText = cipher.doFinal(text.toByteArray(Charsets.UTF_8)),
            initializationVector = cipher.iv
        )

    private fun createCipher(): Cipher {
        // Builds the transformation string from the fields, giving "AES/GCM/NoPadding".
        return Cipher.getInstance("$algorithm/$blockMode/$encryptionPadding")
    }

    /**
     * The builder requires a negative button text when device credential isn't allowed; no
     * confirmation tap is asked for after a passive biometric match.
     */
    fun createPromptInfo(context: Context) : BiometricPrompt.PromptInfo {
        return BiometricPrompt.PromptInfo.Builder()
            .setTitle(context.getString(R.string.biometric_authentication))
            .setDescription(context.getString(R.string.biometric_authentication_description))
            .setConfirmationRequired(false)
            .setNegativeButtonText(context.getString(R.string.cancel))
            .build()
    }

    fun initCipher(): Cipher? {
        val cipher = createCipher()
        // A missing or unreadable key ends the call with null before the cipher is used.
        val secretKey = getOrCreateSecretKey() ?: return null
        try {
            cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        } catch (e: KeyPermanentlyInvalidatedException) {
            // Changed biometric enrollment invalidates the key, so the entry is deleted and a
            // fresh key is made for one retry; a second failure propagates to the caller.
            KeyStore.getInstance(keystoreProvider).run {
                load(null)
                deleteEntry(keyAlias)
            }
            cipher.init(Cipher.ENCRYPT_MODE, getOrCreateSecretKey() ?: return null)
        }
        return cipher
    }

    /**
     * Returns the AES key stored under [keyAlias], or generates a new one that
     * requires user authentication. Returns null when the key can't be read or generated.
     */
    fun getOrCreateSecretKey(): SecretKey? {
        // If Secretkey was previously created for that keyName, then grab and return it.
        val keyStore = KeyStore.getInstance(keystoreProvider)
        keyStore.load(null)
        try {
            // A non-secret key under the alias gives null rather than a new key.
            keyStore.getKey(keyAlias, null)?.let { return it as? SecretKey }
        } catch (e: UnrecoverableKeyException) {
            return null
        }

        // if you reach here, then a new SecretKey must be generated for that keyName
        val paramsBuilder = KeyGenParameterSpec.Builder(
            keyAlias,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
        paramsBuilder.apply {
            setBlockModes(blockMode)
            setEncryptionPaddings(encryptionPadding)
            setKeySize(keySize)
            // With no validity window set, each use of the key needs authentication, which is why
            // the cipher goes through BiometricPrompt.
            setUserAuthenticationRequired(true)
        }

        val keyGenParameterSpec = paramsBuilder.build()
        val keyGenerator = KeyGenerator.getInstance(algorithm, keystoreProvider)
        return try {
            keyGenerator.init(keyGenParameterSpec)
            keyGenerator.generateKey()
        } catch (e: Exception) {
            null
        }
    }

    fun encryptOrDecrypt(
        cryptoObject: BiometricPrompt.CryptoObject?,
        plainText: String? = null,
        encryptedText: String? = null,
        updateInitializationVectorListener: (initializationVector: String) -> Unit
    ): String? =
        try {
            // A null CryptoObject or one without a cipher gives null.
            val cipher = cryptoObject?.cipher ?: return null

            when {
                // A non-blank plainText wins: if both texts are passed, it encrypts; a blank
                // plainText with encryptedText set decrypts instead.
                plainText.isNullOrBlank().not() -> {
                    val encryptedData = encrypt(plainText!!, cipher)
                    updateInitializationVectorListener(
                        Base64.encodeToString(encryptedData.initializationVector, Base64.DEFAULT)
                    )
                    Base64.encodeToString(encryptedData.cipherText, Base64.DEFAULT)
                }
                encryptedText != null -> {
                    Base64.decode(encryptedText, Base64.DEFAULT).run {
                        decrypt(this, cipher)
                    }
                }
                else -> null
            }
        } catch (e: Exception) {
            // Any failure, such as bad Base64 or a failed GCM tag check, becomes null.
            null
        }
}
