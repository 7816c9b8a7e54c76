/*
 * Encrypts and decrypts strings with an AES key derived by password-based key derivation from a
 * fixed password and salt, reached through the single enum constant. The key is derived lazily on
 * the first encrypt or decrypt call and stored in a field both methods share. encrypte returns
 * ciphertext as Base64 text, and decrypt expects that same Base64 form, decoding it before running
 * the cipher.
 */
package module.login.ui.utilities;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public enum Encryptor {

    /**
     * An enum with one constant gives a single shared instance, so the cached key below is derived
     * once per process.
     */
    INSTANCE;

    private  final int iterationCount = 1000;
    private  final int keyLength = 256;
    private  final String pbeAlgorithm = "PBEWithSHA256And256BitAES-CBC-BC";
    /**
     * The key factory is requested from the provider named "BC", so that provider must be
     * registered or key derivation throws NoSuchProviderException.
     */
    private  final String provider = "BC";
    private  final String encryptionAlgorithm = "AES";
    private byte[] salt = {0, 0, 0};
    public final String preferencePassword = "PREFERENCE_PASSWORD";


    /**
     * Stays null until the first call to either cipher method, then is reused by both.
     */
    private SecretKey secretKey = null;


    public String decrypt(String cipherText) {
        try {
            if (this.secretKey == null) {
                this.secretKey = getSecretKey(preferencePassword);
            }
            Cipher cipher = Cipher.getInstance(encryptionAlgorithm);
            cipher.init(Cipher.DECRYPT_MODE, this.secretKey);
            // The input must be Base64 text such as encrypte produces; the decoded bytes are what
            // the cipher actually decrypts.
            byte[] cipherTextBytes = base64Decryption(cipherText.getBytes("UTF-8"));
            byte[] plainText = cipher.doFinal(cipherTextBytes);

            return new String(plainText);

        } catch (NoSuchAlgorithmException | InvalidKeyException | IllegalBlockSizeException |
                 BadPaddingException | UnsupportedEncodingException | InvalidKeySpecException |
                 NoSuchProviderException | NoSuchPaddingException e) {
        }
        // Reached when any caught exception occurs, including key derivation failures, so callers
        // must treat null as a failed decryption.
        return null;
    }



    public String encrypte(String plainText) throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException {
        // Unlike decrypt, key derivation here runs outside the try, so its three checked
        // exceptions propagate to the caller instead of yielding null.
        if (this.secretKey == null) {
            this.secretKey = getSecretKey(preferencePassword);
        }
        try {
            Cipher cipher = Cipher.getInstance(encryptionAlgorithm);
            cipher.init(Cipher.ENCRYPT_MODE, this.secretKey);
            // Base64.DEFAULT output includes line breaks; decrypt decodes with the same flag, so
            // the two methods round-trip.
            return new String(Base64.encode(cipher.doFinal(plainText.getBytes("UTF-8")), Base64.DEFAULT));
        } catch (InvalidKeyException | IllegalBlockSizeException | BadPaddingException |
                 UnsupportedEncodingException | NoSuchPaddingException e) {
        }
        return null;
    }

    private byte[] base64Decryption(byte[] data) {
        return Base64.decode(data, Base64.DEFAULT);
    }

    /**
     * Builds a PBE key spec from the password, the salt, 1000 iterations and a 256-bit length,
     * then asks the factory to derive the key.
     */
    private SecretKey getSecretKey(String password) throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException {
        PBEKeySpec pbeKeySpec = new PBEKeySpec(password.toCharArray(), salt, iterationCount, keyLength);
        SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance(pbeAlgorithm, provider);
        SecretKey secretKey = secretKeyFactory.generateSecret(pbeKeySpec);
        return new SecretKeySpec(secretKey.getEncoded(), pbeAlgorithm);
    }


}
