package cn.aldevan.party.utils.code;

import android.content.SharedPreferences;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * The remembered login password of the "user" preferences, which the splash's automatic login
 * sends again. It is kept sealed: AES/GCM under a key that never leaves the Android Keystore,
 * stored as Base64 of IV and cipher text under "passwordSealed". A plain "password" left by an
 * earlier version is still read, and removed the next time a password is saved. Without the
 * Keystore (before Android 6) the password is not remembered.
 */
public class PasswordStore {

    private static final String KEY_ALIAS = "user_password";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;

    public static void put(SharedPreferences.Editor editor, String password) {
        editor.remove("password");
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key());
            byte[] sealed = cipher.doFinal(password.getBytes(StandardCharsets.UTF_8));
            byte[] data = new byte[IV_LENGTH + sealed.length];
            System.arraycopy(cipher.getIV(), 0, data, 0, IV_LENGTH);
            System.arraycopy(sealed, 0, data, IV_LENGTH, sealed.length);
            editor.putString("passwordSealed", Base64.encode(data));
        } catch (GeneralSecurityException | IOException e) {
            editor.remove("passwordSealed");
        }
    }

    /** The remembered password, or "" when there is none. */
    public static String get(SharedPreferences sp) {
        String sealed = sp.getString("passwordSealed", null);
        if (sealed == null) {
            return sp.getString("password", "");
        }
        try {
            byte[] data = Base64.decode(sealed);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, data, 0, IV_LENGTH));
            return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IOException | IllegalArgumentException e) {
            return "";
        }
    }

    private static SecretKey key() throws GeneralSecurityException, IOException {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            throw new GeneralSecurityException("no AES keys in the Android Keystore before Android 6");
        }
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        if (keyStore.containsAlias(KEY_ALIAS)) {
            return (SecretKey) keyStore.getKey(KEY_ALIAS, null);
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        generator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return generator.generateKey();
    }
}
