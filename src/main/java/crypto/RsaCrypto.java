/*
 * Creates the RSA pair as two files, hands out the public half as X.509 bytes, encrypts with a
 * given public key and decrypts with the stored private key. File handling goes through
 * AesCrypto's package-level helpers, so both classes share the same files directory and the same
 * empty-file rule.
 */
package crypto;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * The receiver's RSA key pair for schedule transfer. The public key goes to the sender as X.509
 * bytes; the sender wraps its AES key with it, and only this phone's private key (kept in the
 * app's private files) unwraps it.
 */
public class RsaCrypto {
    private static final String PUBLIC_KEY_FILE = "rsa_public.key";
    private static final String PRIVATE_KEY_FILE = "rsa_private.key";
    /**
     * With a 2048-bit key and SHA-1 OAEP, one block holds at most 256 - 2*20 - 2 = 214 bytes,
     * which is enough for the 32-byte AES key.
     */
    private static final String TRANSFORMATION = "RSA/ECB/OAEPWithSHA-1AndMGF1Padding";

    public static boolean isKeyExists(Context context) {
        // Both halves must be present and non-empty; one file on its own counts as no key.
        return new File(context.getFilesDir(), PUBLIC_KEY_FILE).length() > 0
                && new File(context.getFilesDir(), PRIVATE_KEY_FILE).length() > 0;
    }

    public static void generateKey(Context context) throws GeneralSecurityException, IOException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keyPair = generator.generateKeyPair();
        // The private half is written first, so if the second write fails, isKeyExists stays
        // false.
        AesCrypto.writeKeyFile(context, PRIVATE_KEY_FILE, keyPair.getPrivate().getEncoded());
        AesCrypto.writeKeyFile(context, PUBLIC_KEY_FILE, keyPair.getPublic().getEncoded());
    }

    public static byte[] getEncodedPublicKey(Context context) throws GeneralSecurityException, IOException {
        return AesCrypto.readKeyFile(context, PUBLIC_KEY_FILE);
    }

    public static PublicKey getPublicKeyFromEncodedPublicKey(byte[] encodedKey) throws GeneralSecurityException {
        // Expects the X.509 bytes that getPublic().getEncoded() produced on the other phone.
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encodedKey));
    }

    public static byte[] encrypt(byte[] plain, PublicKey publicKey) throws NoSuchPaddingException, NoSuchAlgorithmException,
            CertificateException, UnrecoverableEntryException, KeyStoreException, IOException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // For a 2048-bit key the output is always 256 bytes, whatever the input length.
        return cipher.doFinal(plain);
    }

    public static byte[] decrypt(byte[] encrypted, Context context) throws GeneralSecurityException, IOException {
        byte[] encodedKey = AesCrypto.readKeyFile(context, PRIVATE_KEY_FILE);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The private key bytes were stored in PKCS#8 form by getPrivate().getEncoded(), so they
        // are read back with that spec.
        cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(encodedKey)));
        // Bytes sealed with another phone's public key fail the padding check and throw
        // BadPaddingException.
        return cipher.doFinal(encrypted);
    }
}
