/*
 * Generates, stores and reads the AES key as a file, and seals and opens buffers with it. encrypt
 * reads the key file on every call, so generateKey must have run first or readKeyFile throws.
 * decrypt takes a SecretKey instead, which the receiving side builds from unwrapped bytes with
 * getSecreteKeyFromEncodedSecreteKey. writeKeyFile and readKeyFile are shared with RsaCrypto.
 */
package crypto;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The sender's AES key for schedule transfer. The key is kept raw in the app's private files,
 * because its bytes travel to the receiver (wrapped with the receiver's RSA key). A sealed
 * buffer is the 12-byte IV followed by the AES/GCM cipher text.
 */
public class AesCrypto {
    private static final String KEY_FILE = "aes_secret.key";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_SIZE = 12;
    private static final int TAG_BITS = 128;

    public static boolean isKeyExists(Context context) {
        // File.length is 0 for a missing file, so this is true only when the file exists and is
        // not empty.
        return new File(context.getFilesDir(), KEY_FILE).length() > 0;
    }

    public static void generateKey(Context context) throws GeneralSecurityException, IOException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        // 256 bits, so the stored file is 32 bytes.
        keyGenerator.init(256);
        // Overwrites any key file that is already there.
        writeKeyFile(context, KEY_FILE, keyGenerator.generateKey().getEncoded());
    }

    public static byte[] getEncodedSecretKey(Context context) throws GeneralSecurityException, IOException {
        return readKeyFile(context, KEY_FILE);
    }

    public static SecretKey getSecreteKeyFromEncodedSecreteKey(byte[] encodedKey) {
        return new SecretKeySpec(encodedKey, "AES");
    }

    public static byte[] encrypt(byte[] plain, Context context) throws GeneralSecurityException, IOException {
        byte[] iv = new byte[IV_SIZE];
        // A fresh random IV for each call, because GCM must not reuse an IV with the same key.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, getSecreteKeyFromEncodedSecreteKey(getEncodedSecretKey(context)), new GCMParameterSpec(TAG_BITS, iv));
        byte[] sealed = cipher.doFinal(plain);
        // doFinal appends the 16-byte tag, so 100 plain bytes give 12 + 100 + 16 = 128 output
        // bytes.
        byte[] out = new byte[IV_SIZE + sealed.length];
        System.arraycopy(iv, 0, out, 0, IV_SIZE);
        System.arraycopy(sealed, 0, out, IV_SIZE, sealed.length);
        return out;
    }

    public static byte[] decrypt(byte[] encrypted, SecretKey secretKey) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The IV is read back from the first 12 bytes of the buffer.
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new GCMParameterSpec(TAG_BITS, encrypted, 0, IV_SIZE));
        // A wrong key or changed bytes fail the tag check and throw AEADBadTagException.
        return cipher.doFinal(encrypted, IV_SIZE, encrypted.length - IV_SIZE);
    }

    static void writeKeyFile(Context context, String name, byte[] key) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), name))) {
            out.write(key);
        }
    }

    static byte[] readKeyFile(Context context, String name) throws GeneralSecurityException, IOException {
        File file = new File(context.getFilesDir(), name);
        // A missing file and an empty file both throw here.
        if (file.length() == 0) throw new GeneralSecurityException("no key: " + name);
        byte[] key = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(key);
        }
        return key;
    }
}
