package net.velrevo.yoyoapp.util;

import java.security.NoSuchAlgorithmException;

/**
 * One name for the hashing that callers once reached as common.cipher.CipherUtil,
 * common.crypto.CipherUtil and common.security.EncryptUtil. The server knows an account by the
 * md5 hex of its name (as login sends it, see {@link Md5Digest}); file names are md5 hex too.
 */
public class CipherUtil {

	/** The account name in the form the server knows it by. */
	public static String encrypt(String account) throws NoSuchAlgorithmException {
		return Md5Digest.md5Hex(account);
	}

	/**
	 * The saved login keeps the account as typed; this gives the name the server knows it by,
	 * the same form that login and {@link #encrypt(String)} send.
	 */
	public static String decrypt(String savedKey) throws NoSuchAlgorithmException {
		return Md5Digest.md5Hex(savedKey);
	}

	/** A file name for the given key. */
	public static String encode(String key) {
		return Md5HexUtil.md5Hex(key);
	}

	/** A file name for the given content. */
	public static String hash(String content) {
		return Md5HexUtil.md5Hex(content);
	}
}
