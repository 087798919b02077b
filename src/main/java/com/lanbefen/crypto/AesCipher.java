/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, turning UTF-8 text into
 * Base64 text and back. Both methods derive identical 16-byte key and IV arrays from the shared
 * static key string. Text from encrypt therefore decrypts correctly only while both sides use the
 * same key string and transformation.
 */
package com.lanbefen.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    /**
     * Both methods read this string, so changing it makes earlier ciphertext unreadable by
     * decrypt.
     */
    private static String key = "AES_KEY_PLACEHOLDER";
    /**
     * Both methods share this transformation, so it fixes what encrypt produces and what decrypt
     * accepts.
     */
    private static String transformation = "AES/CBC/PKCS5Padding";

    public String encrypt(String message) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        Cipher cipher = Cipher.getInstance(transformation);

        // the key, truncated or zero-padded to 16 bytes, also serves as the IV
        byte[] keyBytes = new byte[16];
        // The length is counted in UTF-8 bytes, not characters, so a multi-byte character can be
        // cut at byte 16.
        byte[] b = AesCipher.key.getBytes("UTF-8");
        int len = b.length;
        if (len > keyBytes.length)
            len = keyBytes.length;
        // For example, a 20-byte key keeps only bytes 0 to 15, and a 5-byte key fills bytes 0 to 4
        // and leaves 5 to 15 as zero.
        System.arraycopy(b, 0, keyBytes, 0, len);
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(keyBytes);

        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        byte[] cipherText = cipher.doFinal(message.getBytes("UTF-8"));
        // With Base64.DEFAULT, Android wraps long output with line breaks and ends it with a
        // newline.
        return Base64.encodeToString(cipherText, Base64.DEFAULT);

    }

    /**
     * Builds the key and IV the same way as encrypt, so it can read what encrypt wrote.
     */
    public String decrypt(String message) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance(transformation);
        byte[] text;
        byte[] keyBytes = new byte[16];
        byte[] b = AesCipher.key.getBytes("UTF-8");
        int len = b.length;
        if (len > keyBytes.length)
            len = keyBytes.length;
        System.arraycopy(b, 0, keyBytes, 0, len);
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(keyBytes);

        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
        text = Base64.decode(message, Base64.DEFAULT);

        // A wrong key or altered ciphertext usually fails the padding check and throws
        // BadPaddingException instead of returning text.
        return new String(cipher.doFinal(text), "UTF-8");

    }
}
