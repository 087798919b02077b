// Stand-in for the app's real server (not part of the app): the protocol's AES, the same scheme as
// com.lanbefen.crypto.AesCipher (AES/CBC/PKCS5Padding, key = IV = the first 16 UTF-8 bytes of the key string,
// zero-padded, Base64 text), written with java.util.Base64 instead of android.util.Base64.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Aes {

    /** The same key string as com.lanbefen.crypto.AesCipher. */
    static final String KEY = "AES_KEY_PLACEHOLDER";

    private Aes() {
    }

    private static Cipher cipher(int mode) throws Exception {
        byte[] keyBytes = new byte[16];
        byte[] b = KEY.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(b, 0, keyBytes, 0, Math.min(b.length, keyBytes.length));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes));
        return cipher;
    }

    public static String encrypt(String text) throws Exception {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** Line breaks and other whitespace (Android's Base64.DEFAULT writes them) are dropped before decoding. */
    public static String decrypt(String base64) throws Exception {
        byte[] data = Base64.getDecoder().decode(base64.replaceAll("\\s", ""));
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(data), StandardCharsets.UTF_8);
    }
}
