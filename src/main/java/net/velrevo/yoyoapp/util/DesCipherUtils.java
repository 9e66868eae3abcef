/*
 * Encrypts and decrypts strings with DES and carries the ciphertext as uppercase hex. encrypt pads
 * the key, encrypts the message bytes and hex-encodes the result; decrypt reverses this with
 * hexToBytes and desDecrypt, using the same padded key. Both catch every exception: encrypt then
 * returns the original message and decrypt returns null.
 */
package net.velrevo.yoyoapp.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCipherUtils {

	/**
	 * Writes two uppercase hex digits per byte: byte -1 becomes 255 and then "FF", and byte 10
	 * becomes "0A".
	 */
	public static String bytesToHex(byte[] bytes) {
		StringBuffer md5str = new StringBuffer();
		// 把数组每一个字节换成16进制连成大写字符串
		int digital;
		for (int i = 0; i < bytes.length; i++) {
			digital = bytes[i];

			if (digital < 0) {
				digital += 256;
			}
			if (digital < 16) {
				md5str.append("0");
			}
			md5str.append(Integer.toHexString(digital));
		}
		return md5str.toString().toUpperCase();
	}

	/**
	 * Reads two hex digits per byte, so "0AFF" gives {10, -1}. An odd final character is ignored,
	 * non-hex text throws NumberFormatException, and empty input returns null.
	 */
	public static byte[] hexToBytes(String hex) {
		if (hex.length() < 1) {
			return null;
		} else {
			byte[] result = new byte[hex.length() / 2];
			for (int i = 0; i < hex.length() / 2; i++) {
				int high = Integer.parseInt(hex.substring(i * 2, i * 2 + 1), 16);
				int low = Integer.parseInt(hex.substring(i * 2 + 1, i * 2 + 2), 16);
				result[i] = (byte) (high * 16 + low);
			}
			return result;
		}
	}

	/**
	 * Des加密
	 * 
	 * @param src
	 * @param key
	 * @return
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 */
	private static byte[] desEncrypt(byte[] src, byte[] key) throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// DES算法要求有一个可信任的随机数源
		SecureRandom sr = new SecureRandom();
		// 从原始密匙数据创建DESKeySpec对象
		DESKeySpec dks = new DESKeySpec(key);
		// 创建一个密匙工厂，然后用它把DESKeySpec转换成一个SecretKey对象
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		// The transformation "DES" uses the provider's default mode and padding, so decryption
		// must run with the same defaults.
		SecretKey securekey = keyFactory.generateSecret(dks);
		// Cipher对象实际完成加密操作
		Cipher cipher = Cipher.getInstance("DES");
		// 用密匙初始化Cipher对象
		cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);
		// 现在，获取数据并加密正式执行加密操作
		return cipher.doFinal(src);
	}

	/**
	 * DESKeySpec needs at least 8 key bytes. Shorter keys are padded with '0' characters ("abc"
	 * becomes "abc00000"); longer ones pass through, and only their first 8 bytes are used.
	 */
	private static String padKey(String key) {
		if (null == key) {
			return null;
		}
		if (key.length() < 8) {
			StringBuffer right = new StringBuffer();
			right.append(key);
			for (int i = 0; i < 8 - key.length(); i++) {
				right.append(0);
			}
			key = right.toString();
		}
		return key;
	}

	public static String encrypt(String msg, String key) {
		try {
			// Message and key use the platform default charset. A null key makes padKey return
			// null, so the call throws and lands in the catch.
			byte[] c = DesCipherUtils.desEncrypt(msg.getBytes(), padKey(key).getBytes());
			String str = DesCipherUtils.bytesToHex(c);
			return str;

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only on failure, returning the message as given.
		return msg;
	}

	public static String decrypt(String msg, String key) {
		if (null == msg) {
			return null;
		}
		try {
			// Empty hex gives null bytes, so doFinal throws and null is returned; a successful
			// result is decoded with the default charset.
			byte[] enc = DesCipherUtils.hexToBytes(msg);
			byte[] dec = DesCipherUtils.desDecrypt(enc, padKey(key).getBytes());
			String str = new String(dec);
			return str;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static byte[] desDecrypt(byte[] src, byte[] key) throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// DES算法要求有一个可信任的随机数源
		SecureRandom sr = new SecureRandom();
		// 从原始密匙数据创建DESKeySpec对象
		DESKeySpec dks = new DESKeySpec(key);
		// 创建一个密匙工厂，然后用它把DESKeySpec转换成一个SecretKey对象
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey securekey = keyFactory.generateSecret(dks);
		// Cipher对象实际完成解密操作
		Cipher cipher = Cipher.getInstance("DES");
		// 用密匙初始化Cipher对象
		cipher.init(Cipher.DECRYPT_MODE, securekey, sr);
		// 现在，获取数据并解密正式执行解密操作
		return cipher.doFinal(src);
	}
}
