/*
 * Hashes a string and returns the digest as lowercase hex: md5 passes "md5" to encrypt, which
 * digests the UTF-8 bytes and hands them to hex.
 */
package com.valtevik.sdk.utils;

import java.security.MessageDigest;

public class EncryptUtils {
    private static String encrypt(String str, String algorithmName) {
        String out = null;

        if (str == null || str.trim().length() == 0) return null;
        if (algorithmName == null || algorithmName.trim().length() == 0) algorithmName = "MD5";

        try {
            MessageDigest digest = MessageDigest.getInstance(algorithmName);
            digest.reset();

            digest.update(str.getBytes("UTF-8"));
            out = hex(digest.digest());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return out;
    }

    private static String hex(byte[] digest) {
        StringBuilder builder = new StringBuilder();
        int i;
        for (byte n : digest) {
            // Setting bit 8 always yields three hex digits, so substring(1, 3) keeps two
            // zero-padded ones: byte 0x0A becomes 0x10A, "10a", then "0a".
            i = 256 | (n & 255);
            builder.append(Integer.toHexString(i).substring(1, 3));
        }
        return builder.toString();
    }

    public static String md5(String str) {
        return encrypt(str, "md5");
    }
}
