/*
 * Computes the MD5 digest of a string and returns it as 32 lowercase hex characters, two per
 * digest byte.
 */
package net.velrevo.yoyoapp.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * md5算法  返回结果为32位
 *
 */
public class Md5Digest {
	public Md5Digest() {
		
	}
	public static String md5Hex(String source) throws NoSuchAlgorithmException{
		MessageDigest digest = MessageDigest.getInstance("MD5");//MD5加密步骤
		// Uses the platform's default charset, so the same text can hash differently under a
		// different default.
		digest.update(source.getBytes());
		byte[] md = digest.digest();
		StringBuffer result = new StringBuffer("");
		for (int i = 0; i < md.length; i++) {
			int b = md[i];
			// Adding 256 turns a signed byte into its unsigned value, and values below 16 get a
			// leading zero, so every byte yields two characters; for example, -1 becomes "ff" and
			// 10 becomes "0a".
			if(b<0){
				b+=256;
			}
			if(b<16){
				result.append("0");
			}
			result.append(Integer.toHexString(b));
		}
		return result.toString();
	}
}
