/*
 * Signs and verifies strings with SHA1withRSA, with keys and signatures passed as text that goes
 * through Base64Codec. rsaSign reads a PKCS#8 private key and returns the encoded signature of the
 * content's UTF-8 bytes, or null on any failure. rsaVerify reads an X.509 public key and returns
 * false on any failure, including an undecodable key or sign.
 */
package net.velrevo.yoyoapp.module.alipay;

import android.util.Log;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class RsaSigner {

	public static String rsaSign(String content, String privateKey) {
		try {
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64Codec.decode(privateKey));
			KeyFactory keyf = KeyFactory.getInstance("RSA");
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);

			java.security.Signature signature = java.security.Signature.getInstance("SHA1WithRSA");
			signature.initSign(priKey);
			signature.update(content.getBytes("UTF-8"));

			byte[] signed = signature.sign();
			return Base64Codec.encode(signed);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static boolean rsaVerify(String content, String sign, String publicKey) {
		boolean bverify = false;
		try {
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			byte[] encodedKey = Base64Codec.decode(publicKey);
			PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));

			Signature signature = Signature.getInstance("SHA1WithRSA");

			signature.initVerify(pubKey);
			// Must hash the same UTF-8 bytes the signer used, or a correct signature fails to
			// verify.
			signature.update(content.getBytes("utf-8"));

			Log.i("Result", "content :   " + content);
			Log.i("Result", "sign:   " + sign);
			bverify = signature.verify(Base64Codec.decode(sign));

			Log.i("Result", "bverify = " + bverify);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bverify;
	}
}
