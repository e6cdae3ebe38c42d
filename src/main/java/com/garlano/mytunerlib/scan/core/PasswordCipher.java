/*
 * Encrypts and decrypts strings with a key derived from a pass code. Each call hashes the pass
 * code, Base64-encodes the hash without padding, and uses that text as the password of a
 * PBEKeySpec along with the salt, iteration count and key length. The derived bytes become a
 * SecretKeySpec for the configured cipher. Algorithm names and sizes are read from ConfigLookup in
 * the salt constructor, and both methods share the IV spec and SecureRandom made there. Ciphertext
 * is passed around as Base64 text.
 */
package com.garlano.mytunerlib.scan.core;

import android.util.Base64;
import android.util.SparseArray;

import com.garlano.mytunerlib.scan.config.lookup.ConfigLookup;

import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.text.a;

public final class PasswordCipher {

    public final Object salt;
    public final int iterationCount;
    public final int keyLength;
    public final Object keyAlgorithm;
    public final Object cipherTransformation;
    public final Object keyFactoryAlgorithm;
    public final Object digestAlgorithm;

    public Object secureRandom;
    public Object ivSpec;

    /**
     * If the random algorithm is unknown, SecureRandom.getInstance throws NoSuchAlgorithmException
     * here. The other algorithm names are only resolved when encrypt or decrypt runs.
     */
    public PasswordCipher(String salt) throws NoSuchAlgorithmException {
        final int KEY_LENGTH = ConfigLookup.getInt(125614);
        final String CIPHER_SCHEME = ConfigLookup.getString("changed_country");
        final String KEY_ALGORITHM = ConfigLookup.getString("default_notification_channel");
        final String KEY_FACTORY_ALGORITHM = ConfigLookup.getString("city_id");
        final String MD_ALGORITHM = ConfigLookup.getString("clicked_close");
        final String RANDOM_ALGORITHM = ConfigLookup.getString("clicked_equalizer");
        final byte[] iv = new byte[ConfigLookup.getInt(4)];

        this.salt = salt;
        this.keyLength = KEY_LENGTH;
        this.iterationCount = 1;
        this.cipherTransformation = CIPHER_SCHEME;
        this.keyAlgorithm = KEY_ALGORITHM;
        this.keyFactoryAlgorithm = KEY_FACTORY_ALGORITHM;
        this.digestAlgorithm = MD_ALGORITHM;
        secureRandom = SecureRandom.getInstance(RANDOM_ALGORITHM);
        // encrypt and decrypt both use this one spec, which is what lets decrypt reverse text that
        // encrypt produced on an instance with the same settings.
        ivSpec = new IvParameterSpec(iv);
    }

    /**
     * The key is derived again on every call and nothing is cached. decrypt must derive it the
     * same way, using the same a.a charset for the pass code and the salt bytes.
     */
    public String encrypt(String passCode, String secret) {
        try {
            MessageDigest digest = MessageDigest.getInstance((String) digestAlgorithm);
            digest.update(passCode.getBytes(a.a));
            // The unpadded Base64 digest of the pass code is the password for the key derivation
            String passCodeDigest = Base64.encodeToString(digest.digest(), Base64.NO_PADDING);
            SecretKeyFactory factory = SecretKeyFactory.getInstance((String) keyFactoryAlgorithm);
            Key key = factory.generateSecret(
                    new PBEKeySpec(passCodeDigest.toCharArray(), ((String) salt).getBytes(a.a), iterationCount, keyLength));
            SecretKeySpec keySpec = new SecretKeySpec(key.getEncoded(), (String) keyAlgorithm);
            byte[] plainTextBytes = secret.getBytes(a.a);
            Cipher cipher = Cipher.getInstance((String) cipherTransformation);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, (IvParameterSpec) ivSpec, (SecureRandom) secureRandom);
            byte[] ciphertext = cipher.doFinal(plainTextBytes);
            // Base64.DEFAULT may split long output into lines; decrypt decodes with the same flag.
            return Base64.encodeToString(ciphertext, Base64.DEFAULT);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public String decrypt(String passCode, String encryptedText) {
        try {
            // Text that is not valid Base64 throws IllegalArgumentException here. Like every
            // failure in this method, it leaves through sneakyThrow unchanged.
            byte[] encryptedBytes = Base64.decode(encryptedText, Base64.DEFAULT);
            MessageDigest digest = MessageDigest.getInstance((String) digestAlgorithm);
            digest.update(passCode.getBytes(a.a));
            String passCodeDigest = Base64.encodeToString(digest.digest(), Base64.NO_PADDING);
            SecretKeyFactory factory = SecretKeyFactory.getInstance((String) keyFactoryAlgorithm);
            Key key = factory.generateSecret(
                    new PBEKeySpec(passCodeDigest.toCharArray(), ((String) salt).getBytes(a.a), iterationCount, keyLength));
            SecretKeySpec keySpec = new SecretKeySpec(key.getEncoded(), (String) keyAlgorithm);

            Cipher cipher = Cipher.getInstance((String) cipherTransformation);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, (IvParameterSpec) ivSpec, (SecureRandom) secureRandom);

            byte[] plaintext = cipher.doFinal(encryptedBytes);
            return new String(plaintext, a.a);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Here the shared fields hold sparse arrays instead of the cipher settings
    public PasswordCipher(int keyLength, int iterationCount) {
        // encrypt and decrypt cast these fields to String and use ivSpec and secureRandom, which
        // this constructor leaves null. They therefore work only on instances made with a salt.
        this.keyLength = keyLength;
        this.iterationCount = iterationCount;
        salt = new SparseArray<>();
        cipherTransformation = new SparseArray<>();
        keyAlgorithm = new SparseArray<>();
        keyFactoryAlgorithm = new SparseArray<>();
        digestAlgorithm = new SparseArray<>();
    }

    // Rethrows the original exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The type parameter lets checked exceptions be thrown without a throws clause. The
        // RuntimeException return type lets call sites write throw sneakyThrow(e), so the compiler
        // sees that path end.
        throw (T) thrown;
    }

}
