/*
 * Encrypts and decrypts strings with a key fixed at construction, turning cipher bytes into
 * lowercase hex and back. Every call builds its own Cipher, so no cipher state carries between
 * calls.
 */
package com.solrino.chake.library.utils;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES/ECB/PKCS5Padding with hex text, so the result fits one URL path segment. The 8-byte key is
 * the UTF-8 bytes of the given key, cut or padded with zeros to 8.
 */
public class DESUtil {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final SecretKeySpec mKey;

    public DESUtil(String key) {
        // For example, the key "abcdefghij" uses only "abcdefgh"; a multi-byte character can be
        // cut part-way through.
        mKey = new SecretKeySpec(Arrays.copyOf(key.getBytes(UTF_8), 8), "DES");
    }

    public String encrypt(String text) {
        byte[] out = run(Cipher.ENCRYPT_MODE, text.getBytes(UTF_8));
        // The output is 16 hex characters per 8-byte block, and padding always adds one block or
        // less. For example, 5 bytes of text give 16 characters and 8 bytes give 32.
        StringBuilder sb = new StringBuilder(out.length * 2);
        for (byte b : out) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    public String decrypt(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length");
        }
        byte[] in = new byte[hex.length() / 2];
        for (int i = 0; i < in.length; i++) {
            // Upper- and lowercase digits are both accepted; a non-hex pair throws
            // NumberFormatException.
            in[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(run(Cipher.DECRYPT_MODE, in), UTF_8);
    }

    private byte[] run(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(mode, mKey);
            return cipher.doFinal(data);
        } catch (Exception e) {
            // Bad padding or a wrong key surfaces here as an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
