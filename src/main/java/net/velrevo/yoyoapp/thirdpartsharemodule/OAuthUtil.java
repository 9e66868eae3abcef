package net.velrevo.yoyoapp.thirdpartsharemodule;

/** Holder of the third-party sign-in token type. */
public class OAuthUtil {

	/** A third-party (QQ, Sina, Tencent) access token with the account it belongs to. */
	public static class Token {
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
