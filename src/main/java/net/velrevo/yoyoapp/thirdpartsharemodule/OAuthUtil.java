/*
 * Sends OAuth 2 api calls and carries the sign-in token they are made with. OAuthParameters keeps
 * key/value pairs in insertion order and turns them into one form-encoded string.
 * OAuthClient.request puts that string in the url for GET, or in the body for any other method,
 * and returns the reply body as text. Token is a plain serializable holder of the account id, the
 * token text and profile fields.
 */
package net.velrevo.yoyoapp.thirdpartsharemodule;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** Third-party (QQ, Sina, Tencent) sign-in tokens and the plain OAuth 2 api calls made with them. */
public class OAuthUtil {

	/** Request parameters, in the order they were added. */
	public static class OAuthParameters {
		/**
		 * Each pair is a two-element array. Adding the same key twice keeps both pairs, and both
		 * are sent.
		 */
		private final List<String[]> params = new ArrayList<String[]>();

		public void add(String key, String value) {
			params.add(new String[] { key, value });
		}

		/**
		 * Pairs are joined with '&' and only placed between pairs, never at the start. Keys and
		 * values are URL-encoded as UTF-8, and a null value becomes empty. For example, ("a","x
		 * y") then ("b",null) gives "a=x+y&b=".
		 */
		String encode() throws IOException {
			StringBuilder sb = new StringBuilder();
			for (String[] p : params) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=')
						.append(URLEncoder.encode(p[1] == null ? "" : p[1], "UTF-8"));
			}
			return sb.toString();
		}
	}

	/** Calls an api url with the parameters (the access token is among them) and returns the reply text. */
	public static class OAuthClient {
		/**
		 * Any method other than GET, in any letter case, is sent as POST. Both the connect and
		 * read timeouts are 20 seconds.
		 */
		public static String request(Token token, String url, String method, OAuthParameters params) throws IOException {
			String query = params.encode();
			boolean get = "GET".equalsIgnoreCase(method);
			HttpURLConnection conn = (HttpURLConnection) new URL(get ? url + "?" + query : url).openConnection();
			conn.setRequestMethod(get ? "GET" : "POST");
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			try {
				if (!get) {
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = conn.getOutputStream();
					try {
						out.write(query.getBytes("UTF-8"));
					} finally {
						out.close();
					}
				}
				// Codes of 400 and above are read from the error stream, so a failing call still
				// returns its body. If that stream is null, the loop never runs and the result is
				// the empty string.
				InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				try {
					while (in != null && (n = in.read(buf)) > 0) {
						body.write(buf, 0, n);
					}
				} finally {
					if (in != null) {
						in.close();
					}
				}
				return body.toString("UTF-8");
			} finally {
				// Runs after the body is read or after any IOException, so the connection is
				// released either way.
				conn.disconnect();
			}
		}
	}

	/** A third-party (QQ, Sina, Tencent) access token with the account it belongs to. */
	public static class Token implements Serializable {
		/**
		 * The fixed id keeps stored tokens readable while the fields stay the same.
		 */
		private static final long serialVersionUID = 1L;
		private int type;
		private String id;
		private String token;
		private long expireTime;
		private String name;
		private String photo;
		private int gender;

		public int getType() { return type; }
		public void setType(int type) { this.type = type; }
		public String getId() { return id; }
		public void setId(String id) { this.id = id; }
		public String getToken() { return token; }
		public void setToken(String token) { this.token = token; }
		public long getExpireTime() { return expireTime; }
		public void setExpireTime(long expireTime) { this.expireTime = expireTime; }
		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public String getPhoto() { return photo; }
		public void setPhoto(String photo) { this.photo = photo; }
		public int getGender() { return gender; }
	}
}
