/*
 * Registers an in-memory provider named "AndroidKeyStore" whose KeyStore and AES KeyGenerator
 * share one static map from alias to secret key. A generator initialised with a
 * KeyGenParameterSpec records the spec's alias, and generateKey then stores a fresh random AES key
 * under it, so KeyStore.getKey with that alias returns the same key. install must run before the
 * app looks the provider up. KEYS is static, so keys made before a later install stay readable
 * through the new instance.
 */
package cn.aldevan.party;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the Android Keystore's provider ("AndroidKeyStore"), which the host lacks: a key
 * store of secret keys by alias, and an AES key generator that makes the key its
 * KeyGenParameterSpec names and keeps it there. The keys stay in memory.
 */
public class AndroidKeyStoreStandIn extends Provider {

    /**
     * Shared by every Store and Generator instance. ConcurrentHashMap rejects null keys, so a null
     * alias in any lookup or put throws NullPointerException.
     */
    private static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();

    /** Puts this sandbox's stand-in in place of any earlier one. */
    static void install() {
        // Removing first matters: addProvider installs nothing and returns -1 when a provider of
        // the same name is already present. When none is present the removal does nothing.
        Security.removeProvider("AndroidKeyStore");
        // Appended at the end of the preference order; code that asks for the provider by the name
        // "AndroidKeyStore" still reaches it.
        Security.addProvider(new AndroidKeyStoreStandIn());
    }

    private AndroidKeyStoreStandIn() {
        super("AndroidKeyStore", "1.0", "stand-in for the Android Keystore");
        // The framework creates Store and Generator by these class names through reflection, so
        // both must stay public static with public no-argument constructors.
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
    }

    public static class Store extends KeyStoreSpi {
        /**
         * The password is ignored; an unknown alias gives null.
         */
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        /**
         * Replaces any key already under the alias; a key that is not a SecretKey throws
         * ClassCastException.
         */
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, (SecretKey) key); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        /**
         * Load and store do nothing, so KeyStore.load(null) only marks the store ready and nothing
         * outlives the process.
         */
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }

    public static class Generator extends KeyGeneratorSpi {
        private String alias;

        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            // Only the alias is read: key size and purposes in the spec are ignored, and any other
            // spec type throws ClassCastException.
            alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
        }

        @Override protected void engineInit(SecureRandom random) { throw new UnsupportedOperationException("a KeyGenParameterSpec names the key"); }
        @Override protected void engineInit(int keySize, SecureRandom random) { throw new UnsupportedOperationException("a KeyGenParameterSpec names the key"); }

        @Override protected SecretKey engineGenerateKey() {
            // 32 bytes, so every key is 256-bit AES whatever the spec asks for.
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            // Needs the spec-based engineInit first; a later key for the same alias overwrites the
            // earlier one.
            KEYS.put(alias, key);
            return key;
        }
    }
}
