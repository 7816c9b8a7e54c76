/*
 * Reads and writes SharedPreferences entries whose key and value are both run through the
 * Encryptor singleton. A name given by the caller is encrypted and trimmed to form the stored key,
 * and a value that is present and non-empty is decrypted before it is returned.
 */
package module.login.ui.utilities;

import android.content.SharedPreferences;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;

public enum PreferecesReadUtil{

    INSTANCE;

    /**
     * Each readPreferences call overwrites this field, and it is shared by every caller of the
     * singleton.
     */
    private  SharedPreferences preferences;
    Encryptor  encryptor = Encryptor.INSTANCE;

    public  String readPreferences(SharedPreferences preferences, String resId, String defValue, int resString) {
        this.preferences = preferences;
        return getDecryptedValue(resId, defValue);
    }

    /**
     * Returns defValue when the encrypted key is absent and null on a crypto exception. A lookup
     * finds a value only if encrypting the same name gives the same text it gave when
     * writeEncryptedValue stored it.
     */
    private  String getDecryptedValue(String encryptKey,  String defValue) {
        String encryptedRedValue = defValue;
        try {
            encryptKey = encryptor.encrypte(encryptKey).trim();
            if (preferences.contains(encryptKey)) {
                encryptedRedValue = preferences.getString(encryptKey, defValue);

                if (encryptedRedValue.length() > 0 && encryptKey.length() > 0)
                    encryptedRedValue = encryptor.decrypt(encryptedRedValue);
            }
        } catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidKeySpecException e) {
            return null;
        }
        return encryptedRedValue;
    }

    public void writeEncryptedValue(SharedPreferences preferences, String resIdkey, String resIdValue) {
        SharedPreferences.Editor editor = preferences.edit();
        try {
            editor.putString(encryptor.encrypte(resIdkey).trim(), encryptor.encrypte(resIdValue));
        } catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidKeySpecException e) {
        }
        // commit runs even when encryption threw, and then it saves nothing new.
        editor.commit();
    }

}
