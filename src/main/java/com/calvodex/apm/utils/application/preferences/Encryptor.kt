/*
 * Encrypts and decrypts preference strings with an AES cipher. The key is derived from a fixed
 * password by a password-based key factory from the BC provider. The derived key is cached in the
 * object, so the first encrypt or decrypt call pays for derivation and later calls reuse it.
 * Ciphertext travels as Base64 text, and decrypt reverses the encrypt path step by step.
 */
package com.calvodex.apm.utils.application.preferences

import android.util.Base64
import java.nio.charset.Charset
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.spec.InvalidKeySpecException
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

object Encryptor {
    /**
     * Filled lazily by the first encrypt or decrypt, and stays null until derivation succeeds.
     */
    private var secretKey: SecretKey? = null
    private val iterationCount = 1000
    private val keyLength = 256
    private val pbeAlgorithm = "PBEWithSHA256And256BitAES-CBC-BC"
    private val salt: ByteArray = byteArrayOf(
        0x00, 0x00, 0x00
    )
    private val preferencePassword = "PREFERENCE_PASSWORD"
    private val encryptionAlgorithm = "AES"
    private val provider = "BC"

    @Throws(NoSuchAlgorithmException::class, NoSuchProviderException::class, InvalidKeySpecException::class)
    fun encrypt(message: String): String? {
        // Key derivation sits outside the try here, so a missing algorithm or provider propagates
        // as one of the declared exceptions. Decrypt catches the same failure and returns null.
        if (secretKey == null) {
            secretKey = getSecretKey(preferencePassword)
        }
        return try {
            val cipher: Cipher = Cipher.getInstance(encryptionAlgorithm)
            cipher.init(Cipher.ENCRYPT_MODE, secretKey)
            // Input is UTF-8 encoded before encryption and the result Base64 encoded with DEFAULT
            // flags. Decrypt must use the same charset and flags to recover the text.
            Base64.encodeToString(cipher.doFinal(message.toByteArray(Charset.forName("UTF-8"))),
                Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
            // Cipher failures are printed and swallowed, so callers see null instead of an
            // exception.
            null
        }
    }

    /**
     * Returns null when the key can't be derived or the text can't be decrypted.
     */
    fun decrypt(message: String): String? {
        return try {
            if (secretKey == null) {
                secretKey = getSecretKey(preferencePassword)
            }
            requireNotNull(secretKey){
                "Trying to access the Encryptor without open the encryption.Please open the Encryptor first."
            }
            val cipher: Cipher = Cipher.getInstance(encryptionAlgorithm)
            cipher.init(Cipher.DECRYPT_MODE, secretKey)
            // Reverses encrypt: the Base64 text is decoded, decrypted, then read as UTF-8.
            // Malformed Base64 or a mismatched key ends in the catch and yields null.
            String(
                cipher.doFinal(base64Decryption(message.toByteArray(Charset.forName("UTF-8")))),
                charset = Charsets.UTF_8
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun base64Decryption(value: ByteArray?): ByteArray {
        return Base64.decode(value, Base64.DEFAULT)
    }

    /**
     * @return [SecretKey]
     * Used to convert the password string to [SecretKey]
     */
    @Throws(NoSuchAlgorithmException::class, NoSuchProviderException::class, InvalidKeySpecException::class)
    private fun getSecretKey(password: String): SecretKey {
        // The same password, salt, iteration count and length always give the same key bytes,
        // which lets decrypt read values that an earlier run wrote.
        val pbeKeySpec = PBEKeySpec(password.toCharArray(), salt, iterationCount, keyLength)
        val factory = SecretKeyFactory.getInstance(pbeAlgorithm, provider)
        val keyBytes = factory.generateSecret(pbeKeySpec).encoded
        return SecretKeySpec(keyBytes, pbeAlgorithm)
    }
}
