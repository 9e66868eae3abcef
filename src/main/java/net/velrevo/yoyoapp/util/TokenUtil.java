package net.velrevo.yoyoapp.util;

/** The xmpp password kept with a login when the server gave no randomKey. */
public class TokenUtil {

	// DES of the md5 password keyed by the account name (upper-case hex)
	public static String generateToken(String md5Password, String account) {
		return DesCipherUtils.encrypt(md5Password, account);
	}
}
