/*
 * Computes the MD5 of a string as 32 lowercase hex characters, wrapping a missing MD5 algorithm in
 * a RuntimeException.
 */
package net.velrevo.yoyoapp.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5HexUtil {
    /**
     * 将内容MD5加密返回，返回32位的长度
     * @param str
     * @return
     */
    public static String md5Hex(String str) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("md5");
        }
        // The string is encoded with the platform's default charset before hashing.
        return toHex(digest.digest(str.getBytes()));
    }
    
    private static String toHex(byte[] hash) {
        if (hash != null) {
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < hash.length; i++) {
                // Masking with 0xf after the shift removes sign extension; for example, for byte
                // 0xA5 (-91), -91 >> 4 is -6 and -6 & 0xf is 10, so this gives 'a', then the low
                // nibble gives '5'.
                int value = hash[i] >> 4 & 0xf;
                int begin = hash[i] & 0xf;
                hex.append(Character.forDigit(value, 16)).append(Character.forDigit(begin, 16));
            }
            return hex.toString();
        }
        return null;
    }
}
